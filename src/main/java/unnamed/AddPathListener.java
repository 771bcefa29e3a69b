/*
 * Forwards each button click to the dialog's onAddPath, which adds a uniquely named path.
 */
package unnamed;

/**
 * Listener initiating "add path" operation
 * */
class AddPathListener implements ActionListener {
	final TrackingPathsDialog dialog;
	AddPathListener(TrackingPathsDialog dialog) { this.dialog = dialog; }
	@Override public void actionPerformed(ActionEvent event) { dialog.onAddPath(); }
}
