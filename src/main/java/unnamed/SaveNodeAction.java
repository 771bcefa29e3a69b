/*
 * Button action that makes its NodeEditDialog save the edited node.
 */
package unnamed;

class SaveNodeAction implements ActionListener {
	final NodeEditDialog dialog;

	SaveNodeAction(NodeEditDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		dialog.saveNode();
	}
}
