package unnamed;

import com.alvavia.ac.model.tasks.DeviceMultiItemTask;
import com.alvavia.ac.model.tasks.NodeTaskItem;
import com.alvavia.ac.model.tasks.TaskMessage;

/**
 * Marks a device task's item finished with the success message once its device is back online,
 * failed when it did not come back.
 */
public class DeviceTaskCallback<T> implements TaskItemCallback {
    final DeviceMultiItemTask task;
    final TaskMessage successMessage;
    final String comment;

    public DeviceTaskCallback(DeviceMultiItemTask task, TaskMessage successMessage, String comment) {
        this.task = task;
        this.successMessage = successMessage;
        this.comment = comment;
    }

    @Override
    public void onSuccess(Object item) {
        task.updateItemStatusWithResult((NodeTaskItem) item, 2, successMessage);
    }

    @Override
    public void onFailure(Object item) {
        task.updateItemStatusWithResult((NodeTaskItem) item, 3, new TaskMessage("device_failed_to_come_back_online_error"));
    }
}
