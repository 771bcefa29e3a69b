/*
 * Flattens a node tree into a depth-first pre-order list and presents it as a flat table model
 * with no expansion, children or click handling. Cell text and icons come from each Node's
 * property accessors. setListener sorts the list in place by a column, using the first node that
 * can supply a comparator. The no-argument constructor leaves nodes null, so setNodes must be
 * called before any other use.
 */
package unnamed;

import com.alvavia.lib.tree.Node;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class TreeNodeList implements TreeDataModel {

	protected List<Node> nodes;

	public TreeNodeList() {

	}

	public TreeNodeList(Node list) {
		nodes = new ArrayList<Node>();
		addRecursive(list);
	}

	public TreeNodeList(List<Node> nodes) {
		this.nodes = nodes;
	}

	private void addRecursive(Node list) {
		// A NodeSource is replaced by the node it supplies, but the wrapper's own children are
		// still walked. A root A with children B and C, where B has child D, gives A, B, D, C.
		if (list instanceof NodeSource) {
			nodes.add(((NodeSource) list).getNode());
		} else {
			nodes.add(list);
		}
		if (list.hasChildren()) {
			for (Iterator iterator = list.getChildren().iterator(); iterator.hasNext();) {
				Node child = (Node) iterator.next();
				addRecursive(child);
			}
		}
	}

	@Override
	public boolean isVisible(Object row) {
		return true;
	}

	@Override
	public void setListener(ColumnDef column) {

		// An empty list needs no sorting.
		if (nodes.size() == 0) {
			return;
		}

		Comparator comparator = null;

		// Scans until some node returns a comparator; if none does, the order stays unchanged.
		for (Node node : nodes) {
			comparator = node.createComparator(column.property);
			if (comparator != null) {
				break;
			}
		}

		if (comparator != null) {

			// Sorts the held list itself, so a list passed to the constructor or to setNodes is
			// reordered too.
			Collections.sort(nodes, comparator);

			if (!column.ascending) {
				Collections.reverse(nodes);
			}
		}
	}

	@Override
	public int getCount() {
		return nodes.size();
	}

	@Override
	public Object getItem(int row) {
		return nodes.get(row);
	}

	@Override
	public boolean isExpanded(Object node) {
		return false;
	}

	@Override
	public int getSubItemCount(Object node) {
		return 0;
	}

	@Override
	public boolean canSelect(Object row) {
		return true;
	}

	@Override
	public Object getChild(Object node, int index) {
		return null;
	}

	@Override
	public void reset() {

	}

	@Override
	public Object getNode(Object row) {
		return null;
	}

	@Override
	public int indexOfItem(Object node) {
		return nodes.indexOf(node);
	}

	@Override
	public int getChildCount(Object node) {
		return 0;
	}

	@Override
	public Object getFirstChild(Object node) {
		return null;
	}

	@Override
	public String getIcon(Object row, String columnName) {
		return ((Node) row).getPropertyIcon(columnName);
	}

	@Override
	public String getText(Object row, String columnName) {
		return ((Node) row).getPropertyAsText(columnName);
	}

	@Override
	public Object getProperty(Object row, String columnName) {
		// Rows must be PropertyHolder instances here, while getIcon and getText cast them to Node.
		return ((PropertyHolder) row).getProperty(columnName);
	}

	@Override
	public void onItemClick(Object row) {

	}

	@Override
	public void onItemPressed(Object row) {

	}

	@Override
	public void onItemReleased(Object row) {

	}

	public List<Node> getNodes() {
		return nodes;
	}

	public void setNodes(List<Node> nodes) {
		this.nodes = nodes;
	}
}
