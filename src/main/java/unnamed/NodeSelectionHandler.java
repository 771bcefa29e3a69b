/*
 * Once a watched node is stored, reveals it in the dialog's tree by expanding, selecting and
 * scrolling, then relayouts and redraws.
 */
package unnamed;

import com.alvavia.lib.tree.Node;

/**
 * Listener notified when a new node has been stored
 * */
class NodeSelectionHandler implements NodeCallback {

	final TrackingPathsDialog dialog;
	NodeSelectionHandler(TrackingPathsDialog dialog) { this.dialog = dialog; }
	
	@Override public void accept(Node node) {
		// A null node leaves the tree unchanged.
		if (node != null) {
			dialog.tree.expandTo(node);
			dialog.tree.selectItem(node);
			dialog.tree.requestScrollToSelection();
			dialog.markNeedsLayout();
			dialog.invalidateView();
		}
	}
}
