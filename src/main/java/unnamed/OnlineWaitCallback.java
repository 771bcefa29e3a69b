package unnamed;

import com.alvavia.ac.model.tasks.AddToUnmsTask;
import com.alvavia.ac.model.tasks.BatchTaskItem;

/**
 * Finishes the items of a remote-management registration whose devices restarted: complete when the device is
 * back, failed when it is not.
 */
public class OnlineWaitCallback implements TaskItemCallback {
    final AddToUnmsTask task;

    public OnlineWaitCallback(AddToUnmsTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(Object item) {
        task.updateItemStatusWithMessage((BatchTaskItem) item, 2, "add_device_to_unms_complete");
    }

    @Override
    public void onFailure(Object item) {
        task.updateItemStatusWithMessage((BatchTaskItem) item, 3, "device_failed_to_come_back_online_error");
    }
}
