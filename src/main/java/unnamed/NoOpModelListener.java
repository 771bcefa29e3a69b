/*
 * Gives an empty body to each AlertListener callback it overrides, so an instance can be
 * registered wherever a listener is required but no reaction to node, task, heartbeat, alert,
 * backup or ping events is wanted. A subclass can override only the callbacks it cares about.
 */
package unnamed;

import com.alvavia.ac.model.alerts.Alert;
import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.tasks.TaskItem;
import com.alvavia.ac.statstracker.TaggedField;
import com.alvavia.lib.tree.Node;

import java.util.List;

public class NoOpModelListener implements AlertListener {
    /**
     * Nodes that are added, updated, removed or reparented are ignored, and the index arguments
     * are never read.
     */
    @Override
    public void onNodeAdded(Node node, int indexToPlaceNodeAt) {
    }

    @Override
    public void onNodeUpdated(Node node) {
    }

    @Override
    public void onNodeRemoved(int index) {
    }

    /**
     * The heartbeat batch is dropped without being read.
     */
    @Override
    public void onHeartbeatsReceived(RecordBatch batch) {
    }

    @Override
    public void onTaggedFieldAdded(TaggedField taggedField) {
    }

    @Override
    public void onDiscoveryResponseViaTcp(Device device) {
    }

    @Override
    public void onNodeReparented(Node node, int newIndex) {
    }

    @Override
    public void onTaskItemUpdated(TaskItem taskItem, int taskId) {
    }

    @Override
    public void onBenchmarkDataUpdated(TaskIdBinding binding) {
    }

    /**
     * The start and finish markers do nothing, so no state is kept between them.
     */
    @Override
    public void onStartModelUpdates() {
    }

    @Override
    public void onFinishModelUpdates() {
    }

    @Override
    public void onTreeEvent(TreeEvent event) {
    }

    /**
     * The raw segment bytes are discarded without being examined.
     */
    @Override
    public void onDeviceSegmentsReceived(byte[] data) {
    }

    @Override
    public void onServerPing() {
        
    }

    @Override
    public void onConfigurationBackupReceived(ConfigBackupEntry configBackupEntry) {
        
    }

    /**
     * Alert updates and deletions are ignored, and the lists passed in are left untouched.
     */
    @Override
    public void onAlertUpdate(List<Alert> alertList) {
        
    }

    @Override
    public void onAlertDelete(List<Integer> alertList) {
        
    }
}
