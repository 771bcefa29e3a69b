package unnamed;

/**
 * Action that saves the node being edited in the dialog.
 */
class RefreshAction3 implements ActionListener {
	final NodeEditDialog dialog;

	RefreshAction3(NodeEditDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		dialog.saveNode();
	}
}
