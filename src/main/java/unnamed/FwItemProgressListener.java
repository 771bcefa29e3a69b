/*
 * Passes progress levels for one firmware-update item to that item and tells the model the item
 * changed.
 */
package unnamed;

import com.alvavia.ac.model.tasks.UpdateFirmwareTask;

public class FwItemProgressListener implements Switchable {
    final UpdateFirmwareTask.FwTaskItem item;
    final UpdateFirmwareTask task;

    public FwItemProgressListener(UpdateFirmwareTask task, UpdateFirmwareTask.FwTaskItem item) {
        this.task = task;
        this.item = item;
    }

    @Override
    public void setLevel(int level) {
        // The level is compared with the task's progress, not the item's, and an equal level sends
        // no notification.
        if (task.getProgress() != level) {
            item.setProgress(level);
            task.getModel().notifyTaskItemUpdated(item, task.id);
        }
    }

    @Override
    public boolean isEnabled() {
        return task.isCancelInProgress() || task.isFinished();
    }
}
