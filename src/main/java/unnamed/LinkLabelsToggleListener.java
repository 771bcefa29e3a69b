/*
 * Toggles link labels on the editor it was built with, on each action event.
 */
package unnamed;

class LinkLabelsToggleListener implements ActionListener {
	
	final LiveViewPanel editor;
	
	LinkLabelsToggleListener(LiveViewPanel editor) {
		this.editor = editor;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		editor.toggleLinkLabels();
	}

}
