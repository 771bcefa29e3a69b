/*
 * Layout record for one visible tree row, holding its node, index, expand state, nesting level,
 * connector type, line mask and three metrics. The index, where -1 means unset, places the row on
 * screen below the tree's header and offset by its scroll.
 */
package unnamed;

public class TreeRow {
	public static final int CONN_TYPE_1 = 1;
	public static final int CONN_TYPE_2 = 2;
	public static final int CONN_TYPE_3 = 3;
	public static final int CONN_TYPE_4 = 4;

	public int rowY;
	public int index;
	public boolean expanded = false;
	public boolean expandable = false;
	public Object node;
	public int connectionType = -1;
	public int linesMask = 0;
	public int level = 0;
	public int metricA;
	public int metricB;
	public int metricC;

	public int computeY(final TreeList grid) {
		// Example: a tree top of 10, a header of 20, index 3, a row height of 18 and a scroll of
		// 30 give 10 + 20 + 54 - 30 = 54.
		return grid.getBounds().y + grid.getHeaderHeight()
				+ index * grid.getRowHeight()
				- grid.getScrollPane().getScrollOffset().y;
	}

	public boolean hasIndex() {
		return index != -1;
	}

	public void clearIndex() {
		index = -1;
	}

	@Override
	public String toString() {
		return "Row [y=" + rowY + ", idx=" + index + ", isExpanded="
				+ expanded + ", canExpand=" + expandable + ", node=" + node
				+ ", connType=" + connectionType + ", linesMask=" + linesMask
				+ ", level=" + level + "]";
	}

}
