/*
 * When the device-scope combo changes, saves its value under the panel's key prefix plus
 * DEVICE_KEY, schedules a settings save and refreshes the event list.
 */
package unnamed;

class DeviceFilterListener implements ActionListener {

	final EventLogPanel owner;

	DeviceFilterListener(EventLogPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		MainController.getInstance().setUserProperty(owner.keyPrefix + EventLogPanel.DEVICE_KEY, owner.deviceCombo.getSelectedInteger());
		MainController.getInstance().scheduleSettingsSave();
		owner.refreshEvents(true);
	}
}
