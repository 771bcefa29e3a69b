/*
 * Collects each device reported during discoverDevicesWithin into Discovery's shared list once per
 * MAC, ignoring reports after the run has finished, and forwards each new one to the optional
 * observer.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;

final class DiscoveryDeviceListener implements DeviceListener
{
    DiscoveryDeviceListener(DiscoveryListener listener_)
    {
        this.listener=listener_;
    }

    final DiscoveryListener listener;
    @Override
    public void onDeviceFound(Device device)
    {
        if (Discovery.finished)
        {
            return;
        }
        final String id = device.getMac();
        if (Discovery.seenIds.contains(id))
        {
            return;
        }
        Discovery.devices.add(device);
        Discovery.seenIds.add(id);
        if (listener!=null){
            listener.onDeviceFound(device);
        }
    }
}
