package unnamed;

import com.alvavia.lib.tree.Node;

/**
 * Keeps the main window in step with node changes: a changed node runs the action waiting for it,
 * and the details of the current selection are refreshed.
 */
class NodeChangeHandler extends NodeChangeListener {
    final MainController controller;

    NodeChangeHandler(MainController controller) {
        // made while the controller itself is made, so before it has a session
        super(controller.getClient());
        this.controller = controller;
    }

    @Override
    public void onNodeUpdated(Node node) {
        super.onNodeUpdated(node);
        controller.runPendingFor(node);
        controller.refreshTaskView();
    }
}
