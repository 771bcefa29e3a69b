/*
 * Cell renderer that draws a tree row's branch lines, then its icon, then its text, each step
 * returning the x offset the next step starts from. accepts always returns false, and handleEvent
 * always returns false, so it consumes no events.
 */
package unnamed;

class SceneDelegate implements CellRenderer {

    final AirControlTestSuite owner;

    SceneDelegate(AirControlTestSuite owner) {
        this.owner = owner;
    }

    public void render(TreeRow node, ColumnDef column, TreeList tree, GLPainter g, int offset, int y) {
        offset = tree.drawTreeBranch(g, column, node, offset, y);
        offset = tree.drawCellIcon(g, column, node, offset, y);
        tree.drawCellText(g, column, node, offset, y);
    }
    
    public boolean accepts(TreeRow node) {
        return false;
    }
    public boolean handleEvent(Event event, TreeRow node, ColumnDef column, TreeList tree) {
        return false;
    }
    
}
