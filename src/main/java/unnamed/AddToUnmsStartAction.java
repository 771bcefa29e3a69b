/*
 * Button listener that sends a Start click to its task item's submitAction.
 */
package unnamed;

class AddToUnmsStartAction implements ActionListener {

	final AddToUnmsTaskItem item;

	AddToUnmsStartAction(AddToUnmsTaskItem item) {

		this.item = item;
	}

	@Override
	public void actionPerformed(ActionEvent event) {

		this.item.submitAction();
	}
}
