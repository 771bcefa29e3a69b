/*
 * When a node in the role panel's topology tree is clicked, logs the click, rebuilds the
 * permission preview for the focused node and requests a layout.
 */
package unnamed;

class PermissionChangeListener extends NoOpSelectionListener {

    final RoleEditPanel rolePanel;

    @Override
    public void onItemClicked(TreeList treelist, Object obj) {
        RoleEditPanel.logDebug((new StringBuilder()).append("changed to ").append(obj).toString());
        rolePanel.refreshPermissionPanel();
        rolePanel.markNeedsLayout();
    }

    PermissionChangeListener(RoleEditPanel roleeditpanel) {
        rolePanel = roleeditpanel;
    }
}
