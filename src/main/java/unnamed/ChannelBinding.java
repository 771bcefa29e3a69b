/*
 * Records the interface, local address and channel that DeviceDiscovery attaches to each selection
 * key, for lookup, staleness checks and closing.
 */
package unnamed;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.channels.DatagramChannel;

class ChannelBinding
{
    public NetworkInterface iface;
    public InetAddress address;
    public DatagramChannel channel;
    public ChannelBinding(NetworkInterface iface, InetAddress address, DatagramChannel channel)
    {
        super();
        this.iface = iface;
        this.address = address;
        this.channel = channel;
    }

}
