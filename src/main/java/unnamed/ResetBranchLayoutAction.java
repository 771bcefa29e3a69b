/*
 * Asks the editor to confirm resetting locations for the currently focused selection item.
 */
package unnamed;

class ResetBranchLayoutAction implements ActionListener {
	
	final LiveViewPanel editor;
	
	ResetBranchLayoutAction(LiveViewPanel editor) {
		this.editor = editor;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		editor.confirmResetLocations(editor.selection.getFocusedItem());
	}

}
