/*
 * Button action bound to one topology node; a click asks the role panel to remove that node's
 * permission and refresh its views.
 */
package unnamed;

import com.alvavia.ac.model.nodes.PlaceableNode;

class RevokePermissionAction implements ActionListener {

    final PlaceableNode node;
    final RoleEditPanel rolePanel;

    RevokePermissionAction(RoleEditPanel roleeditpanel, PlaceableNode placeablenode) {
        rolePanel = roleeditpanel;
        node = placeablenode;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        rolePanel.revokePermission(node);
    }
}
