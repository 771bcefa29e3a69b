package unnamed;

import com.alvavia.lib.tree.Node;

/**
 * Listener connecting to events of selection in the tree
 * */
class TreeSelectionHandler extends NoOpSelectionListener {
	
	final TrackingPathsDialog dialog;
	TreeSelectionHandler(TrackingPathsDialog dialog) { this.dialog = dialog; }

	/**
	 * Invoked when the tree performed "item-clicked" event.
	 * We rebuild the action buttons and the details for the item clicked
	 */
	@Override public void onItemClicked(TreeList table, Object item) {
		// Remembered statically so the next dialog can restore this selection.
		TrackingPathsDialog.selectedNode = (Node)item;
		dialog.refreshButtons();
		dialog.refreshDetails();
	}
}
