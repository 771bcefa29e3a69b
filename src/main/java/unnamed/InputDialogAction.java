package unnamed;

/**
 * Routes the action button press to the dialog's submit check.
 */
class InputDialogAction implements ActionListener2 {
    final InputDialog dialog;

    InputDialogAction(InputDialog button) {
        dialog = button;
    }

    @Override
    public void actionPerformed(ActionEvent2 ae) {
        dialog.submit();
    }
}
