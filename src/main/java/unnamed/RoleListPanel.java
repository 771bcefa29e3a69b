/*
 * Lists the Role nodes under the user roles group with their admin flags and branch permissions.
 * Every user gets View, while Edit, Add and Remove are registered only when the current user's
 * role can manage users. The Edit and Remove buttons are kept from createToolbar so that
 * refreshContent can disable them whenever a system role is among the tree's nodes. A similar
 * system-role check on the first node makes getSelectionMode return 3, which stops double-click
 * editing.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Role;
import com.alvavia.lib.tree.Node;

import java.util.List;

public class RoleListPanel extends AbstractNodeListPanel {
    private ButtonWidget removeButton;
    private ButtonWidget editButton;

    public RoleListPanel() {
        init();
    }

    public RoleListPanel(NavigationController controller) {
        this.model = controller;
        init();
    }

    @Override
    protected Widget createPlaceholder() {
        return null;
    }

    @Override
    protected List<Node> loadNodes() {
        return App.getService().getUserRolesGroup().collectNodesByClassToNodeList(Role.class);
    }

    @Override
    protected void addColumns() {
        nodeTree.addColumn(new ColumnDef("nodeName", "Role", 200));
        nodeTree.addColumn(new ColumnDef("canManageServer", "Admin", 100));
        nodeTree.addColumn(new ColumnDef("canManageUsers", "Super Admin", 100));
        nodeTree.addColumn(new ColumnDef("permissions", "Topology Branch Access Permissions", 500));
    }

    @Override
    protected void addActions() {
        addViewAction(true, true);

        if (service.getCurrentUser().getRole().getCanManageUsers()) {
            addEditAction(true, true);
            addCreateAction(Role.class, true, true);
            addRemoveAction(true, true);
        }
    }

    @Override
    protected Node getRootNode() {
        return service.getUserRolesGroup();
    }

    @Override
    protected void onInit() {

    }

    @Override
    protected Size getEditorSize() {
        // Narrower than the base editor size of 1100 by 600.
        return new Size(970, 600);
    }

    @Override
    protected ContainerWidget createToolbar() {
        // Keeps the Remove and Edit buttons so that refreshContent can disable them for system roles.
        ContainerWidget panel = super.createToolbar();
        for (Widget c : panel.getChildWidgets()) {
            if (c instanceof ButtonWidget && "Remove".equals(((ButtonWidget) c).getText())) {
                removeButton = (ButtonWidget) c;
            } else if (c instanceof ButtonWidget && "Edit".equals(((ButtonWidget) c).getText())) {
                editButton = (ButtonWidget) c;
            }
        }
        return panel;
    }

    @Override
    protected void refreshContent() {
        super.refreshContent();

        // If any selected role is a system role, Edit and Remove are both disabled.
        for (Node node : nodeTree.getNodes()) {
            if (node instanceof Role && ((Role) node).isSystem()) {
                // The null checks cover users without the manage-users permission, whose toolbar
                // has no Edit or Remove button.
                if (removeButton != null) {
                    removeButton.setDisabled(true);
                }

                if (editButton != null) {
                    editButton.setDisabled(true);
                }
                return;
            }
        }

        // Both buttons are enabled here whatever the selection size, replacing what
        // updateButtonStates set inside super.refreshContent.
        if (removeButton != null) {
            removeButton.setDisabled(false);
        }

        if (editButton != null) {
            editButton.setDisabled(false);
        }
    }

    @Override
    protected int getSelectionMode() {
        List nodes = this.nodeTree.getNodes();
        if (nodes.size() > 0) {
            // Only the first node is checked, and it is cast to Role, so every node in this tree
            // must be a Role.
            if (((Role) nodes.get(0)).isSystem()) {
                return 3;
            }
        }
        return 0;
    }
}
