/*
 * Forwards remove clicks to onRemove, which deletes a focused path or viewpoint and reselects the
 * group.
 */
package unnamed;

/**
 * Listens for "remove path" operation
 * */
class RemovePathListener implements ActionListener {
	final TrackingPathsDialog dialog;
	RemovePathListener(TrackingPathsDialog dialog) { this.dialog = dialog; }
	@Override public void actionPerformed(ActionEvent event) { dialog.onRemove(); }
}
