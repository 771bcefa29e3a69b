/*
 * One-shot schedule: its zero period makes it non-periodic, so JobScheduler runs it once and then
 * retires it. Its priority starts at 0, so it runs at the first collection. Each run gathers the
 * flagged devices into one reconnect task and hands that task to the group manager.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.tasks.ReconnectTask;
import com.alvavia.lib.tree.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * Initiates a reconnect operation for all devices which are marked for reconnect
 */
public class ReconnectJob extends AbstractSchedule {

    private AbstractServerState model;

    public ReconnectJob(AbstractServerState model) {
        this.model = model;
    }

    @Override
    public int getSchedulingPeriod() {
        return 0;
    }

    @Override
    public int getScheduledEndTime() {
        return 0;
    }

    @Override
    public void run() {
        // The paused flag covers the whole run and is cleared in finally even if execution throws.
        setPausedFlag(true);
        try {
            Loggers.schedulerLog.info("Starting reconnect");
            List<Device> devices = new ArrayList<Device>();
            for (Device device : model.getDevices()) {
                if (device.isReconnectRequired()) {
                    // The flag is cleared as each device is taken, so a later run picks up only
                    // devices that have been flagged again.
                    device.setReconnectRequired(false);
                    devices.add(device);
                    model.collapseNode((Node) device);
                }
            }
            ReconnectTask task = new ReconnectTask();
            task.addNodes(devices, model, false);
            task.setTaskName("Scheduled " + task.getShortName());
            task.setFullReconnect(false);
            ((AirControlServer) model).getGroupManager().executeTask(task, model.findActiveUser(), false);
            Loggers.schedulerLog.info("Finished reconnect");
        } finally {
            setPausedFlag(false);
        }
    }
}
