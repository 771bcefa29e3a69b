/*
 * When the event-type combo changes, pushes the selected mask into the filter model, saves it
 * under the panel's key prefix, schedules a settings save and refreshes the list.
 */
package unnamed;

class EventFilterListener implements ActionListener {

	final EventLogPanel owner;
	
	EventFilterListener(EventLogPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		owner.eventModel.addRangeNode(owner.eventCombo.getSelectedInteger());
		MainController.getInstance().setUserProperty(owner.keyPrefix + EventLogPanel.EVENT_KEY, owner.eventCombo.getSelectedInteger());
		MainController.getInstance().scheduleSettingsSave();
		owner.refreshEvents(true);
	}
}
