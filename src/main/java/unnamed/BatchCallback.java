/*
 * Builds a table's column list by pairing each wired-and-wireless interface value with the label
 * at the same index in AppConstants.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.tasks.NodeTaskItem;

public interface BatchCallback<I extends NodeTaskItem<Device>> {
    void execute(TaskBatch<I> batch, int batchNumber, int batchCount);
}
