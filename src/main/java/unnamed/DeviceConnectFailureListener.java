/*
 * Listener notified with the Device that failed to connect.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;

public interface DeviceConnectFailureListener {
    void onFailedToConnectDevice(Device device);
}
