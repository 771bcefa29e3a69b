package unnamed;

class ChildSelectAction implements ActionListener {
	
	final LiveViewPanel editor;
	
	ChildSelectAction(LiveViewPanel editor) {
		this.editor = editor;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Resets locations for the focused item only, not the whole selection.
		editor.confirmResetLocations(editor.selection.getFocusedItem());
	}

}
