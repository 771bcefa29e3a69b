package unnamed;

import com.alvavia.lib.tree.Node;

/**
 * Tree of the device groups, read from the client's tree itself, so it shows the members that the
 * groups tracker builds as well as the nodes that the server's changes add, move or remove.
 */
class GroupTreeModel extends NodeTreeModel {
    GroupTreeModel(Node groupsRoot) {
        super(groupsRoot);
    }
}
