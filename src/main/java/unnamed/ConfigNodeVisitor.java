package unnamed;

/**
 * Callback for ConfigTree.walk. Returning false stops the whole walk, not just the current branch.
 */
public interface ConfigNodeVisitor {
    /**
     * @param node node to visit
     * @return true if you want to visit next node
     */
    boolean visit(ConfigNode node);
}
