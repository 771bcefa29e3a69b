/*
 * Presents a flat list of property holders as a table model with no expansion or children, where
 * the row index is the list position. Cell text, icons and values come from each holder's own
 * property accessors. setListener reorders the rows by a column.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ListTreeModel<T extends PropertyHolder> implements TreeDataModel {

	private List<T> nodes;

	public ListTreeModel(List<T> nodes) {
		this.nodes = nodes;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return nodes == null ? 0 : nodes.size();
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
	public Object getChild(Object node, int row) {
		return null;
	}

	@Override
	public boolean canSelect(Object row) {
		return true;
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
		return nodes.size();
	}

	@Override
	public Object getFirstChild(Object node) {
		return null;
	}

	@Override
	public String getIcon(Object row, String columnName) {
		// Row objects must be PropertyHolder instances for this cast.
		return ((PropertyHolder) row).getPropertyIcon(columnName);
	}

	@Override
	public String getText(Object row, String columnName) {
		return ((PropertyHolder) row).getPropertyAsText(columnName);
	}

	@Override
	public Object getProperty(Object row, String columnName) {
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

	@Override
	public void setListener(ColumnDef column) {

		// With no rows there is nothing to sort.
		if (nodes == null || nodes.size() == 0) {
			return;
		}

		// the first node decides how the column is sorted
		Comparator comparator = nodes.get(0).createComparator(column.property);

		// If the first node gives no comparator, the order stays as it is.
		if (comparator != null) {

			// Sorting a copy leaves the caller's list untouched; getNodes then returns the sorted
			// copy.
			nodes = new ArrayList<T>(nodes);

			Collections.sort(nodes, comparator);

			// Descending order comes from reversing the ascending result, e.g. 1,2,3 becomes
			// 3,2,1.
			if (!column.ascending) {
				Collections.reverse(nodes);
			}
		}
	}

	@Override
	public boolean isVisible(Object row) {
		return true;
	}

	public List<T> getNodes() {
		return nodes;
	}

	public void setNodes(List<T> nodes) {
		this.nodes = nodes;
	}
}
