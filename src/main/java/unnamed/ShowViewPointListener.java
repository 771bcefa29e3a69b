/*
 * Forwards show clicks to showSelectedViewPoint, which asks the live view panel to display the
 * focused viewpoint.
 */
package unnamed;

/**
 * Triggers "show" operation
 * */
class ShowViewPointListener implements ActionListener {
	final TrackingPathsDialog dialog;
	ShowViewPointListener(TrackingPathsDialog dialog) { this.dialog = dialog; }
	@Override public void actionPerformed(ActionEvent event) { dialog.showSelectedViewPoint(); }
}
