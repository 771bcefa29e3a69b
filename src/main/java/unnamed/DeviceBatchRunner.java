package unnamed;

import com.alvavia.ac.model.nodes.Device;

import java.util.Collection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * Runs an action on many devices in parallel, up to maxConnections at a time, of which at most
 * maxTunnels reach their device through a gateway, and waits until all are done. A failing action
 * is logged and the others go on.
 */
public class DeviceBatchRunner<T extends Device> {
    private final int maxConnections;
    private final Semaphore tunnels;

    public DeviceBatchRunner(int maxConnections, int maxTunnels) {
        this.maxConnections = Math.max(1, maxConnections);
        this.tunnels = new Semaphore(Math.max(1, maxTunnels));
    }

    public void runAll(Collection<T> devices, Consumer<T> action) {
        ExecutorService pool = Executors.newFixedThreadPool(Math.max(1, Math.min(maxConnections, devices.size())));
        for (T device : devices) {
            pool.execute(() -> runOne(device, action));
        }
        pool.shutdown();
        try {
            pool.awaitTermination(Long.MAX_VALUE, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            pool.shutdownNow();
            Thread.currentThread().interrupt();
        }
    }

    private void runOne(T device, Consumer<T> action) {
        boolean tunneled = !device.isConnectsDirectly() && device.findSimulatedParent() != null;
        if (tunneled) {
            tunnels.acquireUninterruptibly();
        }
        try {
            action.accept(device);
        } catch (RuntimeException e) {
            Loggers.serverLog.error("batch action failed on " + device, e);
        } finally {
            if (tunneled) {
                tunnels.release();
            }
        }
    }
}
