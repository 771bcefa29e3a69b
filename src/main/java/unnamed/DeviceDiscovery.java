/*
 * Discovers devices over UDP. start opens a selector and binds a non-blocking datagram channel for
 * each usable IPv4 address plus the wildcard address, and in multicast mode joins a group served
 * by a MulticastListener thread. sendMessage builds request packets that sendPackets repeats over
 * the channels and multicast socket chosen by mode. run waits on the selector and turns each reply
 * into a Device via the subclass's toDevice before notifyListeners; refreshChannels rebinds as
 * interfaces change, coordinating with run through selectorLock. start must precede run and any
 * broadcast send, since both use its selector; stop ends both receive loops.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedSelectorException;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Logger;

public abstract class DeviceDiscovery extends AbstractDiscovery
{
    static Logger               log                  = Logger
            .getLogger(DeviceDiscovery.class.getName());
    /**
     * Destination port of every request and the local port of the multicast socket; reply channels
     * bind to system-chosen ports instead.
     */
    protected static final int  discoveryPort        = 10001;
    protected static final String  multicastGroupAddress = "233.89.188.1";
    /**
     * Group joined by the multicast socket and destination of multicast requests; the constructor
     * converts these bytes into multicastAddress.
     */
    protected static final byte[] multicastGroupBytes = { (byte) 0xe9, 0x59,
        (byte) 0xbc, 0x01  };
    /**
     * Default destination of sendMessage's broadcast packet when broadcastHostname is null.
     */
    protected static final byte[] broadcastAddressBytes = { (byte) 0xff, (byte) 0xff,
        (byte) 0xff, (byte) 0xff  };
    
    /**
     * Bit flags: start and sendPackets test each with a mask, so a mode may combine both.
     */
    public final static int     MODE_BROADCAST       = 0x01;
    public final static int     MODE_MULTICAST       = 0x02;

    /**
     * Set by start(int, String[]); run and sendPackets test its bits to decide which transports
     * are active, and run exits at once without the broadcast bit.
     */
    private int                 mode                 = MODE_BROADCAST;

    /**
     * Normalised MAC strings accepted by getNetworkInterfaces; null accepts every interface. It is
     * built only when start gets a non-null filter with the broadcast bit set.
     */
    private Set                 macFilter            = null;

    /**
     * Every channel opened by bindChannel; the send loops iterate it and closeChannel removes from
     * it while holding its monitor.
     */
    protected final ArrayList   channels             = new ArrayList();
    /**
     * Opened by start; each registered key carries a ChannelBinding attachment, which findChannel
     * and refreshChannels read to match keys to interfaces.
     */
    protected Selector          selector             = null;

    private final String        wildcardHost         = "0.0.0.0";
    /**
     * Wildcard address from the constructor; refreshChannels binds one extra channel to it and
     * never checks that channel for staleness.
     */
    private InetAddress         anyAddress           = null;

    /**
     * Shared by all instances; nextSequence returns the current value and then increments it, so
     * the first call returns 500 and the next 501.
     */
    private static int          sequenceNumber       = 500;

    protected DiscoveryListener   listener;
    private InetAddress         multicastAddress     = null;
    /**
     * Created by start in multicast mode; MulticastListener receives on it directly and
     * sendPackets sends through it, so it stays null without the multicast bit.
     */
    MulticastSocket             multicastSocket;
    protected volatile boolean  stopped              = false;
    public static final String[] noFilter            = null;
    
    private static boolean supportsSubInterfaces=NetUtils.javaVersion().compareTo("1.6") >= 0;

    private static byte[] localMacAddress=null;
    /**
     * Keeps the hardware address of the first interface that is not loopback, virtual or
     * point-to-point and has one; later matches are only traced. With no match a fixed six-byte
     * value is used, but an exception thrown before any match skips that fallback and leaves the
     * field null.
     */
    static
    {
        try
        {
            for (Enumeration e = NetworkInterface.getNetworkInterfaces(); e.hasMoreElements();)
            {
                NetworkInterface ni = (NetworkInterface) e.nextElement();
                if (ni.isLoopback())
                    continue;
                if (ni.isVirtual())
                    continue;
                if (ni.isPointToPoint())
                    continue;
                if (ni.getHardwareAddress() == null)
                    continue;

                if (localMacAddress == null) {
                	localMacAddress=ni.getHardwareAddress();
                }
                logTrace("===== Interface '" + ni.getDisplayName() + "' detected.");
                logTrace("lookback=" + ni.isLoopback());
                logTrace("mac=" + ni.getHardwareAddress());
                logTrace("p2p=" + ni.isPointToPoint());
                logTrace("virtual=" + ni.isVirtual());
                logTrace("isup=" + ni.isUp());
                logTrace("hasParent=" + (ni.getParent() != null));
                logTrace("addresses=" + ni.getInterfaceAddresses().toString());
            }
            if (localMacAddress==null){
            	logDebug("No suitable HW address to use, fake one");
                localMacAddress=new byte[]{0,1,2,3,4,5};            	
            }
        }
        catch (Exception ex)
        {
            log.warning("unable to identity the identity mac");
        }
    }
    /**
     * Returns the shared array itself, not a copy, so a caller that writes into it changes it for
     * every later caller.
     */
    public static byte[] getLocalMacAddress(){
    	return localMacAddress;
    }

    private static final Random random = new Random();

    public DeviceDiscovery(String description)
    {
        super(description);
        try
        {
            this.anyAddress = InetAddress.getByName(wildcardHost);
            this.multicastAddress = InetAddress.getByAddress(multicastGroupBytes);
        }
        catch (UnknownHostException ex)
        {
            // Should never happen.
        }
    }

    /**
     * Subclass hook shared by run and MulticastListener: decodes one reply datagram, and a null
     * result drops it without notifying listeners.
     */
    protected abstract Device toDevice(DatagramPacket packet);

    public static int nextSequence()
    {
        return sequenceNumber++;
    }

    /**
     * Collects interfaces whose MAC string is in macFilter, or all of them when there is none;
     * sub-interfaces are added without checking the filter. A SocketException ends the walk and
     * the interfaces found so far are returned.
     */
    public List getNetworkInterfaces()
    {
        ArrayList list = new ArrayList();
        try
        {
       	    Enumeration interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements())
            {
                NetworkInterface anInterface = (NetworkInterface) interfaces
                        .nextElement();
                if (macFilter == null
                        || macFilter.contains(NetUtils
                                .macBytesToString(anInterface
                                        .getHardwareAddress())))
                    list.add(anInterface);
                
                if (supportsSubInterfaces){
                    Enumeration subinterfaces = anInterface.getSubInterfaces();
                    while(subinterfaces.hasMoreElements()){
                        list.add(subinterfaces.nextElement());
                    }
                }
            }

        }
        catch (SocketException ex)
        {
        }
        list.trimToSize();
        return list;
    }

    /**
     * Only non-null, non-loopback IPv4 addresses qualify, so refreshChannels binds no IPv6 or
     * loopback channels.
     */
    public boolean isUsableAddress(InetAddress address)
    {
        if (address == null)
            return false;
        if (!(address instanceof Inet4Address))
            return false;
        if (address.isLoopbackAddress())
            return false;
        return true;

    }

    /**
     * Starts broadcast mode with no filter; it always returns
     * true.
     */
    @Override
    public boolean start()
    {
        return start(MODE_BROADCAST, noFilter);
    }
    

    /**
     * Either mode bit or both may be set. The MAC filter applies only with the broadcast bit;
     * failures to open the selector or multicast socket are printed or ignored, and the method
     * returns true regardless.
     */
    public boolean start(int mode, String[] filter)
    {
        this.mode = mode;
        if ((this.mode & MODE_BROADCAST) != 0)
        {
            if (filter != noFilter)
            {
                macFilter = new HashSet();
                for (int i = 0; i < filter.length; i++)
                {
                    String string = filter[i];
                    // Separators are removed before hex decoding, so "00-11-22-33-44-55" and
                    // "00:11:22:33:44:55" both become "001122334455" and then the same normalised
                    // string.
                    string = string.replaceAll("[:-]", "");
                    macFilter.add(NetUtils.macBytesToString(NetUtils.hexToBytes(string)));
                }
            }
            try
            {
                selector = Selector.open();
                refreshChannels();
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
        if ((this.mode & MODE_MULTICAST) != 0)
        {
            try
            {
                multicastSocket = new MulticastSocket(discoveryPort);
                multicastSocket.setReuseAddress(true);
                multicastSocket.joinGroup(multicastAddress);
                new Thread(new MulticastListener(this), "MulticastListener").start();
            }
            catch (Exception ex)
            {
            }
        }
        return true;

    }

    /**
     * Searches the selector's keys for a binding with the same interface and address; keys whose
     * attachment closeChannel cleared are skipped, and null means no channel exists yet.
     */
    private DatagramChannel findChannel(NetworkInterface ni, InetAddress address)
    {
        Iterator keys = selector.keys().iterator();
        while (keys.hasNext())
        {
            SelectionKey key = (SelectionKey) keys.next();
            Object attachment = key.attachment();
            if (attachment == null)
                continue;
            if (!(attachment instanceof ChannelBinding))
            {
                continue;
            }
            ChannelBinding cb = (ChannelBinding) attachment;
            if (cb.iface.equals(ni) && cb.address.equals(address))
                return cb.channel;
        }
        return null;
    }
    
    /**
     * Compares MAC bytes one by one; two interfaces that both lack a hardware address count as the
     * same, and any exception counts as different.
     */
    public boolean sameHardwareAddress(NetworkInterface a,NetworkInterface b){
        try{
            byte[] a1 = a.getHardwareAddress();
            byte[] b1 = b.getHardwareAddress();
            if ( a1==null && b1==null) return true;
            if ( a1==null || b1==null) return false;
            if ( a1.length != b1.length) return false;
            for (int i=0;i!=a1.length;i++){
                if (a1[i]!=b1[i]) return false;
            }
            return true;
        }
        catch(Throwable e){
            return false;
        }
    }

    /**
     * Returns true only when a new channel was opened and registered; an existing binding for the
     * pair, a null argument or a failure returns false, which refreshChannels uses to decide
     * whether to wake the selector.
     */
    private boolean bindChannel(NetworkInterface ni, InetAddress address)
    {
        DatagramChannel channel = null;
        DatagramSocket socket = null;
        boolean bound = false;

        if ((channel = findChannel(ni, address)) != null)
            return false;
        if (ni == null || address == null)
            return false;
        try
        {
            channel = DatagramChannel.open();
            // Non-blocking mode is required before registering with the selector, and lets run
            // drain the channel until receive returns null.
            channel.configureBlocking(false);
            socket = channel.socket();
            socket.bind(new InetSocketAddress(address, 0));
            socket.setBroadcast(true);
            try
            {
                socket.setReceiveBufferSize(131072);
            }
            catch (Exception ex1)
            {
            }
            SelectionKey key = channel.register(selector, SelectionKey.OP_READ);
            channels.add(channel);
            key.attach(new ChannelBinding(ni, address, channel));

            bound = true;
            log.finest("Bound to: " + socket.getLocalAddress() + ":"
                    + socket.getLocalPort());
        }
        catch (Exception ex)
        {
            // Any failure closes the half-opened socket and channel so the address is not left
            // bound.
            log.severe("Failed binding on " + address + ": " + ex.toString());
            if (socket != null)
                socket.close();
            if (channel != null)
            {
                try
                {
                    channel.close();
                }
                catch (Exception ex2)
                {
                }
            }
        }
        return bound;
    }

    /**
     * Works in two phases. First each bound channel whose address now belongs to another interface
     * with a different hardware address is closed; a failed lookup is only logged and the channel
     * kept. Then, under selectorLock, a channel is bound for every usable address not yet bound,
     * plus one wildcard channel tied to the first interface.
     */
    public void refreshChannels()
    {
        boolean updated = false;
        Iterator iter = selector.keys().iterator();
        Set staleChannels = new HashSet();
        try
        {
            while (iter.hasNext())
            {
                SelectionKey key = (SelectionKey) iter.next();
                Object att = key.attachment();
                if (!(att instanceof ChannelBinding))
                {
                    log.severe("Got key without attachment while updating channels for datagram query server.");
                    continue;
                }
                ChannelBinding cb = (ChannelBinding) att;

                NetworkInterface tmpIface = null;
                try
                {
                    tmpIface = NetworkInterface.getByInetAddress(cb.address);
                }
                catch (SocketException ex)
                {
                }

                // Same interface as when bound, or the wildcard channel: nothing to compare.
                if (cb.iface.equals(tmpIface) || cb.address.equals(anyAddress))
                    continue;

                // check if hwaddress still matches
                if (tmpIface == null)
                {
                    logDebug("oops null interface found for "
                                    + cb.address.getHostAddress());
                }
                else if (!sameHardwareAddress(cb.iface, tmpIface))
                {
                    logDebug("mismatched iface "
                                    + cb.iface.getName()
                                    + ": for ip "
                                    + cb.address.getHostAddress()
                                    + " tmpIface " + tmpIface.getName());
                    staleChannels.add(cb.channel);
                    updated = true;
                }
            }
        }
        catch (Throwable ex)
        {
            ex.printStackTrace();
            logDebug("socket ex while getting interface hw-addr " + ex);
        }
        for (Iterator stale = staleChannels.iterator(); stale.hasNext();)
        {
            DatagramChannel channel = (DatagramChannel) stale.next();
            closeChannel(channel);
        }
        boolean needWake = updated;
        try
        {
            // Taking the lock and then waking the selector makes run return from select and wait
            // on the lock, so the register calls in bindChannel do not wait behind a blocked
            // select.
            selectorLock.lock();
            selector.wakeup();
            List interfaces = getNetworkInterfaces();
            for (int i = 0; i < interfaces.size(); i++)
            {
                NetworkInterface anInterface = (NetworkInterface) interfaces
                        .get(i);
                for (Enumeration addresses = anInterface.getInetAddresses(); addresses
                        .hasMoreElements();)
                {
                    InetAddress address = (InetAddress) addresses.nextElement();
                    if (!isUsableAddress(address))
                        continue;
                    boolean result = bindChannel(anInterface, address);
                    if (result)
                        needWake = true;
                    updated = updated || result;
                }
            }

            // listen also on wildcard-address
            boolean result = !interfaces.isEmpty() && bindChannel(
                    (NetworkInterface) interfaces.get(0), anyAddress);
            if (result)
                needWake = true;
            updated = updated || result;
        }
        finally
        {
            selectorLock.unlock();
        }
        if (needWake)
        {
            logDebug("waking up the selector...");
            selector.wakeup();
        }

    }

    /**
     * Clears the attachment before cancelling so key walks that still see the key skip it, then
     * closes and removes the channel under the channels monitor; close errors are ignored and the
     * removal still happens.
     */
    protected void closeChannel(DatagramChannel ch)
    {
        SelectionKey key = ch.keyFor(selector);
        if (key != null)
        {
            key.attach(null);
            key.cancel();
        }
        synchronized (channels)
        {
            try
            {
                ch.socket().close();
                ch.close();
            }
            catch (IOException ex)
            {
            }
            channels.remove(ch);
        }

    }

    /**
     * Sends in rounds until the listener cancels, copies rounds are done, or, with copies 0,
     * timeout milliseconds have passed. Between rounds it sleeps timeout / (copies + 1): copies 3
     * with timeout 1000 sleeps 250 ms and stops after the third round, while copies 0 sleeps the
     * whole timeout.
     */
    private void sendPackets(DatagramPacket packet, int copies, long timeout)
            throws IOException
    {
        log.finest("SEND START");
        logDebug("SEND-start");
        long sendStart = System.currentTimeMillis();
        int msgsSent = 0;
        while (true)
        {
            if (listener != null && listener.isCanceled())
            {
                logDebug("discovery canceled by user");
                break;
            }

            logDebug("SENDING broadcast... (v44)");
            if ((mode & MODE_BROADCAST) != 0)
            {
                ArrayList staleChannels = new ArrayList();
                ByteBuffer buffer = ByteBuffer.allocate(packet.getLength());
                selector.wakeup();
                synchronized (channels)
                {

                    for (int i = 0; i < this.channels.size(); i++)
                    {

                        DatagramChannel ch = (DatagramChannel) this.channels
                                .get(i);

                        // The wildcard channel is skipped for multicast destinations, so only the
                        // address-bound channels send to the group.
                        if (ch.socket().getLocalAddress().isAnyLocalAddress()
                                && packet.getAddress().equals(multicastAddress))
                            continue;
                        try
                        {
                            // Random delay of 180 to 1179 ms before each channel sends, so a round
                            // over n channels takes at least 180 ms times n.
                            Thread.sleep(180 + random.nextInt(1000));
                        }
                        catch (Exception x)
                        {
                        }
                        // The buffer is refilled for each channel because a send consumes its
                        // remaining bytes.
                        buffer.clear();
                        buffer.put(packet.getData());
                        buffer.flip();
                        try
                        {
                            // Same monitor run holds while receiving on this channel, so a send
                            // and a receive on it do not overlap.
                            synchronized (ch)
                            {
                                ch.send(buffer, packet.getSocketAddress());
                            }
                        }
                        catch (SocketException e)
                        {
                            // Collected instead of closed here, because closeChannel removes from
                            // channels and would shift the indices this loop walks.
                            staleChannels.add(ch);
                        }
                        catch (Exception e)
                        {
                        }
                    }

                }

                if (staleChannels.size() > 0)
                {
                    for (int i = 0; i < staleChannels.size(); i++)
                    {
                        closeChannel((DatagramChannel) staleChannels.get(i));
                    }
                    selector.wakeup();
                }
            }
            if ((mode & MODE_MULTICAST) != 0)
            {
                // In multicast mode each round also sends once through the multicast socket; an
                // IOException from it ends sendPackets and reaches the caller.
                multicastSocket.send(packet);
            }
            msgsSent++;
            if (copies != 0)
            {
                if (msgsSent >= copies)
                    break;
            }
            else if ((System.currentTimeMillis() - sendStart) >= timeout)
                break;
            try
            {
                Thread.sleep(timeout / (copies + 1));
            }
            catch (Exception x)
            {
            }
        }
        log.finest("SEND END");
        logDebug("SEND-end");
    }

    /**
     * Sends the request payload to the broadcast destination, the multicast group, or both in
     * turn, each with its own copies and timeout loop. These flags pick destinations only; mode
     * decides in sendPackets whether channels, the multicast socket or both carry each packet.
     */
    protected void sendMessage(DiscoveryMessage request, boolean broadcast,
            boolean multicast, int copies, long timeout, String broadcastHostname)
            throws IOException
    {
        byte[] buffer = request.getPayload();
        if (broadcast)
        {
            sendPackets(new DatagramPacket(buffer, buffer.length,
                    broadcastHostname==null ? InetAddress.getByAddress(broadcastAddressBytes) : InetAddress.getByName(broadcastHostname), DeviceDiscovery.discoveryPort), copies, timeout);
        }
        if (multicast)
        {
            sendPackets(new DatagramPacket(buffer, buffer.length,
                   multicastAddress, DeviceDiscovery.discoveryPort),
                   copies, timeout);
        }
    }

    /**
     * Sends one packet once over every channel, with none of sendPackets' delays, cancellation
     * check, multicast send or wildcard skip; channels that throw SocketException are closed
     * afterwards.
     */
    protected void sendToAll(DatagramPacket packet)
    {
        ArrayList staleChannels = new ArrayList();
        ByteBuffer buffer = ByteBuffer.allocate(packet.getLength());
        selector.wakeup();
        synchronized (channels)
        {
            for (int i = 0; i < this.channels.size(); i++)
            {
                buffer.clear();
                buffer.put(packet.getData());
                buffer.flip();
                DatagramChannel ch = (DatagramChannel) this.channels.get(i);

                try
                {
                    synchronized (ch)
                    {
                        long time = System.currentTimeMillis();
                        ch.send(buffer, packet.getSocketAddress());
                    }
                }
                catch (SocketException e)
                {
                    staleChannels.add(ch);
                }
                catch (Exception e)
                {
                }
            }

        }

        if (staleChannels.size() > 0)
        {
            for (int i = 0; i < staleChannels.size(); i++)
            {
                closeChannel((DatagramChannel) staleChannels.get(i));
            }
            selector.wakeup();
        }
    }

    /**
     * Setting stopped first means that when closing the selector ends run's select and closing the
     * multicast socket makes MulticastListener's receive throw, both loops see the flag and exit.
     */
    @Override
    public synchronized void stop()
    {
        this.stopped = true;
        if (selector != null)
        {
            try
            {
                selector.close();
            }
            catch (Exception e)
            {
            }
        }
        if (multicastSocket != null)
        {
            try
            {
                multicastSocket.close();
            }
            catch (Exception e)
            {
            }
        }
    }

    /**
     * Held by run while it handles selected keys and by refreshChannels while it binds, so
     * handling and registration never overlap.
     */
    private ReentrantLock selectorLock = new ReentrantLock();

    @Override
    public void run()
    {
        // Without the broadcast bit there is no selector loop; replies come only through
        // MulticastListener.
        if ((mode & MODE_BROADCAST) == 0)
            return;

        // Replies larger than 1024 bytes are truncated. The packet covers only the received
        // length.
        ByteBuffer buffer = ByteBuffer.allocate(1024);
        this.stopped = false;
        try
        {
            refreshChannels();
            while (!this.stopped)
            {
                try
                {
                    log.finest("Got " + selector.keys().size()
                            + " keys in selector");
                    // Blocks until a reply is readable or wakeup is called; the lock is taken only
                    // afterwards, which is what lets refreshChannels hold run off between wakeup
                    // and registration.
                    selector.select();
                    selectorLock.lock();
                    if (!selector.isOpen())
                    {
                        logDebug("Exiting discovery response receiver thread... (2)");
                        break;
                    }
                    Iterator ii = selector.selectedKeys().iterator();
                    while (ii.hasNext())
                    {

                        SelectionKey key = (SelectionKey) ii.next();
                        if ((key.readyOps() & SelectionKey.OP_READ) != SelectionKey.OP_READ)
                        {
                            continue;
                        }
                        DatagramChannel channel = (DatagramChannel) key
                                .channel();
                        synchronized (channel)
                        {
                            buffer.clear();
                            SocketAddress socketAddress;
                            // Drains all queued datagrams on the channel; the non-blocking receive
                            // returns null once none is left.
                            while ((socketAddress = channel.receive(buffer)) != null)
                            {
                                buffer.flip();
                                // The packet wraps the shared buffer's array with the received
                                // length, so toDevice must be done with it before the next receive
                                // overwrites it.
                                byte[] bytes = buffer.array();
                                DatagramPacket packet = new DatagramPacket(bytes,
                                        buffer.limit(), socketAddress);
                                Device device = toDevice(packet);
                                if (device != null)
                                {
                                    notifyListeners(device);
                                }
                                buffer.clear();
                            }
                        }
                    }
                }
                catch (Exception e)
                {
                    this.logError("Failed to read from Datagram Channel.", e);
                }
                finally{
                    selectorLock.unlock();
                }
            }

        }
        catch (ClosedSelectorException cse)
        {
        }
    }
    
    protected void onStart()
    {
    }

    public DiscoveryListener getListener()
    {
        return listener;
    }
    
    public void setListener(DiscoveryListener listener)
    {
        this.listener = listener;
    }

    /**
     * Static so the static initializer can log before any instance exists; all three forward to
     * Loggers.serverLog.
     */
    public static void logDebug(String string){
        Loggers.serverLog.debug(string);
    }
    
    public static void logError(String msg,Throwable ex){
        Loggers.serverLog.error(msg,ex);
    }

    public static void logTrace(String string){
        Loggers.serverLog.trace(string);
    }
}
