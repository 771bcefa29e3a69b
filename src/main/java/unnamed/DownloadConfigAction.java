/*
 * Button action that writes the owning view's changed configurations to files through
 * saveConfiguration.
 */
package unnamed;

class DownloadConfigAction implements ActionListener {
	final ConfigureTaskView owner;

	DownloadConfigAction(ConfigureTaskView owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		owner.saveConfiguration();
	}
}
