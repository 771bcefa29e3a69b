package unnamed;

/**
 * Runs the wrapped action first and then closes the dialog, so the action still sees it attached.
 */
final class DismissingActionListener implements Action {
	final Action listener;
	final Dialog dialog;
	DismissingActionListener(Action listener,Dialog dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}
	
	@Override
	public void actionPerformed(SelectionEvent event) {
		listener.actionPerformed(event);
		dialog.dismiss();
	}
}
