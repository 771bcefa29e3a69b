package unnamed;

/**
 * Submits the owning task panel when the button is pressed.
 */
class AddToUnmsStartAction implements Action {

	final AddToUnmsTaskItem item;

	AddToUnmsStartAction(AddToUnmsTaskItem item) {

		this.item = item;
	}

	@Override
	public void actionPerformed(SelectionEvent event) {

		this.item.submitAction();
	}
}
