/*
 * Opens the change-password dialog for a password property, with the length limit and user name
 * taken from the editor's config set, and hands the result to a CredentialsApplyAction.
 */
package unnamed;

import com.alvavia.ac.configurator.AgrProperty;

class CredentialsAction implements ActionListener {

    final AgrProperty property;

    final PropertyRowManager row;

    final ConfigEditor owner;

    CredentialsAction(ConfigEditor owner, AgrProperty property, PropertyRowManager row) {

        this.owner = owner;
        this.property = property;
        this.row = row;
    }

    @Override
    public void actionPerformed(ActionEvent event) {

        // The limit is 63, or 8 when isAllMd5 reports false.
        int maxLength = 63;

        if (!this.owner.configSet.isAllMd5()) {
            maxLength = 8;
        }

        // A fixed default user name is used when the config set has no admin username property.
        AgrProperty userNameProperty = this.owner.configSet.getProperty("admin:username");
        String userName = "ubnt";

        if (userNameProperty != null) {
            userName = userNameProperty.getValue();
        }

        ChangePasswordDialog dialog = new ChangePasswordDialog(maxLength, userName);
        dialog.addActionListener(new CredentialsApplyAction(this, dialog));
        dialog.show(this.owner);
    }
}
