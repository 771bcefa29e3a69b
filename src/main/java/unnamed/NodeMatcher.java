package unnamed;

import com.alvavia.lib.tree.Node;

/**
 * A very simple functional interface to match nodes inside data structures
 */
public interface NodeMatcher {
    /**
     * Returns true when the node meets this matcher's test.
     */
    boolean matchesNode (Node node);
}
