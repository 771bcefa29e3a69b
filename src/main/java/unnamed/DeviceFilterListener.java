package unnamed;

/**
 * Saves the device scope under the panel's prefix; refreshEvents reads it from the combo.
 */
class DeviceFilterListener implements ActionListener2 {

	final EventLogPanel owner;

	DeviceFilterListener(EventLogPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent2 event) {
		MainController.getInstance().setPreference(owner.keyPrefix + EventLogPanel.DEVICE_KEY, owner.deviceCombo.getSelectedInteger());
		MainController.getInstance().savePreferences();
		owner.refreshEvents(true);
	}
}
