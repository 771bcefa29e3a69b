/*
 * Returns a device's events between two times. It splits the range into DAYS segments, fetches
 * each segment's batch through a Guava loading cache and concatenates their events in segment
 * order. Entries expire an hour after last access. After each successful read, the segment holding
 * the current time is invalidated so the next read loads it again.
 */
package com.alvavia.lib.rest.v1.devices.events.cache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import jersey.repackaged.com.google.common.cache.CacheBuilder;
import jersey.repackaged.com.google.common.cache.LoadingCache;

import unnamed.AirControlServer;
import unnamed.ByteUtil;
import unnamed.DayIndex;
import unnamed.DeviceEvent;
import unnamed.EventBatch;
import unnamed.Loggers;
import unnamed.ScaleInfo;
import unnamed.TimeUtil;

public class EventsDataReader {
    private ScaleInfo scale = DayIndex.DAYS;
    private LoadingCache<Long, EventBatch> cache;

    public EventsDataReader(AirControlServer acServer) {
        CacheBuilder<Object, Object> b = CacheBuilder.newBuilder();
        b.expireAfterAccess(1L, TimeUnit.HOURS);
        cache = b.build(new EventsCacheLoader(acServer));
    }

    public List<DeviceEvent> getEvents(int fromTime, int toTime, int devId) {
        int startTime = scale.floorToSegment(fromTime);
        // endTime is exclusive and reaches past the segment that holds toTime.
        int endTime = scale.floorToSegment(toTime) + scale.segmentLen;
        // When toTime lies before fromTime, the range shrinks to the single segment at fromTime.
        if (startTime > endTime)
            endTime = startTime + scale.segmentLen;

        // LinkedHashSet keeps segments in ascending order for the output and drops duplicate keys.
        Collection<Long> keys = new LinkedHashSet<>();
        for (int i = startTime; i < endTime; i+= scale.segmentLen) {
            final long key = ByteUtil.pack(devId, i);
            keys.add(key);
        }
        List<DeviceEvent> eList = null;
        try {
            // getAll passes all uncached keys to the loader's loadAll in one call.
            Map<Long,EventBatch> bs = cache.getAll(keys);
            eList = getEventsData(keys, bs);
            removeLatestSegmentFromCache(devId);
        }
        catch (Exception ex) {
            // Any failure is logged, and null rather than an empty list is returned.
            Loggers.serverLog.error("Failed to extract events data", ex);
        }
        return eList;
    }

    private void removeLatestSegmentFromCache(int devId) {
        // The current time is converted to seconds to match the time units packed into the keys.
        final int n = TimeUtil.toSeconds(System.currentTimeMillis());
        final long k = ByteUtil.pack(devId, scale.floorToSegment(n));
        cache.invalidate(k);
    }

    private List<DeviceEvent> getEventsData(Iterable<Long> keys, Map<Long, EventBatch> bs) {
        List<DeviceEvent> eList = new ArrayList<>();
        for (Long key : keys) {
            for (DeviceEvent e : bs.get(key).getEvents()) {
                eList.add(e);
            }
        }
        return eList;
    }
}
