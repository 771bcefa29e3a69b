/*
 * Split-pane listener that has the device panel recompute and persist its layout string.
 */
package unnamed;

class SaveSettingsAction implements ActionListener {
	SaveSettingsAction(DevicePanel panel) {

		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {

		panel.saveSettings();
	}
	final DevicePanel panel;
}
