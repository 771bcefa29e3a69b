package unnamed;

/**
 * Action that saves the node being edited in the dialog.
 */
class RefreshAction3 implements ActionListener2 {
	final NodeEditDialog dialog;

	RefreshAction3(NodeEditDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		dialog.saveNode();
	}
}
