package unnamed;

/**
 * Menu action that toggles the editor grid.
 */
class ClearActionListener implements ActionListener {
	
	final LiveViewPanel editor;
	
	ClearActionListener(LiveViewPanel editor) {
		this.editor = editor;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		editor.toggleGrid();
	}

}
