package unnamed;

/**
 * Menu action that toggles link labels in the editor.
 */
class RefreshActionListener implements ActionListener {
	
	final LiveViewPanel editor;
	
	RefreshActionListener(LiveViewPanel editor) {
		this.editor = editor;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		editor.toggleLinkLabels();
	}

}
