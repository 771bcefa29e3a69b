/*
 * Lets a caller obtain a Node from any object that implements it.
 */
package unnamed;

import com.alvavia.lib.tree.Node;

public interface NodeSource {
    Node getNode();
}
