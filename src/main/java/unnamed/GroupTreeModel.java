package unnamed;

import com.alvavia.lib.tree.Node;

/**
 * Tree of the device groups, sorted by name.
 */
class GroupTreeModel extends SortedNodeTreeModel {
    GroupTreeModel(Node groupsRoot) {
        super(groupsRoot, "nodeName", true);
    }
}
