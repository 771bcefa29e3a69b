/*
 * Toggles one permission's level: a control permission is set to 1 (Monitor in the panel's combo)
 * and any other to 3 (Control). It then refreshes the role's permissions and every view of the
 * panel.
 */
package unnamed;

class PermissionToggleAction implements ActionListener {

    final NodeRole permission;
    final RoleEditPanel rolePanel;

    PermissionToggleAction(RoleEditPanel roleeditpanel, NodeRole noderole) {
        rolePanel = roleeditpanel;
        permission = noderole;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        if(permission.isControl()) {
            permission.role = 1;
        } else {
            permission.role = 3;
        }
        rolePanel.role.refreshPermissions();
        rolePanel.refreshAll();
    }
}
