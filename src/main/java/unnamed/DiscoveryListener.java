/*
 * Receives found devices and probed addresses; isCanceled is polled to stop early.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;

public interface DiscoveryListener{
    public void onDeviceFound(Device device);
    public void onAddressProbed(String address);
    public boolean isCanceled();
}
