/*
 * Keeps the super-admin checkbox of a RoleEditPanel usable only while the admin checkbox is
 * ticked, and clears it whenever admin is unticked.
 */
package unnamed;

class AdminCheckListener implements ActionListener {

    final RoleEditPanel rolePanel;

    AdminCheckListener(RoleEditPanel roleeditpanel) {
        super();
        rolePanel = roleeditpanel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        if(((CheckBox)event.source).isChecked()) {
            rolePanel.canManageUsersCheck.setDisabled(false);
        } else {
            rolePanel.canManageUsersCheck.setDisabled(true);
            rolePanel.canManageUsersCheck.setChecked(false);
        }
    }
}
