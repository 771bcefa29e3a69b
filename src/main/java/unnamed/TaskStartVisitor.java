/*
 * Prepares tasks as they start. Device multi-item tasks get an SSH operation runner sized from
 * server settings, and other multi-item tasks have their items registered with the executor's
 * tracker; both then continue with the base visit. The visit argument is a Boolean, and when it is
 * true a CredentialRetryTask replaces the plain DeviceTaskBase.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.ServerSettings;
import com.alvavia.ac.model.tasks.AbstractMultiItemTask;
import com.alvavia.ac.model.tasks.DeviceMultiItemTask;
import com.alvavia.ac.model.tasks.NodeTaskItem;

public class TaskStartVisitor extends VisitorAdapter {
    final TaskExecutor owner;

    public TaskStartVisitor(final TaskExecutor executor) {
        owner = executor;
    }

    public <I extends NodeTaskItem<Device>> void attachDeviceListener(DeviceMultiItemTask<I> task, Boolean parialList) {
        ServerSettings ss = owner.node.getServerSettings();
        int deviceConnectDelay = ss.getMaxParallelSshConns();
        int userSSHWatchdogInterval = ss.getMaxTunnels();
        DeviceTaskBase<I> deviceListener = new DeviceTaskBase<>(task, true, deviceConnectDelay, userSSHWatchdogInterval);
        // The Boolean is unboxed here, so a null argument throws NullPointerException.
        if (parialList) {
            deviceListener = new CredentialRetryTask<>(task, true, deviceConnectDelay, userSSHWatchdogInterval);
        }
        task.setSshOperationRunner(deviceListener);
        super.visit(task, parialList);
    }

    public void registerTask(AbstractMultiItemTask task, Boolean parialList) {
        owner.tracker.registerItems(task);
        super.visit(task, parialList);
    }

    @Override
    public void visit(DeviceMultiItemTask task, Object o) {
        // The Object argument is cast to Boolean, so any other type throws ClassCastException.
        attachDeviceListener(task, (Boolean) o);
    }

    @Override
    public void visit(AbstractMultiItemTask task, Object o) {
        registerTask(task, (Boolean) o);
    }

}
