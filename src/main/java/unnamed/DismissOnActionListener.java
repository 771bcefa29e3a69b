/*
 * Dismisses its dialog on any action; setCloseable attaches one to each new close button.
 */
package unnamed;

class DismissOnActionListener implements ActionListener {
	final Dialog dialog;
	DismissOnActionListener(Dialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void actionPerformed(ActionEvent event) {
		dialog.dismiss();
	}
}
