/*
 * Runs a background loop that sleeps for the configured tracking period and then sets device
 * statuses from the age of each device's last TCP heartbeat. Each round looks only at available
 * devices in the online or offline state and skips devices never heard from. Every real status
 * change is reported to the manager. stop only sets a flag, so the thread ends after its current
 * sleep.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.HardwareItem;
import com.alvavia.lib.tree.Node;

public class HealthTracker extends NoOpModelListener implements Runnable {
    
    protected AbstractServerState manager;
    private volatile boolean stopped;
    /**
     * Set from outside. While less than a device's timeout has passed since this time, devices
     * past their timeout are left untouched.
     */
    private int lastStatusChangeTime;
    
    public HealthTracker(AbstractServerState manager) {
        this.manager = manager;
    }
    
    public void onInit() {
    }

    public void start() {
        new Thread(this).start();
    }
    
    public void stop() {
        stopped = true;
    }
    
    private synchronized void evaluateDevices() {
        TimeUtil.updateSecondsSinceMidnight();
        TimeUtil.updateTimestamp();
        int now = TimeUtil.nowSeconds();
        final int x = manager.getServerSettings().getMaxMissingTcpHeartbeats();
        for (Device device : manager.getDeviceList()) {
            if (!device.isOnlineOrOfflineState()) continue;
            if (!device.isAvailable()) continue;
            int interval = device.getHeartbeatInterval();
            // The timeout is the allowed number of missed heartbeats times the interval, plus half
            // an interval. With a 30-second interval and 3 allowed misses, it is 90 + 15 = 105
            // seconds.
            int peridTimeoutSeconds = interval * x + interval / 2;
            int lastContact = device.getLastTcpHeartbeatTime();

            int newStatus = -1;
            int delta = 0;
            if (device.isNeverHeartbeated()) {
                // never had a heartbeat: status stays as it is
            } else if (now - lastContact > peridTimeoutSeconds) {
                if (now - lastStatusChangeTime < peridTimeoutSeconds) {
                    continue;
                }
                newStatus = 3;
                // Always negative in this branch and used only in the log line. For example, 120
                // seconds of silence against a 105-second timeout gives -15.
                delta = peridTimeoutSeconds - (now - lastContact);
            } else if (device.isOffline()) {
                // A device heard from within its timeout but still marked offline moves to status
                // 2.
                newStatus = 2;
            }
            if (newStatus != -1 && newStatus != device.getStatus()) {
                String str = "" + newStatus + " (" + HardwareItem.STATUS_NAMES[newStatus] + ")";
                logInfo("\n\n!!!!!!!!! >>> ABOUT TO SET STATUS " + str + " TO DEVICE:: " + device.getNodeName()
                                + " on " + now + " with delta " + delta + " actual now " + TimeUtil.nowSeconds());
                int prevStatus = device.getStatus();
                device.setStatus(newStatus);
                // collapseNode and recordEvent run only on a real change. The previous status is
                // captured before setStatus so the event records the transition.
                manager.collapseNode((Node) device);
                manager.recordEvent(device.id, prevStatus, newStatus, null);
            }
        }

    }
    
    @Override
    public void run() {
        Thread.currentThread().setName(
                        "HealthTracker thread");
        logInfo("initialized");
        while (!stopped) {
            try {
                int x = manager.getServerSettings().getHeartbeatTrackingPeriod() * 1000;
                Thread.sleep(x);
            } catch (InterruptedException e) {
            }
            if (stopped) break;
            try {
                evaluateDevices();
            } catch (Throwable e) {
                e.printStackTrace();
                logInfo("ex while evaluating group-interval " + e);
            }
        }
    }

    public void setLastStatusChangeTime(int time) {
        lastStatusChangeTime = time;
    }

	private static void logInfo(String message) {
		Loggers.healthTrackerLog.debug(message);
	}

}
