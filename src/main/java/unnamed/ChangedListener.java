package unnamed;

/**
 * Logs the new password entered in the change-password dialog.
 */
class ChangedListener implements Action {
    
    final AirControlTestSuite owner;
    final ChangePasswordDialog passwordDialog;
    
    ChangedListener(AirControlTestSuite owner, ChangePasswordDialog passwordDialog) {
        this.owner = owner;
        this.passwordDialog = passwordDialog;
    }

    @Override
    public void actionPerformed(SelectionEvent event) {
        AirControlTestSuite.log("changed to " + passwordDialog.getNewPassword());
    }
    
}
