/*
 * Closes the copy-fields dialog without copying anything when Cancel is pressed.
 */
package unnamed;

class CloseDialogAction implements ActionListener {
  final CopyDeviceFieldsDialog owner;

  CloseDialogAction(CopyDeviceFieldsDialog owner) {
    this.owner = owner;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    owner.dismiss();
  }
}
