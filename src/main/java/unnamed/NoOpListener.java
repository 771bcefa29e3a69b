/*
 * Action listener whose handler does nothing, passed to showWithListener by the tracking paths
 * dialog.
 */
package unnamed;

/**
 * Do-nothing callback implementation
 * */
class NoOpListener implements ActionListener {
	final TrackingPathsDialog dialog;
	NoOpListener(TrackingPathsDialog dialog) { this.dialog = dialog; }
	@Override public void actionPerformed(ActionEvent event) {
	}
}
