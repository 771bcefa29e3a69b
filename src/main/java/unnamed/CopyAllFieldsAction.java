/*
 * Copies every field listed in FIELD_NAMES for the dialog's devices at once, which also closes the
 * dialog.
 */
package unnamed;

class CopyAllFieldsAction implements ActionListener {
  final CopyDeviceFieldsDialog owner;

  CopyAllFieldsAction(CopyDeviceFieldsDialog owner) {
    this.owner = owner;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    owner.copyFields(CopyDeviceFieldsDialog.FIELD_NAMES);
  }
}
