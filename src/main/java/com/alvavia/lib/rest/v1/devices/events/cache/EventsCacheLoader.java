/*
 * Bulk-loads event batches for a cache whose Long keys pack a device id in the high part and a
 * segment start time in the low part. loadAll takes the device from the first key and sends every
 * key in one encoded request to the events store. It then maps each returned block back to a
 * packed key and fills every requested key without a block with an empty batch on the DAYS scale.
 */
package com.alvavia.lib.rest.v1.devices.events.cache;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import jersey.repackaged.com.google.common.cache.CacheLoader;

import unnamed.AirControlServer;
import unnamed.BatchSlot;
import unnamed.ByteStream;
import unnamed.ByteUtil;
import unnamed.DayIndex;
import unnamed.EventBatch;
import unnamed.ScaleInfo;
import unnamed.SerialBlock;

class EventsCacheLoader extends CacheLoader<Long, EventBatch> {
    private AirControlServer acServer;
    private ScaleInfo scale = DayIndex.DAYS;

    EventsCacheLoader(AirControlServer acServer) {
        this.acServer = acServer;
    }

    @Override
    public EventBatch load(Long key) {
        return null;
    }

    public Map<Long, EventBatch> loadAll(Iterable<? extends Long> keys) {
        final int devId = getDeviceId(keys);
        // An empty key set, or a first key whose high part is zero, yields an empty map.
        if (devId == 0) return Collections.emptyMap();
        final Map<String, SerialBlock> blocks = getEventSegments(keys);
        final Map<Long, EventBatch> bSlots = new HashMap<>();
        for (Map.Entry<String, SerialBlock> b : blocks.entrySet()) {
            // Result keys are rebuilt from devId and each block's startIndex; the string keys of
            // blocks are ignored.
            bSlots.put(ByteUtil.pack(devId, b.getValue().startIndex),
                       (EventBatch)b.getValue());
        }
        // Keys without a stored segment get an empty batch
        for (Long key : keys) {
            if (!bSlots.containsKey(key)) {
                // lowPart recovers the segment start time for the empty batch.
                final int batchStartTime = ByteUtil.lowPart(key);
                bSlots.put(key,new BatchSlot(batchStartTime, scale).getBatch());
            }
        }
        return bSlots;
    }

    private int getDeviceId(Iterable<? extends Long> keys) {
        // Only the first key's device is used, so all keys of one call must belong to the same
        // device.
        return keys != null && keys.iterator().hasNext() ? ByteUtil.highPart(keys.iterator().next()) : 0;
    }

    private Map<String, SerialBlock> getEventSegments(Iterable<? extends Long> keys) {
        final ByteStream stream = new ByteStream();
        for (Long k : keys) {
            final int dId = ByteUtil.highPart(k);
            final int startTime = ByteUtil.lowPart(k);
            // Each request entry is the device id as an int, followed by a long combining the
            // scale id with the start time.
            final long key = ByteUtil.packLong(scale.id, startTime);
            stream.writeInt(dId);
            stream.writeLong(key);
        }
        return acServer.getDatabase().getEvents().parse(stream.toByteArray());
    }
}
