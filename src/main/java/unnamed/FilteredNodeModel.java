/*
 * Wraps a node tree model so that tree queries see only nodes the matcher accepts. Every query
 * reads the current filter field, so setFilter affects the next call. A child is listed only if
 * both it and its parent match. Parents are found by climbing to the nearest visible ancestor that
 * still matches.
 */
package unnamed;

import com.alvavia.lib.tree.Node;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@SuppressWarnings("unchecked")
public class FilteredNodeModel extends NodeTreeModel {

    /**
     * The default filter accepts any non-null node. The constructor keeps this default when it is
     * given a null matcher.
     */
    private NodeMatcher filter = Objects::nonNull;

    public FilteredNodeModel(Node origin) {
        super(origin);
    }

    public FilteredNodeModel(Node origin, NodeMatcher f) {
        this(origin);
        if (f != null) {
            filter = f;
        }
    }

    @Override
    public boolean isVisible(Object item) {
        Node node = (Node) item;
        // A node must pass the filter and also report itself visible.
        return filter.matchesNode(node) && node.isVisible();
    }


    @Override
    public int getSubItemCount(Object node) {
        return getVisibleChildren(node).size();
    }

    @Override
    public List<Node> getVisibleChildren(Object item) {
        Node node = (Node) item;
        List<Node> fchilds = new ArrayList();
        // A parent that fails the filter yields no children, even if some of its children would
        // match.
        if (filter.matchesNode(node)) {
            List<Node> childs = node.getVisibleChildren();
            for (Node child : childs) {
                if (filter.matchesNode(child)) {
                    fchilds.add(child);
                }
            }
        }

        return fchilds;
    }

    @Override
    public Object getFirstChild(Object node) {
        List<Node> childs = getVisibleChildren(node);
        return childs.size() > 0 ? childs.get(0) : null;
    }


    @Override
    public int indexOfItem(Object o) {
        Node asn = (Node) o;
        // The model's root node always has index 0 and is never looked up in a parent list.
        if (asn == node) {
            return 0;
        }
        if (filter.matchesNode(asn)) {
            Node p = (Node) getNode(asn);
            if (p == null) {
                // This happens when a matching non-root node has no visible, matching ancestor.
                throw new RuntimeException("node parent is null");
            }
            List childs = getVisibleChildren(p);
            return childs.indexOf(asn);
        }
        return -1;
    }

    @Override
    public int getChildCount(Object item) {
        Node smn = (Node) item;

        // Below the root, the count returned is the number of filtered siblings under the node's
        // filtered parent. For example, if the parent has three matching children, it returns 3.
        if (smn == node) {
            return 1;
        }

        if (filter.matchesNode(smn)) {
            return getVisibleChildren(getNode(smn)).size();
        }

        return 0;
    }

    @Override
    public Object getNode(Object item) {
        Node asn = (Node) item;
        Node ancestor = null;
        if (filter.matchesNode(asn)) {
            if (asn == node) {
                return null;
            }

            // nearest visible ancestor that still matches the filter
            ancestor = asn.getParent();
            // The climb stops at the first ancestor that fails the filter. With the default
            // filter, a null parent ends it.
            while (filter.matchesNode(ancestor)) {
                if (ancestor.isVisible()) {
                    return ancestor;
                }
                ancestor = ancestor.getParent();
            }
        }
        return null;
    }

    public void setFilter(NodeMatcher filter) {
        this.filter = filter;
    }
}
