/*
 * Files device events into day-long EventBatch segments and tracks, for each device id, which
 * packed (category, index) keys are known and which are still pending. onTreeEvent sends each
 * DeviceEvent to the batch that covers its time. addKeys queues keys not seen before, and
 * flushChanges reports them to a SegmentListener once and then clears them. appendSegments adds
 * loaded blocks, marks their keys as known for every timeline device and chains the blocks in list
 * order.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

abstract public class DayIndex extends SegmentSource {

    /**
     * 86400 (3600*24), the number of seconds in one day.
     */
    public static final ScaleInfo DAYS =  new ScaleInfo(0,"days", 3600*24);

    private static final ScaleInfo[] SCALES = {
        DAYS
    };

    private Map<Integer, DayBucket> buckets = new HashMap<>();

    @Override
    protected ScaleInfo[] getScaleInfos() {
        return SCALES;
    }

    @Override
    public SerialBlock createSegment() {
        return new EventBatch();
    }

    /**
     * Not synchronized itself; in this class only the synchronized addKeys and appendSegments call
     * it.
     */
    private DayBucket getOrCreateBucket(int devId) {
        DayBucket b = buckets.get(devId);
        if(b == null) {
            b = new DayBucket();
            b.deviceId = devId;
            buckets.put(devId, b);
        }

        return b;
    }

    synchronized void addKeys(int index, int category, Collection<Integer> devIds) {
        long key = ByteUtil.packLong(category, index);

        for(Integer devId : devIds) {
            DayBucket b = getOrCreateBucket(devId);

            // A key that is already known for this device is not queued again. Calling addKeys
            // twice with the same index and category therefore yields one pending entry per
            // device.
            if(!b.knownKeys.contains(key)) {
                b.knownKeys.add(key);
                b.pendingKeys.add(key);
            }
        }
    }

    public synchronized void appendSegments(List<SerialBlock> result) {
        for (SerialBlock b: result) {
            segmentsByScale.get(b.typeId).append(b);
        }

        // Marking each loaded block's key as known for every timeline device stops a later addKeys
        // call from reporting that key again.
        for(Device d : timeline.getDevices()) {
            for (SerialBlock b: result) {
                DayBucket bucket = getOrCreateBucket(d.id);
                bucket.knownKeys.add(ByteUtil.packLong(b.typeId, b.startIndex));
            }
        }

        SerialBlock prev = null;

        // Links each block to the one after it and calls applyChange on the earlier block with the
        // later block's scale. The last block gets neither a link nor an applyChange call.
        for(SerialBlock next : result) {
            ScaleSegments scale = segmentsByScale.get(next.typeId);
            if(prev != null) {
                prev.next = next;
                prev.applyChange(scale);
            }

            prev = next;
        }
    }

    synchronized void flushChanges(SegmentListener listener) {
        ByteStream buffer = new ByteStream();

        for(Integer id : buckets.keySet()) {
            DayBucket bucket = buckets.get(id);
            if(bucket.pendingKeys.isEmpty()) continue;

            // Each pending entry becomes an int device id followed by its long key. The set is
            // cleared afterwards, so each key is reported only once.
            for(Long key : bucket.pendingKeys) {
                buffer.writeInt(id);
                buffer.writeLong(key);
            }

            bucket.pendingKeys.clear();
        }

        // The listener is called only when at least one pending entry was written.
        if(buffer.limit > 0) {
            listener.onSegmentMap(this, timeline.parseConfigMap(buffer.toByteArray()));
        }
    }

   public void mergeSegments(Map<String, SerialBlock> segments) {
        ScaleSegments scale = getOrCreate(DAYS);

        for(String key : segments.keySet()) {
            SerialBlock b = segments.get(key);
            // A null result means b was added as a new segment. Otherwise the batch already at
            // that position takes b's events through mergeFrom.
            SerialBlock existing = scale.addOrGet(b);
            if(existing == null) continue;

            ((EventBatch)existing).mergeFrom((EventBatch)b);
        }

    }

    @Override
    public synchronized void onTreeEvent(TreeEvent event) {
        if(event instanceof DeviceEvent) {
            DeviceEvent e = (DeviceEvent)event;
            this.currentTime = System.currentTimeMillis();

            recordEvent(e);
        }
    }

    private void recordEvent(DeviceEvent e) {
        ScaleSegments scale = getOrCreate(DAYS);
        SerialBlock last = scale.last();
        // Events older than the start of the newest segment are logged and dropped. For example,
        // if the last segment starts at 86400, an event at time 86000 is not stored.
        if(last != null && e.time < last.startIndex) {
            log("WARNING:: cannot handle past event " + e.getClass() + " time " + e.time + " liveSegmTime " + last.startIndex);
        } else {
            EventBatch seg = (EventBatch)scale.segmentAt(e.time);
            seg.addEvent(e);
        }

    }

}
