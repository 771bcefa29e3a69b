/*
 * Bound to one field name per button; it copies only that field, so the output has no header line,
 * and the dialog closes.
 */
package unnamed;

class CopySingleFieldAction implements ActionListener {
  final String fieldName;
  final CopyDeviceFieldsDialog owner;

  CopySingleFieldAction(CopyDeviceFieldsDialog owner, String fieldName) {
    this.owner = owner;
    this.fieldName = fieldName;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    owner.copyFields(new String[]{fieldName});
  }
}
