/*
 * Editor for a user role. It has a name field, two capability checkboxes, and a split view that
 * pairs the role's permission list with the whole topology tree, where each tree row is tinted by
 * the permission it inherits. Focusing a tree node rebuilds the preview strip: if the node has a
 * permission, the strip shows it with a change or remove button; if not, it shows a level combo
 * and Add. Clicking a permission row selects its node in the tree. Every permission change ends in
 * refreshAll. Inputs are enabled only when isChanged() is true; canSave validates, and applyEdits
 * copies the name and flags into the role.
 */
package unnamed;

import com.alvavia.ac.model.nodes.PlaceableNode;
import com.alvavia.ac.model.nodes.Role;
import com.alvavia.ac.model.nodes.TopologyRoot;
import com.alvavia.ac.model.nodes.User;
import com.alvavia.ac.ui.panels.UIUtils;
import com.alvavia.lib.tree.Node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RoleEditPanel extends NodeEditDialog {

    /**
     * Tint for any permission that is not control; PermissionRenderer and TopologyAccessRenderer
     * also read it.
     */
    GLColor onlineColor;
    /**
     * Tint for control permissions, shared with the same renderers.
     */
    GLColor offlineColor;
    /**
     * The role being edited. It is package-visible for the helper listeners and must be set by
     * setNodes or setRole before buildContent.
     */
    Role role;
    private LabelWidget nameField;
    /**
     * Package-visible so that AdminCheckListener can disable and clear it when admin is unticked.
     */
    CheckBox canManageUsersCheck;
    private CheckBox adminCheck;
    private TreeList permissionTable;
    TreeList topologyTable;
    private ContainerWidget previewPanel;
    /**
     * Recreated each time the preview shows a node without a permission; grantPermission reads its
     * current selection.
     */
    private ListWidget permissionCombo;
    /**
     * Level preselected in each new combo. It starts at 1 (Monitor) and then remembers the last
     * level granted.
     */
    private int permissionLevel;
    /**
     * Tint per topology node, rebuilt by refreshNodeColors and read by TopologyAccessRenderer. A
     * node with no inherited permission maps to null, so its row is drawn without a tint.
     */
    Map<Node, GLColor> nodeColors;

    public RoleEditPanel() {
        // Both tints are drawn at 0.2 alpha underneath the row content.
        onlineColor = GLColor.fromRgba(0xe81bc, 0.2F);
        offlineColor = GLColor.fromRgba(0x7700, 0.2F);
        permissionLevel = 1;
        nodeColors = new HashMap();
    }

    @Override
    public boolean isStandalone() {
        return false;
    }

    @Override
    public void setNodes(List<Node> list) {
        // Only the first node is used: an empty list throws IndexOutOfBoundsException, and a first
        // element that is not a Role throws ClassCastException.
        role = (Role)list.get(0);
    }

    public void setRole(Role newRole) {
        role = newRole;
    }

    @Override
    public List<Node> getNodes() {
        return role.getAsList();
    }

    @Override
    public void buildContent() {
        contentPanel.setGridLayout(new Margins(0), new Margins(2));
        // A null permission list is replaced by an empty one before the table model and the
        // permission lookups below use it.
        if(role.getPermissions() == null) {
            role.setPermissions(new ArrayList());
        }
        nameField = new LabelWidget(role.getName());
        nameField.setDisabled(!isChanged());
        nameField.setWidth(200);
        contentPanel.addCell(new WidgetGroup(5, "Role Name", nameField)).left().padTop(10).padBottom(10);
        // The admin box gets AdminCheckListener, which disables and clears the super-admin box
        // whenever admin is unticked. Both boxes start from the role's stored flags.
        contentPanel.addCell(new WidgetGroup(5, (adminCheck = (CheckBox)new CheckBox("Can Manage Server and Change Server Settings (Admin)", role.getCanManageServer()).setDisabled(!isChanged())))).expandX().left().padBottom(10);
        adminCheck.setChangeListener(new AdminCheckListener(this));
        contentPanel.addCell(new WidgetGroup(5, canManageUsersCheck = (CheckBox)new CheckBox("Can Manage Users and User Roles (Super Admin)", role.getCanManageUsers()).setDisabled(!isChanged()))).expandX().left().padBottom(10);
        ContainerWidget panel = new ContainerWidget();
        panel.setGridLayout(new Margins(0));
        ContainerWidget panel1 = new ContainerWidget();
        ContainerWidget panel2 = new ContainerWidget();
        panel2.setGridLayout(new Margins(2));
        SimpleLabel permissionsLabel = new SimpleLabel("Topology Access Permissions");
        permissionsLabel.setFontSize(5);
        contentPanel.addCell(permissionsLabel).expandX().left();
        // Permission rows are drawn by PermissionRenderer, so each row's background shows its
        // level.
        permissionTable = new TreeList(new ListTreeModel(role.getPermissions()));
        permissionTable.addColumn(new ColumnDef("permission", "Permission", 80).setRenderer(new PermissionRenderer(this)));
        permissionTable.addColumn(new ColumnDef("branchNode", "Topology Branch", 220));
        panel1.setGridLayout(new Margins(2));
        panel1.addCell(UIUtils.decorateList(permissionTable)).expandX().fillX().expandY();
        topologyTable = new TreeList();
        // The tree shows the whole topology from its root, expanded, with rows tinted by
        // TopologyAccessRenderer from nodeColors.
        topologyTable.setModel(new NodeTreeModel(context.getTopologyRoot()));
        topologyTable.addColumn((new ColumnDef("nodeName", "Topology Access Preview", 650)).setVisible(true).setEnabled(true).setRenderer(new TopologyAccessRenderer(this, context)));
        topologyTable.expandAnimated(context.getTopologyRoot());
        panel2.addCell(UIUtils.decorateList(topologyTable)).expandX().fillX().expandY();
        previewPanel = new ContainerWidget();
        panel2.addCell(previewPanel).markNewRow().fillX();
        panel.addCell(panel2).expandX().expandY().fill().width(500);
        panel.addCell(panel1).expandY().fill().width(350);
        contentPanel.addCell(panel).markNewRow().fill().expandY();
        // Focusing a tree node rebuilds the preview; clicking a permission row selects its node in
        // the tree.
        topologyTable.addListener(new PermissionChangeListener(this));
        permissionTable.addListener(new TopologyNodeSelectionListener(this));
        // Selects the root before the first preview and colour pass run.
        topologyTable.setSingleSelection(context.getTopologyRoot());
        refreshPermissionPanel();
        refreshNodeColors();
        if(changed) {
            nameField.select();
        }
    }

    /**
     * Recomputes every tint from scratch by walking the topology from the root, starting with no
     * inherited colour.
     */
    private void refreshNodeColors() {
        nodeColors.clear();
        colorNodeTree(context.getTopologyRoot(), null);
    }

    /**
     * A node's own permission decides its tint; without one, the node keeps its parent's tint.
     * Example: Control on a site with no permissions below tints every node under that site with
     * offlineColor.
     */
    private GLColor resolveNodeColor(PlaceableNode placeablenode, GLColor glcolor) {
        NodeRole noderole = role.getPermission(placeablenode);
        return noderole != null ? (noderole.isControl() ? offlineColor : onlineColor) : glcolor;
    }

    /**
     * Depth-first walk: the loop's update clause recurses into each child, passing this node's
     * resolved colour down.
     */
    private void colorNodeTree(PlaceableNode placeablenode, GLColor glcolor) {
        GLColor nodeColor = resolveNodeColor(placeablenode, glcolor);
        nodeColors.put(placeablenode, nodeColor);
        PlaceableNode child;
        for(Iterator iterator = placeablenode.getChildren().iterator(); iterator.hasNext(); colorNodeTree(child, nodeColor)) {
            child = (PlaceableNode)iterator.next();
        }

    }

    /**
     * Rebuilds the preview strip for the tree's focused node, which must be a PlaceableNode. If
     * the node has a permission, the strip describes it and offers a level toggle on the topology
     * root or Remove elsewhere. If not, the strip clears the table selection and shows a
     * Monitor/Control combo with Add.
     */
    final void refreshPermissionPanel() {
        previewPanel.disposeChildren();
        previewPanel.setGridLayout(new Margins(0), new Margins(2));
        PlaceableNode placeablenode = (PlaceableNode)topologyTable.getFocusedItem();
        logDebug((new StringBuilder()).append("focus ").append(placeablenode).toString());
        NodeRole noderole = role.getPermission(placeablenode);
        if(noderole != null) {
            previewPanel.addLabel((new StringBuilder()).append("Permission to ").append(noderole.describe()).toString()).expandX();
            // The root's permission can only be switched between levels, never removed.
            if(placeablenode instanceof TopologyRoot) {
                previewPanel.addCell(new ButtonWidget((new StringBuilder()).append("Change to ").append(noderole.isControl() ? "Monitor" : "Control").toString(), new PermissionToggleAction(this, noderole)).setDisabled(!isChanged()));
            } else {
                previewPanel.addCell(new ButtonWidget("Remove", new RevokePermissionAction(this, placeablenode)).setDisabled(!isChanged()));
            }
            // Keeps the permission table's selection on the permission shown in the preview.
            if(permissionTable.getFocusedItem() != noderole) {
                permissionTable.setSingleSelection(noderole);
            }
        } else {
            permissionTable.setSingleSelection((Object)null);
            // Values 1 and 3 are the same two levels that PermissionToggleAction switches between.
            permissionCombo = new ListWidget(new String[] {
                "Monitor", "Control"
            }, new Object[] {
                Integer.valueOf(1), Integer.valueOf(3)
            });
            permissionCombo.selectByValue(Integer.valueOf(permissionLevel));
            permissionCombo.setDisabled(!isChanged());
            previewPanel.addLabel("Permission to");
            previewPanel.addCell(permissionCombo).width(80);
            previewPanel.addLabel(placeablenode.getNodeName());
            previewPanel.addCell(new ButtonWidget("Add", new NodeActionHandler(this, placeablenode)).setDisabled(!isChanged()));
        }
        markNeedsLayout();
    }

    /**
     * Removes the node's own permission; refreshAll then recolours the node's subtree from its
     * nearest ancestor that has a permission.
     */
    public void revokePermission(PlaceableNode placeablenode) {
        NodeRole noderole = role.getPermission(placeablenode);
        role.removePermission(noderole);
        refreshAll();
    }

    /**
     * Creates a permission at the combo's selected level, adds it, and selects its row once the
     * table has been reset. It then stores that level so the next combo preselects it.
     */
    public void grantPermission(PlaceableNode placeablenode) {
        NodeRole noderole = new NodeRole(placeablenode, permissionCombo.getSelectedInteger());
        role.addPermission(noderole);
        refreshPermissionTable();
        permissionTable.setSingleSelection(noderole);
        permissionLevel = (Integer)permissionCombo.getSelectedValue();
        refreshAll();
    }

    /**
     * The table is refreshed first so that rows exist when the preview selects one, then the
     * preview is rebuilt, then the tints.
     */
    final void refreshAll() {
        refreshPermissionTable();
        refreshPermissionPanel();
        refreshNodeColors();
    }

    private void refreshPermissionTable() {
        permissionTable.resetCells();
        markNeedsLayout();
    }

    @Override
    public void layoutButtons(ButtonBar buttonbar) {
    }

    /**
     * Returns true when any user is assigned this role, not only the current one.
     */
    private boolean isCurrentUserAdmin() {
        User user;
        for(Iterator iterator = context.getUsers().iterator(); iterator.hasNext(); ) {
            user = (User)iterator.next();
            if(user.getRoleId() == role.id) {
                return true;
            }
        }

        return false;
    }

    /**
     * Exact, case-sensitive match against every role in the user-roles group; canSave calls it
     * only when the typed name differs from the role's current name.
     */
    private boolean roleNameExists(String s) {
        Role otherRole;
        for(Iterator iterator = context.getUserRolesGroup().collectNodesByClass(Role.class).iterator(); iterator.hasNext();) {
            otherRole = (Role)iterator.next();
            if(otherRole.getName().equals(s)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Writes both capability flags to the role first, so that isFullAdmin reflects the checkboxes;
     * the name is written only by applyEdits. Checks run in order: blank name, duplicate name,
     * then that an admin still remains.
     */
    @Override
    public boolean canSave() {
        role.setCanManageServer(adminCheck.isChecked());
        role.setCanManageUsers(adminCheck.isChecked() && canManageUsersCheck.isChecked());
        String s;
        if(nameField.isBlank()) {
            s = "Please enter role name";
            nameField.select();
        } else
        if(role.getName() != null && !role.getName().equals(nameField.getText()) && roleNameExists(nameField.getText())) {
            s = (new StringBuilder()).append("Role named \"").append(nameField.getText()).append("\" already exists. Please choose another name.").toString();
            nameField.select();
        } else
        if(!role.isFullAdmin() || !isCurrentUserAdmin()) {
            boolean flag = false;
            Iterator iterator = context.getUsers().iterator();
            do {
                if(!iterator.hasNext()) {
                    break;
                }
                User user = (User)iterator.next();
                if(user.getRoleId() == role.id || !user.isFullAdmin()) {
                    continue;
                }
                flag = true;
                break;
            } while(true);
            if(!flag) {
                s = "There should be at least one user account with administrative privileges assigned";
            } else {
                s = null;
            }
        } else {
            s = null;
        }
        if(s != null) {
            // Shows the first failing message and returns false so that the dialog stays open.
            Dialog.showError(s, this);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void applyEdits() {
        // Applies the same AND rule as canSave, so super admin is stored only together with admin.
        role.setCanManageServer(adminCheck.isChecked());
        role.setCanManageUsers(adminCheck.isChecked() && canManageUsersCheck.isChecked());
        role.setName(nameField.getText());
    }
}
