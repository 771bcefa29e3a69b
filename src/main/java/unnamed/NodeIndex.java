/*
 * Index of Node objects by integer id, with a separate map of root nodes, changed through add,
 * remove and update calls, plus clear and refresh operations.
 */
package unnamed;

import com.alvavia.lib.tree.Node;

import java.util.Map;

public interface NodeIndex {
    void clear();

    void refresh();

    Map<Integer, Node> getNodesById();

    Map<Integer, Node> getRootNodes();

    void addNode(Node node);

    void removeNode(Node node);

    void updateNode(Node node);
}
