/*
 * Watches the client's model tree for the wizard's own discovery task, identified by taskId. It
 * logs when that task is added and sends its reparenting to the scan-finished or
 * resolution-finished handler. Progress events and status reports from the tree are forwarded to
 * the wizard.
 */
package unnamed;

import com.alvavia.ac.model.tasks.DiscoverTask;
import com.alvavia.lib.tree.Node;

class DiscoverTreeListener extends NoOpModelListener {

    final DiscoveryWizard owner;

    DiscoverTreeListener(DiscoveryWizard wizard) {
        owner = wizard;
    }

    @Override
    public void onNodeAdded(Node node, int index) {
        if ((node instanceof DiscoverTask)
                && (node.id == owner.taskId)) {
            DiscoverTask task = (DiscoverTask) node;
            DiscoveryWizard.log("discovery task started " + task);
        }
    }

    @Override
    public void onNodeReparented(Node node, int parent) {
        if (node.id == owner.taskId) {
            // Any node carrying the task id is cast to DiscoverTask; isScan decides which finish
            // handler runs.
            DiscoverTask task = (DiscoverTask) node;
            if (task.isScan()) {
                owner.onDiscoveryFinished(task);
            } else {
                owner.onResolutionFinished(task);
            }
        }
    }

    @Override
    public void onTreeEvent(TreeEvent event) {
        if ((event instanceof DiscoveryProgressEvent)) {
            owner.onScanProgress((DiscoveryProgressEvent) event);
        } else if ((event instanceof StatusReport)) {
            owner.onAuthRequest((StatusReport) event);
        }
    }

}
