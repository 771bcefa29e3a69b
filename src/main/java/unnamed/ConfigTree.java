package unnamed;

import java.util.Map;

/**
 * Tree of config nodes below a single root node.
 */
public class ConfigTree {
    /**
     * Named ROOT_NAME with no parent, so isRoot() holds for it.
     */
    private final ConfigNode root = new ConfigNode(ConfigNode.ROOT_NAME, null);

    /**
     * Visits the root first, then each node's children in their sorted order.
     */
    protected void walk(ConfigNodeVisitor visitor) {
        walkNode(root, visitor);
    }

    // Depth-first walk; stops as soon as the visitor returns false
    private boolean walkNode(ConfigNode node, ConfigNodeVisitor visitor) {
        boolean result = visitor.visit(node);
        if (result) {
            for (Map.Entry<String, ConfigNode> entry : node.children.entrySet()) {
                result = walkNode(entry.getValue(), visitor);
                if (!result) {
                    break;
                }
            }
        }
        // A false result is passed up, so the remaining siblings of every ancestor are skipped
        // too.
        return result;
    }

    /**
     * @return root node;
     */
    public ConfigNode getRoot() {
        return root;
    }
}
