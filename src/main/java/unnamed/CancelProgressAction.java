/*
 * Handles the progress dialog's Cancel button: it sets the dialog's cancelled flag, shows
 * "Finishing", disables the button, and dismisses at once if closeOnFinish is set.
 */
package unnamed;

class CancelProgressAction implements ActionListener {
    final ProgressDialog dialog;

    CancelProgressAction(final ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(final ActionEvent ae) {
        this.dialog.cancelled = true;
        this.dialog.processingLabel.setText("Finishing");
        this.dialog.cancelButton.setDisabled(true);
        if (this.dialog.closeOnFinish) {
            this.dialog.dismiss();
        }
    }
}
