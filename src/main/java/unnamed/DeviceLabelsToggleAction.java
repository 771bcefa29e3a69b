/*
 * Toggles device labels on the editor it was built with, once for each action event.
 */
package unnamed;

class DeviceLabelsToggleAction implements ActionListener {
	
	final LiveViewPanel editor;
	
	DeviceLabelsToggleAction(LiveViewPanel editor) {
		this.editor = editor;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		editor.toggleDeviceLabels();
	}

}
