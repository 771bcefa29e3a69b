/*
 * Forwards play button clicks to onPlay, which hands the focused path to the live view.
 */
package unnamed;

/**
 * Listens for "play" button clicks
 * */
class PlayListener implements ActionListener {

	final TrackingPathsDialog dialog;
	PlayListener(TrackingPathsDialog dialog) { this.dialog = dialog; }
	
	@Override public void actionPerformed(ActionEvent event) { dialog.onPlay(); }

}
