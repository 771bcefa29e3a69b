package unnamed;

class ChildSelectAction implements ActionListener2 {
	
	final LiveViewPanel editor;
	
	ChildSelectAction(LiveViewPanel editor) {
		this.editor = editor;
	}

	@Override
	public void actionPerformed(ActionEvent2 e) {
		// Resets locations for the focused item only, not the whole selection.
		editor.confirmResetLocations(editor.selection.getFocusedItem());
	}

}
