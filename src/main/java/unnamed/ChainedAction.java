/*
 * Runs the wrapped action, then dismisses the owning dialog.
 */
package unnamed;

final class ChainedAction implements ActionListener {
	
	final ActionListener inner;
	final OverlayDialog owner;
	
	ChainedAction(ActionListener action, OverlayDialog self) {
		inner = action;
		owner = self;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// The action runs first, so the dialog is still open when it executes.
		inner.actionPerformed(e);
		owner.dismiss();
	}
}
