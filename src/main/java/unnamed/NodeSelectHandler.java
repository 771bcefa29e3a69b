package unnamed;

import com.alvavia.lib.tree.Node;

/**
 * Device tree listener of the log view: a clicked node becomes the filter of the event list.
 */
class NodeSelectHandler extends NoOpSelectionListener {
    final EventLogView owner;

    NodeSelectHandler(EventLogView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClicked(TreeList treeList, Object item) {
        if (item instanceof Node) {
            owner.eventsPanel.setNode((Node) item);
            owner.eventsPanel.refreshEvents(true);
        }
    }
}
