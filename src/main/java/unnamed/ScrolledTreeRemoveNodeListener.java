/*
 * Action behind ScrolledTreeMenuProvider's Remove entry: it detaches the clicked node from its
 * parent node first and then removes the node from the scrolled tree list.
 */
package unnamed;

import com.alvavia.lib.tree.Node;

class ScrolledTreeRemoveNodeListener implements ActionListener {
    
    final ScrolledTreeMenuProvider owner;
    final Node node;
    final TreeList tree;
    
    ScrolledTreeRemoveNodeListener(ScrolledTreeMenuProvider owner, Node node, TreeList tree) {
        this.owner = owner;
        this.node = node;
        this.tree = tree;
    }
    
    @Override
    public void actionPerformed(ActionEvent event) {
        node.getParent().remove(node);
        tree.removeItem(node);
    }
    
}
