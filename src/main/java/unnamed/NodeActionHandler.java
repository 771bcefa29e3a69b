/*
 * An action listener that, when fired, asks its RoleEditPanel to grant permission on the node it
 * was built with.
 */
package unnamed;

import com.alvavia.ac.model.nodes.PlaceableNode;

class NodeActionHandler implements ActionListener {
    final PlaceableNode node;
    final RoleEditPanel owner;

    NodeActionHandler(RoleEditPanel owner, PlaceableNode node) {
        this.owner = owner;
        this.node = node;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.grantPermission(node);
    }
}
