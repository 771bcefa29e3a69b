/*
 * Decides what happens when each kind of task starts. Device multi-item tasks get an SSH operation
 * runner whose limits come from the server settings. Discover, reboot, clean malware, firmware
 * update and configure tasks throw UnsupportedTaskException naming the task class, which
 * DemoTaskExecutor turns into a finished task message. Each visit casts its argument to Boolean,
 * so a non-Boolean argument fails with ClassCastException, while null passes through.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.ServerSettings;
import com.alvavia.ac.model.tasks.CleanMalwareTask;
import com.alvavia.ac.model.tasks.ConfigureTask;
import com.alvavia.ac.model.tasks.DeviceMultiItemTask;
import com.alvavia.ac.model.tasks.DiscoverTask;
import com.alvavia.ac.model.tasks.NodeTaskItem;
import com.alvavia.ac.model.tasks.RebootTask;
import com.alvavia.ac.model.tasks.UpdateFirmwareTask;

class DemoTaskVisitor extends TaskStartVisitor {

    /**
     * Kept as the concrete executor type so the visitor can reach the node and its settings.
     */
    final DemoTaskExecutor executor;

    DemoTaskVisitor(DemoTaskExecutor executor) {
        super(executor);
        this.executor = executor;
    }

    @Override
    public <I extends NodeTaskItem<Device>> void attachDeviceListener(DeviceMultiItemTask<I> task, Boolean opMode) {

        // Settings are read again on every attach, so a changed limit applies to tasks started
        // afterwards.
        ServerSettings settings = executor.getNode().getServerSettings();

        int maxParallelSshConns = settings.getMaxParallelSshConns();
        int maxTunnels = settings.getMaxTunnels();

        // The parallel SSH connection and tunnel limits from the settings go straight into the
        // runner.
        task.setSshOperationRunner(new DeviceTaskBase<>(task, true, maxParallelSshConns, maxTunnels));
    }

    /**
     * Each handler throws before touching the task, and the string is the type name the executor
     * places in the TaskMessage.
     */
    public void handleDiscover(DiscoverTask task, Boolean opMode) {
        throw new UnsupportedTaskException("DiscoverTask");
    }

    public void handleReboot(RebootTask task, Boolean opMode) {
        throw new UnsupportedTaskException("RebootTask");
    }

    public void handleCleanMalware(CleanMalwareTask task, Boolean opMode) {
        throw new UnsupportedTaskException("CleanMalwareTask");
    }

    public void handleFirmwareUpdate(UpdateFirmwareTask task, Boolean opMode) {
        throw new UnsupportedTaskException("UpdateFirmwareTask");
    }

    public void handleConfigure(ConfigureTask task, Boolean opMode) {
        throw new UnsupportedTaskException("ConfigureTask");
    }

    /**
     * The raw DeviceMultiItemTask is passed on as is, which makes the generic call unchecked.
     */
    @Override
    public void visit(DeviceMultiItemTask taskStart, Object args) {
        this.attachDeviceListener(taskStart, (Boolean) args);
    }

    @Override
    public void visit(RebootTask taskStart, Object args) {
        this.handleReboot(taskStart, (Boolean) args);
    }

    @Override
    public void visit(CleanMalwareTask taskStart, Object args) {
        this.handleCleanMalware(taskStart, (Boolean) args);
    }

    @Override
    public void visit(ConfigureTask taskStart, Object args) {
        this.handleConfigure(taskStart, (Boolean) args);
    }

    @Override
    public void visit(DiscoverTask taskStart, Object args) {
        this.handleDiscover(taskStart, (Boolean) args);
    }

    @Override
    public void visit(UpdateFirmwareTask taskStart, Object args) {
        this.handleFirmwareUpdate(taskStart, (Boolean) args);
    }
}
