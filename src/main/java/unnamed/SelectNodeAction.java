/*
 * Listener bound to one node at creation; each action passes that node to the owning
 * LiveViewPanel's resetNodePosition.
 */
package unnamed;

import com.alvavia.lib.tree.Node;

class SelectNodeAction implements ActionListener {
    final Node node;
    final LiveViewPanel owner;

    SelectNodeAction(LiveViewPanel liveViewPanel, Node node) {
        this.owner = liveViewPanel;
        this.node = node;
    }

    @Override
    public void actionPerformed(ActionEvent action) {
        this.owner.resetNodePosition(this.node);
    }
}
