/*
 * A Runnable that inserts a node into the session's tree at a given position through
 * addChildQuietly.
 */
package unnamed;

import com.alvavia.lib.tree.Node;

class NodeAddTask implements Runnable {

    final TreeEventRelay owner;
    final Node node;
    final int position;


    NodeAddTask(TreeEventRelay owner, Node node, int position) {
        this.owner = owner;
        this.node = node;
        this.position = position;
    }

    @Override
    public void run() {
        owner.session.addChildQuietly(node, position);
    }
}
