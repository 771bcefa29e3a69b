/*
 * Turns generic task-item callbacks into firmware item status changes. A failure is reported as
 * the device not coming back online. A success marks the item updated and fires an item update for
 * the device node, labelled with the new firmware version.
 */
package unnamed;

import com.alvavia.ac.model.tasks.TaskMessage;
import com.alvavia.ac.model.tasks.UpdateFirmwareTask;

public class FwUpdateItemListener implements TaskItemCallback {
    final UpdateFirmwareTask task;

    public FwUpdateItemListener(UpdateFirmwareTask task) {
        this.task = task;
    }

    public void onOfflineTimeout(UpdateFirmwareTask.FwTaskItem item) {
        task.updateItemStatusWithMessage(item, 3, "device_failed_to_come_back_online_error");
    }

    public void onUpdateSuccess(UpdateFirmwareTask.FwTaskItem item) {
        task.updateItemStatusNotify(item, 2, new TaskMessage("fw_updated_successfully_message"), true);
        ItemUpdate au = new ItemUpdate(task.id, item);
        au.nodeId = item.devId;
        au.label = item.fw.getVersion();
        au.clearName();
        au.skipIfNotRoot = true;
        task.fireTaskItemUpdatedEvent(au);
    }

    @Override
    public void onFailure(Object o) {
        // The argument must be a FwTaskItem; any other object throws ClassCastException.
        onOfflineTimeout((UpdateFirmwareTask.FwTaskItem) o);
    }

    @Override
    public void onSuccess(Object o) {
        onUpdateSuccess((UpdateFirmwareTask.FwTaskItem) o);
    }
}
