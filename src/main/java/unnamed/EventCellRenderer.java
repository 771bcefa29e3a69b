/*
 * Draws an event-tree cell as branch lines, then icon, then text, with each draw call returning
 * the x where the next part starts; it handles no input events and accepts no rows.
 */
package unnamed;

class EventCellRenderer implements CellRenderer {
	
    final EventLogPanel owner;

    EventCellRenderer(EventLogPanel owner) {
        this.owner = owner;
    }

    @Override
    public void render(TreeRow row, ColumnDef column, TreeList treeList, GLPainter painter, int x, int height) {
        x = treeList.drawTreeBranch(painter, column, row, x, height);
        x = treeList.drawCellIcon(painter, column, row, x, height);
        treeList.drawCellText(painter, column, row, x, height);
    }

    @Override
    public boolean handleEvent(Event event, TreeRow row, ColumnDef column, TreeList treeList) {
        return false;
    }

    @Override
    public boolean accepts(TreeRow treeRow) {
        return false;
    }
}
