/*
 * Static entry points for finding devices, each run inside the Discovery class monitor so only one
 * runs at a time. discoverDevicesWithin and scanAddresses reset the shared devices, seenIds and
 * finished state, attach a collecting listener to the LiteStationQueryServer singleton, search or
 * probe, then detach it; the other two delegate to scanner objects.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.ServerSettings;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * This is thread safe.
 * 
 */
public class Discovery
{


    /**
     * Set at the end or cancellation of a run; the collecting listeners then ignore further
     * reports until the next run clears it.
     */
    static volatile boolean finished         = false;

    /**
     * Discover all known devices.
     */
    public static List<Device> discoverDevices()
    {
        // One-second search, 1000 ms, with no observer; results come back sorted by MAC.
        return discoverDevicesWithin(1000, null);
    }

    /**
     * Configures a new UdpDeviceScanner from the server settings' batch size, batch time and retry
     * count, then scans the given addresses.
     */
    public static List<Device> discoverWithSettings(List<String> ipCollection,
            DiscoveryListener observer, AbstractServerState stationService)
    {
        synchronized (Discovery.class)
        {
            UdpDeviceScanner deviceScanner=new UdpDeviceScanner();
            ServerSettings settings=stationService.getServerSettings();
            deviceScanner.setStride(settings.getRangeScanBatchSize());
            deviceScanner.setTimeout(settings.getRangeScanBatchTime());
            deviceScanner.setCopies(settings.getRangeScanMaxTries());
            deviceScanner.setAddresses(ipCollection);
            deviceScanner.setListener(observer);
            return deviceScanner.scan();
        }
    }


    public static List<Device> scanKnownAddresses(List<String> ipCollection,
            DiscoveryListener observer, AbstractServerState stationService)
    {
        synchronized (Discovery.class)
        {
            DeviceScanner deviceScanner=new DeviceScanner();
            deviceScanner.setHosts(ipCollection);
            deviceScanner.setListener(observer);
            return deviceScanner.scan();
        }
    }

    /**
     * Results and seen MACs of the current run, filled by the collecting listeners and replaced at
     * the start of each run.
     */
    static List<Device> devices;
    static Set<String>  seenIds;

    /**
     * Probes each address twice, 500 ms apart, then reports it as probed; errors on one address
     * are ignored. Cancellation is polled after each address, and listener must not be null since
     * it is called unguarded. Results are returned in arrival order.
     */
    public static List<Device> scanAddresses(List<String> ipCollection,
            DiscoveryListener listener)
    {
        DeviceListener deviceListener = null;
        synchronized (Discovery.class)
        {

            devices = new ArrayList<Device>();
            seenIds = new HashSet<String>();
            finished = false;
            LiteStationQueryServer server = LiteStationQueryServer.getInstance();
            server.addListener(deviceListener = new ScanDeviceListener(listener));
            server.setListener(listener);
            for (String ip : ipCollection)
            {
                try 
                {
                    server.sendProbe(InetAddress.getByName(ip));
                    Thread.sleep(500);
                    server.sendProbe(InetAddress.getByName(ip));
                    listener.onAddressProbed(ip);
                }
                catch (Throwable ex)
                {
                }
                if (listener.isCanceled())
                {
                    finished = true;
                    break;
                }

            }
            // Detached before returning so later replies reach neither this run's collector nor
            // its listener.
            server.setListener(null);
            server.removeListener(deviceListener);
            return devices;
        }

    }

    public static void logDebug(String string)
    {
        Loggers.serverLog.debug(string);
    }

    /**
     * Call this function to trigger a device discovery.
     * 
     * @param timeoutMillis
     * @param observer
     * @return a list with all devices
     */

    public static List<Device> discoverDevicesWithin(final long timeoutMillis,
            DiscoveryListener observer)
    {
        synchronized (Discovery.class)
        {
            devices = new ArrayList<Device>();
            seenIds = new HashSet<String>();
            finished = false;
            LiteStationQueryServer server = LiteStationQueryServer.getInstance();
            DiscoveryDeviceListener deviceListener = null;
            server.addListener(deviceListener = new DiscoveryDeviceListener(observer));
            server.setListener(observer);
            server.search(0, timeoutMillis);
            server.setListener(null);
            server.removeListener(deviceListener);
            // Set after detaching, so a reply still arriving is ignored by
            // DiscoveryDeviceListener.
            finished = true;
            logDebug("finished discovery (found "
                    + devices.size() + " devices)");
            Collections.sort(devices, new DeviceMacComparator());
            return devices;
        }
    }
}
