package unnamed;

import com.alvavia.lib.tree.Node;

/**
 * Callback applied to each node during a tree walk.
 */
interface NodeVisitor {
    void call(Node node);
}
