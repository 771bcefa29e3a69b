/*
 * Callback that receives a device together with a chunk of its statistics.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;

public interface DeviceStatsListener {
    void onDeviceStats(Device device, StatisticsChunk stats);
}
