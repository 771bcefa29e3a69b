/*
 * Button action that runs the owning view's applyChanges in test mode.
 */
package unnamed;

class TestConfigAction implements ActionListener {
	final ConfigureTaskView owner;

	TestConfigAction(ConfigureTaskView owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		owner.applyChanges(true);
	}
}
