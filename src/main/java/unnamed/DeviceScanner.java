package unnamed;

import com.alvavia.ac.model.nodes.Device;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * TCP scan: asks every host for its discovery reply over a TCP connection to port 10001, several
 * hosts at a time, and collects the devices that answer, each MAC once.
 */
public class DeviceScanner {
    static final int PARALLEL_PROBES = 20;

    final Object lock = new Object();
    List<String> hosts = new ArrayList<>();
    DiscoveryListener listener;
    int count;
    volatile boolean done;
    private final List<Device> devices = new ArrayList<>();
    private final Set<String> macs = new HashSet<>();

    public void setHosts(List<String> hosts) {
        this.hosts = hosts;
    }

    public void setListener(DiscoveryListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the devices found once every host has answered or failed, or once the listener
     * reports a cancel.
     */
    public List<Device> scan() {
        done = hosts.isEmpty();
        ExecutorService pool = Executors.newFixedThreadPool(PARALLEL_PROBES);
        for (String host : hosts) {
            pool.execute(new DeviceProbe(this, host));
        }
        pool.shutdown();
        while (!done && !listener.isCanceled()) {
            com.alvavia.ac.model.tasks.AbstractTask.sleep(100);
        }
        pool.shutdownNow();
        synchronized (lock) {
            return new ArrayList<>(devices);
        }
    }

    void addDevice(Device device) {
        synchronized (lock) {
            if (!macs.add(device.getMac())) {
                return;
            }
            devices.add(device);
        }
        listener.onDeviceFound(device);
    }

    static void logTrace(String msg, Throwable t) {
        Loggers.serverLog.trace(msg, t);
    }
}
