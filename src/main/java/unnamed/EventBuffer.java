package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Events store that keeps the day segments in memory only, for a server run without a database.
 * Iterating over the stored segments is not supported.
 */
public class EventBuffer extends NoOpModelListener implements EntryCollection {
    /**
     * Segments by start time.
     */
    private final Map<Integer, EventBatch> segments = new HashMap<>();

    @Override
    public synchronized void flush() {
        segments.clear();
    }

    /**
     * A time of 0 takes the start from the segment of the first event; a batch with neither is
     * dropped.
     */
    @Override
    public synchronized void addEntry(int nowSec, ScaleInfo scaleInfo, EventBatch entry) {
        if (nowSec == 0) {
            List<DeviceEvent> events = entry.getEvents();
            if (events.isEmpty()) {
                return;
            }
            nowSec = scaleInfo.floorToSegment(events.get(0).time);
        }
        entry.init(nowSec, scaleInfo);
        segments.put(nowSec, entry);
    }

    @Override
    public synchronized List<SerialBlock> getColumns() {
        List<SerialBlock> result = new ArrayList<>();
        result.add(segmentAt(TimeUtil.nowSeconds()));
        return result;
    }

    /**
     * Same requests and answer as EventsWriter.parse; a zero key asks for today's segment.
     */
    @Override
    public synchronized Map<String, SerialBlock> parse(byte[] data) {
        ByteStream input = new ByteStream(data);
        Map<String, SerialBlock> result = new HashMap<>();
        int nowSec = TimeUtil.nowSeconds();
        while (input.hasRemaining()) {
            int devId = input.readInt();
            long packed = input.readLong();
            EventBatch segment = packed == 0 ? segmentAt(nowSec) : segments.get(ByteUtil.highInt(packed));
            if (segment == null) {
                continue;
            }
            String key = Long.toString(ByteUtil.packLong(segment.typeId, segment.startIndex));
            EventBatch found = (EventBatch) result.get(key);
            if (found == null) {
                found = new EventBatch();
                found.startIndex = segment.startIndex;
                found.endIndex = segment.endIndex;
                found.typeId = segment.typeId;
                result.put(key, found);
            }
            for (DeviceEvent event : segment.getEvents()) {
                if (event.devId == devId) {
                    found.addEvent(event);
                }
            }
        }
        return result;
    }

    @Override
    public Iterator<EventBatch> iterator() {
        return new SegmentLoader(this, "events");
    }

    @Override
    public synchronized void onTreeEvent(TreeEvent event) {
        if (event instanceof DeviceEvent) {
            segmentAt(TimeUtil.nowSeconds()).addEvent((DeviceEvent) event);
        }
    }

    private EventBatch segmentAt(int time) {
        int start = DayIndex.DAYS.floorToSegment(time);
        EventBatch segment = segments.get(start);
        if (segment == null) {
            segment = new EventBatch();
            segment.init(start, DayIndex.DAYS);
            segments.put(start, segment);
        }
        return segment;
    }
}
