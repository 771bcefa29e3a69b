/*
 * Node list panel showing users from the service's users group, with edit, create and remove
 * actions offered only to full administrators.
 */
package unnamed;

import com.alvavia.ac.model.nodes.User;
import com.alvavia.lib.tree.Node;

import java.util.List;

public class UserListPanel extends AbstractNodeListPanel {

    public UserListPanel() {
        init();
    }

    public UserListPanel(NavigationController component) {
        // The model is set before init, so setup can use it.
        model = component;
        init();
    }

    @Override
    protected Widget createPlaceholder() {
        // No placeholder widget is supplied.
        return null;
    }

    @Override
    protected void onInit() {

    }

    @Override
    protected void addColumns() {
        // Column keys name user properties; the numbers are column widths.
        nodeTree.addColumn(new ColumnDef("nodeName", "User", 120));
        nodeTree.addColumn(new ColumnDef("firstName", "First Name", 120));
        nodeTree.addColumn(new ColumnDef("lastName", "Last Name", 120));
        nodeTree.addColumn(new ColumnDef("roleName", "Role", 100));
        nodeTree.addColumn(new ColumnDef("email", "E-Mail", 140));
        nodeTree.addColumn(new ColumnDef("loggedIn", "Logged-In", 80));
        nodeTree.addColumn(new ColumnDef("numSessions", "Open Sessions", 90));
        nodeTree.addColumn(new ColumnDef("loggedInOn", "Last Login Time", 120));
    }

    @Override
    protected List<Node> loadNodes() {
        // Collects User nodes under the users group into the list.
        return service.getUsersGroup().collectNodesByClassToNodeList(User.class);
    }

    @Override
    protected void addActions() {
        // Viewing is always offered; changing users requires a full-admin role of the current
        // user.
        addViewAction(true, true);
        if (service.getCurrentUser().getRole().isFullAdmin()) {
            addEditAction(true, true);
            addCreateAction(User.class, true, true);
            addRemoveAction(true, true);
        }
    }

    @Override
    protected Node getRootNode() {
        return service.getUsersGroup();
    }

    @Override
    protected Size getEditorSize() {
        // Fixed editor size of 1050 by 590.
        return new Size(1050, 590);
    }
}
