package unnamed;

import java.util.List;

/**
 * A segment that holds device events.
 */
public interface SegmentHandler {
    List<DeviceEvent> getEvents();

    void addEvent(DeviceEvent e);
}
