/*
 * When a permission row is clicked, selects that permission's node in the role panel's topology
 * tree and asks the tree to scroll to its selection.
 */
package unnamed;

import com.alvavia.lib.tree.Node;

class TopologyNodeSelectionListener extends NoOpSelectionListener {

    final RoleEditPanel rolePanel;

    @Override
    public void onItemClicked(TreeList treelist, Object obj) {
        NodeRole noderole = (NodeRole)obj;
        rolePanel.topologyTable.requestScrollToSelection();
        Node node = noderole.node;
        rolePanel.topologyTable.selectItem(node);
    }

    TopologyNodeSelectionListener(RoleEditPanel roleeditpanel) {
        rolePanel = roleeditpanel;
    }
}
