/*
 * Each callback either wraps its work in a Runnable and passes it to session.listener.execute with
 * a tree-event flag, or acts at once on the calling thread. Node adds, updates, removals,
 * reparents and tree events pass true. Heartbeats, task items, benchmark data and alert deletions
 * pass false. When the session clones on write, nodes are replaced by Clone(false) at callback
 * time, before queueing, so the queued task holds that result rather than the model's object.
 */
package unnamed;

import com.alvavia.ac.model.alerts.Alert;
import com.alvavia.ac.model.tasks.TaskItem;
import com.alvavia.ac.model.tasks.benchmark.BenchmarkTask;
import com.alvavia.ac.statstracker.TaggedField;
import com.alvavia.lib.tree.Node;

import java.util.List;

/**
 * Bridges model callbacks into the session: tree-changing events go through the session listener's
 * dispatcher flagged as tree events, alert deletions through it too, while tagged fields, pings,
 * backups, segments and alert updates are handled straight away on the calling thread.
 */
public class TreeEventRelay extends NoOpModelListener {
    AbstractServerState context;
    final ControllerClientSession session;

    public TreeEventRelay(ControllerClientSession session, AbstractServerState context) {
        this.session = session;
        this.context = context;
    }

    @Override
    public void onHeartbeatsReceived(RecordBatch packet) {
        dispatch(new HeartbeatTask(this, packet), false);
    }

    @Override
    public void onTaggedFieldAdded(TaggedField field) {
        FieldLookup.addTagged(field);
    }

    @Override
    public void onServerPing() {
        session.sessionIndex++;
    }

    @Override
    public void onConfigurationBackupReceived(ConfigBackupEntry entry) {
        // Only local listeners that are AlertListeners receive the backup, and they receive it on
        // the calling thread.
        for (TreeListener listener : session.localListeners) {
            if (listener instanceof AlertListener) {
                ((AlertListener) listener).onConfigurationBackupReceived(entry);
            }
        }
    }

    @Override
    public void onTaskItemUpdated(TaskItem item, int clusterId) {
        dispatch(() -> {
            TaskItemManager cluster = (TaskItemManager) session.getNodeById(clusterId);
            // A task item whose cluster id is no longer in the session is dropped.
            if (cluster == null) {
                return;
            }
            TaskItem local = cluster.getItemById(item.getId());
            local.copyStateFrom(item);
            local.initializeReferences(context);
        }, false);
    }

    @Override
    public void onBenchmarkDataUpdated(TaskIdBinding binding) {
        dispatch(() -> {
            session.logTrace("client:: benchmark data received... ");
            BenchmarkTask task = (BenchmarkTask) session.getNodeById(binding.taskId);
            if (task != null) {
                session.logTrace("Applying benchmark data to task " + task.getTaskName());
                task.notifyListeners(binding);
            }
        }, false);
    }

    @Override
    public void onNodeUpdated(Node node) {
        final Node data = session.cloneOnWrite ? node.Clone(false) : node;
        dispatch(() -> session.updateNodeQuietly(data), true);
    }

    @Override
    public void onNodeRemoved(int nodeId) {
        // The node is looked up when the task runs on the dispatcher, not when the callback
        // arrives.
        dispatch(() -> {
            Node node = session.getNodeById(nodeId);
            session.removeNodeQuietly(node);
        }, true);
    }

    @Override
    public void onNodeReparented(Node node, int oldParentId) {
        Node copy = session.cloneOnWrite ? node.Clone(false) : node;
        dispatch(new NodeReparentTask(this, copy), true);
    }

    @Override
    public void onNodeAdded(Node node, int position) {
        final Node clone = session.cloneOnWrite ? node.Clone(false) : node;
        dispatch(new NodeAddTask(this, clone, position), true);
    }

    /**
     * Every queued callback passes through here with its flag unchanged.
     */
    private void dispatch(Runnable runnable, boolean treeEvent) {
        session.listener.execute(runnable, treeEvent);
    }

    @Override
    public void onTreeEvent(TreeEvent event) {
        dispatch(new TreeEventTask(this, event), true);
    }

    @Override
    public void onDeviceSegmentsReceived(byte[] segments) {
        DataConsumer storage = session.storage.getState();

        // Segments are applied only when the storage's current state is an AlertListener, and only
        // then is the App's active panel refreshed.
        if (storage instanceof AlertListener) {
            ((AlertListener) storage).onDeviceSegmentsReceived(segments);
            App.getInstance().refreshPanel(App.getInstance().getActivePanel());
        }
    }

    @Override
    public void onAlertUpdate(List<Alert> alerts) {
        // The inherited handler runs first, then the registry is updated on the calling thread,
        // unlike in onAlertDelete.
        super.onAlertUpdate(alerts);

        session.nodeRegistry.onAlertUpdate(alerts);
    }

    @Override
    public void onAlertDelete(List<Integer> ids) {
        super.onAlertDelete(ids);

        // On the dispatcher's thread: the reader of the server's answers must not wait for the
        // alert list, which a caller of hideDevices holds while it waits for that answer.
        dispatch(() -> session.nodeRegistry.onAlertDelete(ids), false);
    }

}
