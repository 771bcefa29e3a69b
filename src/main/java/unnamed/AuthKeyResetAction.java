/*
 * Dialog callback that sets the auth-keys property's original value to a fixed marker, marks the
 * editor dirty and refills its rows.
 */
package unnamed;

class AuthKeyResetAction implements ActionListener {

    final AuthKeyEditAction parent;

    AuthKeyResetAction(AuthKeyEditAction parent) {

        this.parent = parent;
    }

    @Override
    public void actionPerformed(ActionEvent event) {

        this.parent.property.setOriginalValue("---MAGIC_NO_AUTH---");
        parent.owner.dirty = true;
        parent.owner.refreshRows();
    }
}
