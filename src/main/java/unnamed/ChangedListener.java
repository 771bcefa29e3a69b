/*
 * Logs the new password read from the change-password dialog; the value is read when the action
 * fires, not when the listener is built.
 */
package unnamed;

class ChangedListener implements ActionListener {
    
    final AirControlTestSuite owner;
    final ChangePasswordDialog passwordDialog;
    
    ChangedListener(AirControlTestSuite owner, ChangePasswordDialog passwordDialog) {
        this.owner = owner;
        this.passwordDialog = passwordDialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        AirControlTestSuite.log("changed to " + passwordDialog.getNewPassword());
    }
    
}
