/*
 * Loads device events from day-sized segments of a timeline for two callers. loadSegments fills a
 * per-device map for a time range and a set of device ids. loadRows returns the events of the
 * segments that overlap a tree node's interval. Both first have the inherited index load the
 * segment keys they need through addKeys, then read EventBatch segments from the DAYS scale.
 * onStart registers this loader with the server state and onStop removes it. flush hands
 * flushChanges the SegmentListener given to setIndex, or null before setIndex is called.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.lib.glwidgets.treelist.TimeDivNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EventsLoader extends DayIndex implements TimeDivLoader {
    private SegmentListener index;

    public EventsLoader(AbstractServerState server) {
        this.timeline = server;

    }

    @Override
    public void onStart() {
        initScales();
        this.timeline.registerListener(this);
    }

    @Override
    public void onStop() {
        this.timeline.removeListener(this);
    }

    @Override
    public void loadSegments(int start, int end, Set<Integer> devIds, Map<Integer, List<DeviceEvent>> eventMap) {
        ScaleSegments scaleSegments = getOrCreate(DayIndex.DAYS);

        // First, load all segments in range (scanning from the beginning)
        for (int q = scaleSegments.floorTime(start); q <= end; q += scaleSegments.scaleInfo.segmentLen)
            addKeys(q, DayIndex.DAYS.id, devIds);

        // Now collect the matching events per device
        Device focusedDevice = devIds.size() == 1? timeline.getDeviceById(devIds.iterator().next()): null;
        // Starting at the segment found for the range, batches are walked forward until one starts
        // after end or the list runs out. Only events with start <= time < end whose devId is
        // requested are added, each to a per-device list created on first use in eventMap.
        int offset = scaleSegments.indexOfSegment(start, end);
        if (offset != -1) {
            EventBatch segment = (EventBatch) scaleSegments.segments.get(offset);
            do {
                List eventList = segment.getEvents();
                int len = eventList.size();

                // With exactly one id whose device is found, each event's devId is compared with
                // that one id directly. Otherwise, including when getDeviceById gives null, each
                // event is checked against the whole set.
                if (focusedDevice != null) {
                    List<DeviceEvent> events = eventMap.get(focusedDevice.id);
                    if (events == null) {
                        events = new ArrayList();
                        eventMap.put(focusedDevice.id, events);
                    }

                    int deviceId = focusedDevice.id;
                    for (int i = 0; i != len; ++i) {
                        DeviceEvent event = (DeviceEvent) eventList.get(i);
                        if (event.devId == deviceId && event.time >= start && event.time < end)
                            events.add(event);
                    }
                } else {
                    for (int i = 0; i != len; ++i) {
                        DeviceEvent event = (DeviceEvent) eventList.get(i);
                        if (devIds.contains(event.devId) && event.time >= start && event.time < end) {
                            List<DeviceEvent> events = eventMap.get(event.devId);
                            if (events == null) {
                                events = new ArrayList();
                                eventMap.put(event.devId, events);
                            }
                            events.add(event);
                        }
                    }
                }
                ++offset;
                if (offset == scaleSegments.segments.size())
                    break;
                segment = (EventBatch) scaleSegments.segments.get(offset);
            } while (segment.startIndex <= end);
        }
    }

    private void addEventsInRange(int start, int end, ScaleInfo scaleInfo, Collection<Integer> devIds) {
        // If floorToSegment rounds down, a segment length of 10 with start 23 and end 41 gives 20
        // and 40. The end is then raised to 50, and keys for the segments at 20, 30 and 40 are
        // loaded.
        int startSegTime = scaleInfo.floorToSegment(start);
        int endSegTime = scaleInfo.floorToSegment(end);
        if (endSegTime < end)
            // round the end up to a whole segment
            endSegTime += scaleInfo.segmentLen;
        for (int q = startSegTime; q < endSegTime; q += scaleInfo.segmentLen)
            addKeys(q, scaleInfo.id, devIds);
    }

    @Override
    public List<DeviceEvent> loadRows(TimeDivNode divNode, Collection<Integer> groupsMap) {
        ScaleSegments scaleSegments = getOrCreate(DayIndex.DAYS);
        int start = divNode.time;
        int end = divNode.time + divNode.interval;

        // load all data segments covered by the node
        addEventsInRange(start, end, DayIndex.DAYS, groupsMap);

        // Batches are walked backwards from the last one that overlaps the node, stopping at one
        // that ends at or before start. Each batch's whole event list is put at the front, so the
        // result stays in segment order and is not filtered by time or device.
        int offset = scaleSegments.lastIndexOfSegment(start, end);
        List<DeviceEvent> events = new ArrayList();
        if (offset != -1) {
            while (offset >= 0) {
                EventBatch segment = (EventBatch) scaleSegments.segments.get(offset);
                if (segment.endIndex <= start)
                    break;
                events.addAll(0, segment.getEvents());
                --offset;
            }
            // node not loaded yet - load its range again
            if (!divNode.isLoaded())
                addEventsInRange(start, end, DayIndex.DAYS, groupsMap);
        }
        return events;
    }

    @Override
    public void flush() {
        flushChanges(index);
    }

    public void setIndex(SegmentListener data) {
        this.index = data;
    }
}
