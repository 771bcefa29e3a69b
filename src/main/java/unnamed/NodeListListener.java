/*
 * List view subclass that offers key presses to the controller first. It reloads the panel,
 * keeping columns and scroll, when a listed node is added, removed or reparented.
 */
package unnamed;

import com.alvavia.lib.tree.Node;

class NodeListListener extends NodeTreePanel {

    final DeviceListPanel panel;

    NodeListListener(final DeviceListPanel panel) {
        this.panel = panel;
    }

    @Override
    protected void handleKeyPress(final KeyboardEvent keyEvent) {
        if (!App.getController().handleKeyPress(this, keyEvent)) {
            super.handleKeyPress(keyEvent);
        }
    }

    @Override
    public void onNodeAdded(final Node node, final int n) {
        if (this.panel.isListedNode(node)) {
            this.panel.reloadNodes(false);
        }
    }

    @Override
    public void onNodeRemoved(final int n) {
        // A removal arrives as an id, so the node is looked up in the model; if it is no longer
        // found, no reload happens.
        final Node nodeById = this.panel.model.getNodeById(n);
        if (nodeById != null && this.panel.isListedNode(nodeById)) {
            this.panel.reloadNodes(false);
        }
    }

    @Override
    public void onNodeReparented(final Node node, final int n) {
        if (this.panel.isListedNode(node)) {
            this.panel.reloadNodes(false);
        }
    }

    @Override
    public void onNodeUpdated(final Node node) {
    }
}
