package unnamed;

/**
 * Triggers "add viewpoint" operation for the playlist being edited.
 * */
class AddViewpointListener implements ActionListener {
	
	final TrackingPathsDialog dialog;
	AddViewpointListener(TrackingPathsDialog dialog) { this.dialog = dialog; }

	/**
	 * Adds a viewpoint to the path that is currently selected.
	 */
	@Override public void actionPerformed(ActionEvent event) { dialog.onAddViewpoint(); }

}
