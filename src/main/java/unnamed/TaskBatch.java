/*
 * Holds one planned batch: its owning task, its 1-based index and its items in run order.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.tasks.DeviceMultiItemTask;
import com.alvavia.ac.model.tasks.NodeTaskItem;

import java.util.ArrayList;
import java.util.List;

public class TaskBatch<I extends NodeTaskItem<Device>> {

    public List<I> items;
    public DeviceMultiItemTask<I> task;
    public int batchIndex;

    public TaskBatch() {
        this.items = new ArrayList<>();
    }

    /**
     * Copies the items into this batch's own list, so adding or removing entries in one list
     * leaves the other unchanged.
     */
    public TaskBatch(DeviceMultiItemTask<I> task, List<I> items) {
        this();
        this.items.addAll(items);
        this.task = task;
    }

    /**
     * Runs each item through the task in list order, skipping items that are already stopped.
     */
    public void runPendingItems(OperationCallback<I> callback) {
        this.items.forEach(chunkItem -> {
            if (!chunkItem.isStopped()) {
                this.task.runItem(chunkItem, callback);
            }
        });
    }
}
