/*
 * Paints each permission cell's background by level: control permissions in the panel's
 * offlineColor and all others in onlineColor. It then draws the usual icon and text on top. It
 * never accepts rows and never consumes events.
 */
package unnamed;

class PermissionRenderer implements CellRenderer {

    final RoleEditPanel rolePanel;

    PermissionRenderer(RoleEditPanel roleeditpanel) {
        super();
        rolePanel = roleeditpanel;
    }

    @Override
    public void render(TreeRow treerow, ColumnDef columndef, TreeList treelist, GLPainter glpainter, int i, int j) {
        glpainter.setColor(((NodeRole)treerow.node).isControl() ? rolePanel.offlineColor : rolePanel.onlineColor);
        glpainter.fillRect(i, j, columndef.width, treelist.getRowHeight());
        treelist.drawCellWithIcon(treerow, columndef, i, j, glpainter);
    }

    @Override
    public boolean accepts(TreeRow treerow) {
        return false;
    }

    @Override
    public boolean handleEvent(Event event, TreeRow treerow, ColumnDef columndef, TreeList treelist) {
        return false;
    }
}
