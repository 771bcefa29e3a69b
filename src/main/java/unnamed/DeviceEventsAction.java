/*
 * Menu action that flips the owning chart panel's device-event overlay.
 */
package unnamed;

class DeviceEventsAction implements ActionListener {
	final StatsChartPanel owner;

	DeviceEventsAction(StatsChartPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		owner.toggleDeviceEvents();
	}
}
