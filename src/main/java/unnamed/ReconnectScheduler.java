/*
 * Retries offline devices on a back-off schedule, using two threads that share pendingQueue. The
 * scheduler thread wakes every minute and queues offline devices whose next attempt time has come.
 * The processor thread, created the first time the queue is non-empty, takes devices one at a time
 * and asks the manager to send them again. stop interrupts and joins both threads and clears the
 * queue; nothing is scheduled until start is called.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.PlaceableNode;

import java.util.Collection;
import java.util.concurrent.LinkedBlockingQueue;

public class ReconnectScheduler implements Runnable {

    private AbstractServerState manager;
    /**
     * Created lazily by run and reset to null only in stop, so later scheduler rounds reuse the
     * same processor.
     */
    private Thread processorThread;
    private Thread schedulerThread;
    private LinkedBlockingQueue<Device> pendingQueue = new LinkedBlockingQueue<>();

    private boolean stopped = false;

    public ReconnectScheduler(AbstractServerState manager) {
        this.manager = manager;
    }

    public void onInit() {
    }

    public void start() {
        stopped = false;
        schedulerThread = new Thread(this);
        schedulerThread.start();
    }

    public void stop() {
        stopped = true;
        try {
            if (schedulerThread != null) {
                schedulerThread.interrupt();
                schedulerThread.join();
            }
            if (processorThread != null) {
                processorThread.interrupt();
                processorThread.join();
                processorThread = null;
            }
        } catch (InterruptedException e) {
        }
        pendingQueue.clear();
    }

    @Override
    public void run() {
        Thread.currentThread()
                .setName("Reconnect scheduler thread");
        while (!stopped) {
            try {
                Thread.sleep(60 * 1000);
                int now = TimeUtil.nowSeconds();
                Collection<Device> col = manager.getDevices();
                // Iterates while holding the collection's monitor, as RuleEvaluator.evaluateRules
                // also does for the device collection.
                synchronized (col) {
                    for (Device device : col) {
                        // The contains check keeps a device from being queued twice while it
                        // waits.
                        if (device.isOffline() && !pendingQueue.contains(device)) {
                            // an offline ancestor device blocks reconnecting this one
                            if (hasOfflineAncestor(device)) {
                                continue;
                            }
                            if (device.hasOperation()) {
                                continue;
                            }
                            int lastAttemptTime = device.getLastReconnectAttemptTime();
                            // A device that has never been retried counts from its last heartbeat
                            // instead.
                            if (lastAttemptTime == 0) {
                                lastAttemptTime = device.getLastTcpHeartbeatTime();
                            }
                            int numAttempts = device.getNumReconnectAttempts();
                            int[] intervals = manager.getServerSettings().getReconnectSchedule();
                            // The schedule is indexed by the attempts made so far, and its last
                            // entry repeats. With a schedule of 60, 300 and 900 seconds, 1 attempt
                            // gives 300, while 5 attempts is past the end and gives 900.
                            int interval = numAttempts >= intervals.length
                                    ? intervals[intervals.length - 1]
                                    : intervals[numAttempts];
                            int nextAttemptTime = lastAttemptTime + interval;
                            if (now >= nextAttemptTime) {
                                logInfo("\n\n=== Attempting to reconnect " + device.getNodeName());
                                logInfo("nextAttemptTime " + nextAttemptTime);
                                logInfo("lastAttemptTime " + lastAttemptTime);
                                logInfo("lastContact " + device.getLastTcpHeartbeatTime());
                                logInfo("timeSinceLast " + device.getSecondsSinceHeartbeat());
                                logInfo("numAttempts " + device.getNumReconnectAttempts());
                                pendingQueue.add(device);
                            }
                        }
                    }
                }
                // processQueue keeps taking from the queue, so this single thread also serves all
                // later rounds.
                if (processorThread == null && !pendingQueue.isEmpty()) {
                    processorThread = new Thread(this::processQueue);
                    processorThread.start();
                }
            } catch (InterruptedException e) {
            }
        }
    }
    
    private void processQueue() {
        Thread.currentThread().setName("Reconnect-queue processor thread");
        while (!stopped) {
            try {
                Device device = pendingQueue.take();
                // The conditions are checked again because a device may reconnect, gain an offline
                // ancestor or start an operation while it waits in the queue.
                if (!device.isOffline() || hasOfflineAncestor(device) || device.hasOperation()) {
                    logInfo("Skipping scheduled reconnect attempt for device " + device.getNodeName());
                } else {
                    // The attempt count and time are updated before sending, so the next scheduler
                    // round measures its interval from this attempt.
                    device.setNumReconnectAttempts(device.getNumReconnectAttempts() + 1);
                    device.setLastReconnectAttemptTime(TimeUtil.nowSeconds());
                    manager.sendDevices(java.util.Collections.singletonList(device), false,
                            REACTIVATE_REASON, false);

                }
                // Pauses 300 ms between devices so queued sends are spread out.
                Thread.sleep(300L);
            } catch (InterruptedException e) {
            } catch (Throwable t) {
                logError("got ex ", t);
            }
        }
    }

    /**
     * Walks up the parent chain and returns true at the first device ancestor that is offline. It
     * returns false at a group root or when a parent is not a PlaceableNode. device.parent is cast
     * directly, so it must be a PlaceableNode.
     */
    private boolean hasOfflineAncestor(Device device) {
        PlaceableNode parent = (PlaceableNode) device.parent;
        for (;;) {
            if (parent.isGroupRoot()) {
                return false;
            }
            if (parent.isDevice() && ((Device) parent).isOffline()) {
                return true;
            }
            if (!(parent.parent instanceof PlaceableNode)) {
                return false;
            }
            parent = (PlaceableNode) parent.parent;
        }
    }

    private void sleepQuietly(long timeout) {
        try {
            Thread.sleep(timeout);
        } catch (Throwable e) {
            Thread.interrupted();
        }
    }

    private static void logInfo(String message) {
        Loggers.reconnectSchedulerLog.info(message);
    }
    
    private static void logError(String message, Throwable t) {
        Loggers.reconnectSchedulerLog.error(message, t);
    }

    public static final String REACTIVATE_REASON = "reconnect-scheduling";
}
