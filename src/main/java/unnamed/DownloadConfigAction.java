package unnamed;

/**
 * Download Configuration button: saves the changed configs to files.
 */
class DownloadConfigAction implements ActionListener2 {
	final ConfigureTaskView owner;

	DownloadConfigAction(ConfigureTaskView owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent2 event) {
		owner.saveConfiguration();
	}
}
