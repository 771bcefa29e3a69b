/*
 * Stores the selected tab index under "devp_lati", the key DevicePanel reads to restore the tab,
 * then schedules a settings save.
 */
package unnamed;

class SaveTabAction implements ActionListener {
	SaveTabAction(DevicePanel panel) {

		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {

		MainController.getInstance().setUserProperty("devp_lati",
				Integer.valueOf(panel.tabs.getSelectedIndex()));
		MainController.getInstance().scheduleSettingsSave();
	}
	final DevicePanel panel;
}
