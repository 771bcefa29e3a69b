/*
 * Used by scanAddresses: records each probed device once per MAC in Discovery's shared list and
 * set, skipping reports after the run is marked finished, and passes new devices to the caller's
 * listener if one is given.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;

final class ScanDeviceListener implements DeviceListener
{
    ScanDeviceListener(DiscoveryListener listener_)
        {
            listener=listener_;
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

            Discovery.seenIds.add(id);
            Discovery.devices.add(device);
            if (listener!=null){
            	listener.onDeviceFound(device);
            }
        }

    }
