/*
 * Button action that runs the owning view's applyChanges with test mode off.
 */
package unnamed;

class ApplyConfigAction implements ActionListener {
	final ConfigureTaskView owner;

	ApplyConfigAction(ConfigureTaskView owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		owner.applyChanges(false);
	}
}
