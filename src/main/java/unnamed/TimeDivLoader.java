package unnamed;

import com.alvavia.lib.glwidgets.treelist.TimeDivNode;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Client-side events storage: loads the device events of a time range, asking the server for
 * segments not loaded yet.
 */
public interface TimeDivLoader {
    /**
     * Adds the events of the devices in [start, end) to eventMap, by device id.
     */
    void loadSegments(int start, int end, Set<Integer> devIds, Map<Integer, List<DeviceEvent>> eventMap);

    /**
     * The events within the node's time span.
     */
    List<DeviceEvent> loadRows(TimeDivNode divNode, Collection<Integer> devIds);

    /**
     * Sends the queued segment requests.
     */
    void flush();
}
