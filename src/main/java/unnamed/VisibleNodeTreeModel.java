/*
 * Presents only the visible nodes of a tree as rows under a fixed root. Top-level rows are the
 * root's visible children, and for deeper nodes hidden ancestors are skipped up to the nearest
 * visible one. Only top-level rows can be selected.
 */
package unnamed;

import com.alvavia.lib.tree.Node;

public class VisibleNodeTreeModel extends NodeTreeModel {

    protected Node rootNode;

    public VisibleNodeTreeModel(final Node rootNode) {
        this.rootNode = rootNode;
    }

    @Override
    public Object getItem(final int index) {
        // The index must be below getCount, and the visible-children list is fetched again on each
        // call.
        return this.rootNode.getVisibleChildren().get(index);
    }

    @Override
    public int getCount() {
        return this.rootNode.getVisibleChildren().size();
    }

    /**
     * Top-level rows report the root's visible children, while deeper rows count
     * only visible children.
     */
    @Override
    public int getChildCount(final Object o) {
        if (((Node) o).parent == this.rootNode) {
            return this.rootNode.getVisibleChildren().size();
        }
        return ((Node)this.getNode(o)).getVisibleChildren().size();
    }

    @Override
    public boolean canSelect(final Object o) {
        return ((Node) o).parent == this.rootNode;
    }

    @Override
    public Object getNode(final Object o) {
        // Direct children of the root have no parent row, so null is returned.
        if (((Node) o).parent == this.rootNode) {
            return null;
        }
        Node parent;
        // Walks upward past hidden ancestors; the result is null if none of them is visible.
        for (parent = ((Node) o).parent; parent != null && !parent.isVisible(); parent = parent.getParent()) {
        }
        return parent;
    }

    @Override
    public int indexOfItem(final Object o) {
        final Node node = (Node) o;
        if (node.parent == this.rootNode) {
            return this.rootNode.getVisibleChildren().indexOf(o);
        }
        Node parent;
        // Same walk as getNode; when no visible ancestor exists, parent is null and the next line
        // throws a NullPointerException.
        for (parent = ((Node) o).parent; parent != null && !parent.isVisible(); parent = parent.getParent()) {
        }
        return parent.getVisibleChildren().indexOf(node);
    }

    @Override
    public void setListener(final ColumnDef listener) {
    }
}
