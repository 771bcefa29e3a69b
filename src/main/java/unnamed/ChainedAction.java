package unnamed;

/**
 * Runs the wrapped action first, then dismisses the dialog, even if the action changed its state.
 */
final class ChainedAction implements ActionListener2 {
	
	final ActionListener2 inner;
	final OverlayDialog owner;
	
	ChainedAction(ActionListener2 action, OverlayDialog self) {
		inner = action;
		owner = self;
	}
	
	@Override
	public void actionPerformed(ActionEvent2 e) {
		inner.actionPerformed(e);
		owner.dismiss();
	}
}
