/*
 * Checks whether a task may start and reports the first problem as a TaskMessage in a one-element
 * array passed through the visitor. validate() dispatches through task.accept, and each override
 * runs its check and falls through to the base visitor when nothing is wrong. Topology resolution,
 * discovery and data cleanup are refused while another task of the same class is held. Device item
 * tasks are refused if a device is missing or busy, and firmware downloads if an item is already
 * active. validate() returns null unless a check or the base visitor stored a message.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.HardwareItem;
import com.alvavia.ac.model.tasks.AbstractTask;
import com.alvavia.ac.model.tasks.DataCleanupTask;
import com.alvavia.ac.model.tasks.DeviceMultiItemTask;
import com.alvavia.ac.model.tasks.DiscoverTask;
import com.alvavia.ac.model.tasks.DownloadFirmwareTask;
import com.alvavia.ac.model.tasks.NodeTaskItem;
import com.alvavia.ac.model.tasks.ResolveTopologyTask;
import com.alvavia.ac.model.tasks.TaskMessage;

class TaskValidationVisitor extends VisitorAdapter<TaskMessage[]> {
    final TaskExecutor owner;

    TaskValidationVisitor(TaskExecutor executor) {
        owner = executor;
    }

    /**
     * @param task task to be validated
     * @return message returned from validation
     */
    TaskMessage validate(AbstractTask task) {
        // The one-element array serves as the out-parameter, since visit methods return void.
        TaskMessage[] result = new TaskMessage[1];
        task.accept(this, result);
        return result[0];
    }

    /* VALIDATION Visitor implementation********************************************/

    public void checkTopologyResolution(ResolveTopologyTask task, TaskMessage[] result) {
        // Refused while the executor already holds a node of this task class; the same pattern
        // guards discovery and data cleanup.
        if (owner.hasNodeOfClass(ResolveTopologyTask.class)) {
            result[0] = new TaskMessage("task_is_running_error", "Topology Resolution");
        } else {
            super.visit(task, result);
        }
    }

    public void checkDiscovery(DiscoverTask task, TaskMessage[] result) {
        if (owner.hasNodeOfClass(DiscoverTask.class)) {
            result[0] = new TaskMessage("task_is_running_error", "Discovery");
        } else {
            super.visit(task, result);
        }
    }

    public void checkDataCleanup(DataCleanupTask task, TaskMessage[] result) {
        if (owner.hasNodeOfClass(DataCleanupTask.class)) {
            result[0] = new TaskMessage("task_is_running_error", "Data Cleanup");
        } else {
            super.visit(task, result);
        }
    }

    public <I extends NodeTaskItem<Device>> void checkDeviceItems(DeviceMultiItemTask<I> task, TaskMessage[] result) {
        // Items with id 0 are skipped; the first missing or busy device stops the check with a
        // message, and the base visit is not run.
        for (NodeTaskItem item : task.getItems()) {
            int devId = item.getId();
            if (devId == 0)
                continue;
            HardwareItem device = (HardwareItem) owner.node.getNodeById(devId);
            if (device == null) {
                result[0] = new TaskMessage("some_devices_not_found_error");
                return;
            }
            // A device counts as busy when the tracker has an active task for its id or the device
            // reports its own operation.
            if (owner.tracker.isTaskActive(devId) || device.hasOperation()) {
                // The device tag is computed for the user who started the task.
                result[0] = new TaskMessage("device_operation_in_progress_error", device.computeTag(owner.node.getNodeById(task.startedByUserId)));
                return;
            }
        }
        super.visit(task, result);
    }


    public void checkFirmwareDownload(DownloadFirmwareTask task, TaskMessage[] result) {
        for (DownloadFirmwareTask.DownloadFirmwareItem downloadFirmwareTaskItem : task.getItems()) {
            // Firmware items are checked against the same tracker by item id, and the message
            // names the firmware version.
            if (owner.tracker.isTaskActive(downloadFirmwareTaskItem.getId())) {
                result[0] = new TaskMessage("fw_download_in_progress_error", downloadFirmwareTaskItem.firmwareVersion);
                return;
            }
        }
        super.visit(task, result);
    }

    @Override
    public void visit(DownloadFirmwareTask task, TaskMessage[] result) {
        checkFirmwareDownload(task, result);
    }

    @Override
    public void visit(DataCleanupTask task, TaskMessage[] result) {
        checkDataCleanup(task, result);
    }

    @Override
    public <I extends NodeTaskItem<Device>> void visit(DeviceMultiItemTask<I> task, TaskMessage[] result) {
        checkDeviceItems(task, result);
    }

    @Override
    public void visit(ResolveTopologyTask task, TaskMessage[] result) {
        checkTopologyResolution(task, result);
    }

    @Override
    public void visit(DiscoverTask task, TaskMessage[] result) {
        checkDiscovery(task, result);
    }

}
