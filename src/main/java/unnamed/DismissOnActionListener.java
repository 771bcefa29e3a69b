package unnamed;

/**
 * Action that only closes the given dialog.
 */
class DismissOnActionListener implements Action {
	final Dialog dialog;
	DismissOnActionListener(Dialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void actionPerformed(SelectionEvent event) {
		dialog.dismiss();
	}
}
