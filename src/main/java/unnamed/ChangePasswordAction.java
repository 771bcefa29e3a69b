/*
 * Handles the Change button: when the dialog's isValid check passes, it fires the dialog's action
 * and then dismisses the dialog.
 */
package unnamed;

class ChangePasswordAction implements ActionListener {
  final ChangePasswordDialog dialog;

  ChangePasswordAction(ChangePasswordDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    if (dialog.isValid()) {
      dialog.fireAction(new ActionEvent(dialog));
      dialog.dismiss();
    }
  }
}
