/*
 * Dismisses the progress dialog; markFinished puts this on the button in place of the cancel
 * action.
 */
package unnamed;

class CloseProgressAction implements ActionListener {
    final ProgressDialog dialog;

    CloseProgressAction(final ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(final ActionEvent ae) {
        this.dialog.dismiss();
    }
}
