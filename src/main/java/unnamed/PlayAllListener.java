package unnamed;

/**
 * Listener starting "play all" action
 * */
class PlayAllListener implements ActionListener {
	final TrackingPathsDialog dialog;
	PlayAllListener(TrackingPathsDialog dialog) { this.dialog = dialog; }
	/**
	 * Play All uses the same handler as Play, which plays the group when no path is selected.
	 */
	@Override public void actionPerformed(ActionEvent event) { dialog.onPlay(); }
}
