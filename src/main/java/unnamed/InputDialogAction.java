/*
 * Forwards the dialog's action button press to InputDialog.submit.
 */
package unnamed;

class InputDialogAction implements ActionListener {
    final InputDialog dialog;

    InputDialogAction(InputDialog button) {
        dialog = button;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        dialog.submit();
    }
}
