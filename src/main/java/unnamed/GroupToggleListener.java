/*
 * When the Group checkbox toggles, sets the model's top-level mode, saves the flag under the key
 * prefix, schedules a settings save and refreshes.
 */
package unnamed;

class GroupToggleListener implements ActionListener {

	final EventLogPanel owner;
	
	GroupToggleListener(EventLogPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		owner.eventModel.setTopLevel(owner.groupCheck.getChecked());
		MainController.getInstance().setUserProperty(owner.keyPrefix + EventLogPanel.GROUP_KEY, owner.groupCheck.getChecked());
		MainController.getInstance().scheduleSettingsSave();
		owner.refreshEvents(true);
	}
}
