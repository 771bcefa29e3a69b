/*
 * Paints each topology row's inherited permission tint, looked up in the role panel's nodeColors
 * map, behind the usual device icon and name; rows without a tint are drawn normally.
 */
package unnamed;

import com.alvavia.lib.tree.Node;

class TopologyAccessRenderer extends DeviceIconRenderer {

    final RoleEditPanel rolePanel;

    @Override
    public void render(TreeRow treerow, ColumnDef columndef, TreeList treelist, GLPainter glpainter, int i, int j) {
        GLColor glcolor = rolePanel.nodeColors.get((Node)treerow.node);
        if(glcolor != null) {
            glpainter.setColor(glcolor);
            glpainter.fillRect(i, j, columndef.width, treelist.getRowHeight());
        }
        super.render(treerow, columndef, treelist, glpainter, i, j);
    }

    TopologyAccessRenderer(RoleEditPanel roleeditpanel, AbstractServerState viewcontext) {
        super(viewcontext);
        rolePanel = roleeditpanel;
    }
}
