package unnamed;

import com.alvavia.lib.tree.Node;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Keeps two id-to-node maps: a committed snapshot and a pending working map that lookups read and
 * edits change.
 */
public class MemoryNodeIndex implements NodeIndex {
    private Map<Integer, Node> committedNodes;
    private Map<Integer, Node> pendingNodes;

    /**
     * Must run before any other method, since both maps are null until then.
     */
    public void init() {
        this.committedNodes = new HashMap();
        this.pendingNodes = new HashMap();
    }

    @Override
    public void removeNode(Node nodeToRemove) {
        // Removes the whole subtree from the pending map only; the committed snapshot keeps those
        // ids.
        visitTree(nodeToRemove, new NodeVisitor() {
            @Override
            public void call(Node call) {
                MemoryNodeIndex.this.pendingNodes.remove(Integer.valueOf(call.id));
            }
        });
    }

    @Override
    public void refresh() {
    }

    @Override
    public void addNode(Node node) {
        visitTree(node, new NodeVisitor() {
            @Override
            public void call(Node call) {
                MemoryNodeIndex.this.updateNode(call);
            }
        });
        // Only the first add that leaves the committed map non-empty copies into it, so later adds
        // never reach the snapshot.
        if (this.committedNodes.isEmpty()) {
            this.committedNodes.putAll(this.pendingNodes);
        }
    }

    @Override
    public Map<Integer, Node> getNodesById() {
        return this.pendingNodes;
    }

    @Override
    public void updateNode(Node nodeToUpdate) {
        // Removing before putting is needed only for ordering; a plain put would replace the entry
        // as well.
        this.pendingNodes.remove(Integer.valueOf(nodeToUpdate.id));
        this.pendingNodes.put(Integer.valueOf(nodeToUpdate.id), nodeToUpdate);
    }

    @Override
    public void clear() {
    }

    /**
     * Drops all pending edits and restarts from a copy of the committed snapshot.
     */
    public void revertToCommitted() {
        this.pendingNodes.clear();
        this.pendingNodes.putAll(this.committedNodes);
    }

    /**
     * Root nodes are the same map as all pending nodes; no parent filtering happens here.
     */
    @Override
    public Map<Integer, Node> getRootNodes() {
        return this.pendingNodes;
    }

    // Visits children before their parent.
    private static void visitTree(Node node, NodeVisitor visitor) {
        Iterator it = node.getChildren().iterator();
        while (it.hasNext()) {
            visitTree((Node) it.next(), visitor);
        }
        visitor.call(node);
    }
}
