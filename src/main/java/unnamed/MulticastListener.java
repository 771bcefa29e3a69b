/*
 * Runs on its own thread, started by DeviceDiscovery.start in multicast mode, receiving datagrams
 * on the parent's multicast socket, decoding each with toDevice and notifying listeners of any
 * device found, until the parent's stopped flag is set.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;

import java.net.DatagramPacket;

class MulticastListener implements Runnable
{
    final DeviceDiscovery daddy;
    MulticastListener(DeviceDiscovery parent){
        daddy=parent;
    }
    @Override
    public void run()
    {
        while (!daddy.stopped)
        {
            try
            {
                // A fresh 1024-byte buffer per datagram; longer datagrams are truncated.
                byte[] buffer = new byte[1024];
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                daddy.multicastSocket.receive(packet);
                Device device = daddy.toDevice(packet);
                if (device != null)
                {
                    daddy.notifyListeners(device);
                }

            }
            catch (Exception ex)
            {
                // Errors are logged and the loop rechecks stopped.
                ex.printStackTrace();
                DeviceDiscovery.log.warning("error in handling received");
            }
        }
    }
}
