package unnamed;

/**
 * Action that saves the node being edited in the dialog.
 */
class SaveNodeAction implements ActionListener2 {
	final NodeEditDialog dialog;

	SaveNodeAction(NodeEditDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent2 event) {
		dialog.saveNode();
	}
}
