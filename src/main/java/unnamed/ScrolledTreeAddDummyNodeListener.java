/*
 * Action behind ScrolledTreeMenuProvider's Add entry: it creates a DummyNode, passing the clicked
 * node to its constructor, and asks the tree list to expand the new node.
 */
package unnamed;

import com.alvavia.ac.ui.tests.DummyNode;
import com.alvavia.lib.tree.Node;

class ScrolledTreeAddDummyNodeListener implements ActionListener {
    
    final ScrolledTreeMenuProvider owner;
    final Node node;
    final TreeList tree;
    
    ScrolledTreeAddDummyNodeListener(ScrolledTreeMenuProvider owner, Node node, TreeList tree) {
        this.owner = owner;
        this.node = node;
        this.tree = tree;
    }
    
    @Override
    public void actionPerformed(ActionEvent event) {
        // Each press uses the same fixed name and address, so nodes made by repeated presses can
        // only be told apart by identity.
        DummyNode newNode = new DummyNode("Dummy-x", "199.199.199.199", node);
        tree.expandItem(newNode);
    }
    
}
