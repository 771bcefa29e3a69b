/*
 * Toggles the editor's grid on each action event.
 */
package unnamed;

class GridToggleAction implements ActionListener {
	
	final LiveViewPanel editor;
	
	GridToggleAction(LiveViewPanel editor) {
		this.editor = editor;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		editor.toggleGrid();
	}

}
