/*
 * List model for the backup history table that sorts its own list in place for a column: the first
 * node supplies a comparator for the column's property, and descending order comes from reversing
 * the sorted list.
 */
package unnamed;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class SortingTableModel<T extends PropertyHolder> extends ListTreeModel<T> {
	final BackupHistoryPanel panel;

	SortingTableModel(BackupHistoryPanel panel, List nodes) {
		super(nodes);
		this.panel = panel;
	}

	@Override
	public void setListener(ColumnDef listener) {
		List nodeList = getNodes();
		// A null or empty list, or a null comparator, leaves the order unchanged.
		if (nodeList == null || nodeList.size() == 0) {
			return;
		}
		PropertyHolder sampleNode = (PropertyHolder) nodeList.get(0);
		Comparator c = sampleNode.createComparator(listener.property);

		if (c != null) {
			Collections.sort(nodeList, c);
			if (!listener.ascending) {
				Collections.reverse(nodeList);
			}
		}
	}
}
