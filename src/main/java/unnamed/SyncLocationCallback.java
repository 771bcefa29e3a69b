/*
 * Turns the outcome of a sync-location step on a BatchTaskItem into an item status, a status
 * message and an update sent through the owning task's model. onFailure marks the item stopped
 * with a device-failed message, and onSuccess marks it running with a sync-complete message. Both
 * cast the Object they receive to BatchTaskItem.
 */
package unnamed;

import com.alvavia.ac.model.tasks.BatchTaskItem;
import com.alvavia.ac.model.tasks.SyncLocationTask;
import com.alvavia.ac.model.tasks.TaskMessage;

public class SyncLocationCallback implements TaskItemCallback {
    final SyncLocationTask task;

    public SyncLocationCallback(SyncLocationTask owner) {
        this.task = owner;
    }

    public void handleDeviceFailed(BatchTaskItem item) {

        item.itemStatus = Task.STATUS_STOPPED;
        item.setStatusMessage(new TaskMessage("device_failed_to_come_back_online_error"));

        CompositeNode message = new CompositeNode();

        // Each outcome is sent alone, as one ItemUpdate in a new CompositeNode.
        message.addChild(new ItemUpdate(item.devId, null, task.id, item).clearName());

        this.task.model.sendUpdate(message);
    }

    public void handleSyncComplete(BatchTaskItem item) {

        item.itemStatus = Task.STATUS_RUNNING;
        item.setStatusMessage(new TaskMessage("sync_location_complete"));

        CompositeNode message = new CompositeNode();

        message.addChild(new ItemUpdate(item.devId, null, task.id, item).clearName());

        this.task.model.sendUpdate(message);
    }

    @Override
    public void onFailure(Object item) {

        this.handleDeviceFailed((BatchTaskItem) item);
    }

    @Override
    public void onSuccess(Object item) {

        this.handleSyncComplete((BatchTaskItem) item);
    }
}
