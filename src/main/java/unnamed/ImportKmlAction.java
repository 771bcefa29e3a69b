package unnamed;

/**
 * Import Device Coordinates menu action: imports device coordinates from a KML file.
 */
class ImportKmlAction implements ActionListener {
	
	final LiveViewPanel editor;
	
	ImportKmlAction(LiveViewPanel editor) {
		this.editor = editor;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		editor.interactionHandler.importKml();
	}
	

}
