package unnamed;

import com.alvavia.ac.model.nodes.Device;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * UDP range scan: sends discovery requests to the addresses stride at a time, each batch copies
 * times spread over timeout milliseconds, and collects the devices that answer, each MAC once.
 */
public class UdpDeviceScanner {
    private int stride = 100;
    private int timeout = 2000;
    private int copies = 1;
    private List<String> addresses = new ArrayList<>();
    private DiscoveryListener listener;

    public void setStride(int stride) {
        this.stride = Math.max(1, stride);
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setCopies(int copies) {
        this.copies = Math.max(1, copies);
    }

    public void setAddresses(List<String> addresses) {
        this.addresses = addresses;
    }

    public void setListener(DiscoveryListener listener) {
        this.listener = listener;
    }

    public List<Device> scan() {
        List<Device> devices = new ArrayList<>();
        Set<String> macs = new HashSet<>();
        DeviceListener collector = device -> {
            synchronized (devices) {
                if (!macs.add(device.getMac())) {
                    return;
                }
                devices.add(device);
            }
            listener.onDeviceFound(device);
        };
        LiteStationQueryServer server = LiteStationQueryServer.getInstance();
        server.addListener(collector);
        try {
            for (int start = 0; start < addresses.size() && !listener.isCanceled(); start += stride) {
                List<String> batch = addresses.subList(start, Math.min(addresses.size(), start + stride));
                for (int copy = 0; copy < copies && !listener.isCanceled(); copy++) {
                    for (String address : batch) {
                        try {
                            server.sendProbe(InetAddress.getByName(address));
                        } catch (Exception e) {
                            Loggers.serverLog.debug("cannot probe " + address + ": " + e);
                        }
                    }
                    com.alvavia.ac.model.tasks.AbstractTask.sleep(timeout / copies);
                }
                for (String address : batch) {
                    listener.onAddressProbed(address);
                }
            }
        } finally {
            server.removeListener(collector);
        }
        synchronized (devices) {
            return new ArrayList<>(devices);
        }
    }
}
