/*
 * Change button handler that hands straight over to the dialog's validateAndSubmit.
 */
package unnamed;

class UserPasswordSubmitAction implements ActionListener {
  final UserPasswordDialog dialog;

  UserPasswordSubmitAction(UserPasswordDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    dialog.validateAndSubmit();
  }
}
