/*
 * A Runnable that moves a node under the parent id it carries, through reparentNode with flags
 * true, false.
 */
package unnamed;

import com.alvavia.lib.tree.Node;

class NodeReparentTask implements Runnable {

    final TreeEventRelay owner;
    final Node node;


    NodeReparentTask(TreeEventRelay owner, Node node) {
        this.owner = owner;
        this.node = node;
    }

    @Override
    public void run() {
        owner.session.reparentNode(node, node.parentId, true, false);
    }
}
