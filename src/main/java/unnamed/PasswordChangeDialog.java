/*
 * When constructed, shows a user password dialog with a message asking for a password change, over
 * a light-gray clear colour; the dialog's action goes to PasswordChangeHandler.
 */
package unnamed;

class PasswordChangeDialog {

    public PasswordChangeDialog(FullscreenCanvasView fullscreencanvasview) {
        UserPasswordDialog dialog = new UserPasswordDialog(App.getServerState(), "", false);
        dialog.setNewPassword("**Please change your password!**\nWe updated password encryption method to support longer passwords.");
        dialog.addActionListener(new PasswordChangeHandler(this));
        fullscreencanvasview.setClearColor(GLColor.LIGHT_GRAY);
        dialog.show(fullscreencanvasview);
    }
}
