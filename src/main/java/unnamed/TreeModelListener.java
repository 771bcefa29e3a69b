package unnamed;

import com.alvavia.lib.tree.Node;

/**
 * Forwards node add, move, update and remove events to the sorted tree model.
 */
class TreeModelListener implements TreeListener {
    final SortedNodeTreeModel sink;
    final MainController owner;

    TreeModelListener(MainController app, SortedNodeTreeModel sortedNodeTreeModel) {
        this.owner = app;
        this.sink = sortedNodeTreeModel;
    }

    @Override
    public void onTreeEvent(TreeEvent treeEvent) {
    }

    @Override
    public void onStartModelUpdates() {
    }

    @Override
    public void onFinishModelUpdates() {
    }

    @Override
    public void onNodeAdded(Node node, int i) {
        this.sink.onItemPressed(node);
    }

    @Override
    public void onNodeReparented(Node node, int i) {
        this.sink.moveNodeTo(node, i);
    }

    @Override
    public void onNodeUpdated(Node node) {
        this.sink.onItemReleased(node);
    }

    @Override
    public void onNodeRemoved(int i) {
        this.sink.removeNodeById(i);
    }
}
