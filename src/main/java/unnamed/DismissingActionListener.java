/*
 * Runs the wrapped listener, then dismisses the dialog, so the listener still sees the dialog
 * attached; if the listener throws, the dialog stays open.
 */
package unnamed;

final class DismissingActionListener implements ActionListener {
	final ActionListener listener;
	final Dialog dialog;
	DismissingActionListener(ActionListener listener,Dialog dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}
	
	@Override
	public void actionPerformed(ActionEvent event) {
		listener.actionPerformed(event);
		dialog.dismiss();
	}
}
