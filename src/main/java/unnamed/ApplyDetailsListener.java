package unnamed;

/**
 * Listener launching "apply details" operation for the inspected viewpoint or tracking path
 * */
class ApplyDetailsListener implements ActionListener {

	final TrackingPathsDialog dialog;
	ApplyDetailsListener(TrackingPathsDialog dialog) { this.dialog = dialog; }

	/**
	 * Writes the edited fields into the selected node.
	 */
	@Override public void actionPerformed(ActionEvent event) {
		dialog.saveDetails();
	}

}
