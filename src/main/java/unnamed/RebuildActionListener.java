/*
 * Reloads the editor's view info on each action event.
 */
package unnamed;

class RebuildActionListener implements ActionListener {
	
	final LiveViewPanel editor;
	
	RebuildActionListener(LiveViewPanel editor) {
		this.editor = editor;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		editor.reloadViewInfo();
	}

}
