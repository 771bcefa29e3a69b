/*
 * Contract for drawing a tree-list cell, handling its events and reporting which rows it accepts.
 */
package unnamed;

public interface CellRenderer {

	void render(TreeRow row, ColumnDef column, TreeList tree, GLPainter pt, int x, int y);
	boolean handleEvent(Event event, TreeRow row, ColumnDef column, TreeList tree);
	boolean accepts(TreeRow row);
}
