package unnamed;

/**
 * Menu action that toggles device labels in the editor.
 */
class ReloadActionListener implements ActionListener {
	
	final LiveViewPanel editor;
	
	ReloadActionListener(LiveViewPanel editor) {
		this.editor = editor;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		editor.toggleDeviceLabels();
	}

}
