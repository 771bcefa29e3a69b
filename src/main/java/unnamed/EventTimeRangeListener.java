/*
 * When the time-range combo changes, applies the range to the model, saves it under the panel's
 * key prefix, schedules a settings save and refreshes the list.
 */
package unnamed;

class EventTimeRangeListener implements ActionListener {

	final EventLogPanel owner;
	
	EventTimeRangeListener(EventLogPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		owner.eventModel.setMode(owner.timeCombo.getSelectedInteger());

		MainController.getInstance().setUserProperty(owner.keyPrefix + EventLogPanel.TIME_RANGE_KEY, owner.timeCombo.getSelectedInteger());
		MainController.getInstance().scheduleSettingsSave();
		owner.refreshEvents(true);
	}
}
