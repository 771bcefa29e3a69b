package unnamed;

/**
 * Resets the editor's interaction handler to its default tool.
 */
class ToolResetActionListener implements ActionListener {
	
	final LiveViewPanel editor;
	
	ToolResetActionListener(LiveViewPanel editor) {
		this.editor = editor;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		editor.interactionHandler.importKml();
	}
	

}
