package unnamed;

/**
 * Runs the wrapped action first, then dismisses the dialog, even if the action changed its state.
 */
final class ChainedAction implements Action {
	
	final Action inner;
	final Dialog2 owner;
	
	ChainedAction(Action action, Dialog2 self) {
		inner = action;
		owner = self;
	}
	
	@Override
	public void actionPerformed(SelectionEvent e) {
		inner.actionPerformed(e);
		owner.dismiss();
	}
}
