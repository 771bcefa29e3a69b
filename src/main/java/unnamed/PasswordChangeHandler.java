/*
 * Handles the password dialog's action. The cast requires the event source to be a
 * UserPasswordDialog; any other source throws ClassCastException.
 */
package unnamed;

class PasswordChangeHandler implements ActionListener {
    final PasswordChangeDialog owner;

    PasswordChangeHandler(PasswordChangeDialog passwordchangedialog) {
        owner = passwordchangedialog;
    }


    @Override
    public void actionPerformed(ActionEvent actionevent) {
        UserPasswordDialog dialog = (UserPasswordDialog) actionevent.source;

    }
}
