package unnamed;

import com.alvavia.lib.tree.Node;

import java.util.List;

/**
 * A current panel that follows the selection: it is given the selected nodes, a node to select and
 * the node to edit.
 */
public interface NodePanel {
    void updateNodes(List<Node> nodes);

    void selectNode(Node node);

    void showNodeEditor(Node node, Node rootNode, int mode);
}
