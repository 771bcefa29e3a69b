/*
 * Opens the SSH keys dialog for the editor's config set when Edit is clicked, with an
 * AuthKeyResetAction as the dialog's listener for this property.
 */
package unnamed;

import com.alvavia.ac.configurator.AgrProperty;

class AuthKeyEditAction implements ActionListener {

    final AgrProperty property;

    final ConfigEditor owner;

    AuthKeyEditAction(ConfigEditor owner, AgrProperty property) {

        this.owner = owner;
        this.property = property;
    }

    @Override
    public void actionPerformed(ActionEvent event) {

        SshKeysDialog dialog = new SshKeysDialog(owner.configSet);
        dialog.showWithListener(this.owner, new AuthKeyResetAction(this));
    }

}
