/*
 * Applies a new password from the dialog: it is stored in the config set, the value to write is
 * derived from the stored version, and the editor applies it to every device.
 */
package unnamed;

class CredentialsApplyAction implements ActionListener {
    final ChangePasswordDialog dialog;

    final CredentialsAction action;

    CredentialsApplyAction(CredentialsAction action, ChangePasswordDialog dialog) {

        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // setVersion must run first, since derivePassword reads the value back through getVersion.
        this.action.owner.configSet.setVersion(this.dialog.getNewPassword());
        String newPassword = this.action.owner.configSet.derivePassword(this.action.owner.configSet.getVersion());
        this.action.property.setValidationResult(null);
        this.action.owner.applyValue(this.action.property, newPassword, this.action.row);
        this.action.owner.dirty = true;
        this.action.owner.refreshRows();
    }
}
