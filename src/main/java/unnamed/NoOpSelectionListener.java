/*
 * Implements all seven TreeListListener callbacks with empty bodies, so a tree list given this
 * listener ignores every event. A subclass can override only the callbacks it needs.
 */
package unnamed;

import com.alvavia.lib.glwidgets.Point;

public class NoOpSelectionListener implements TreeListListener {
    @Override
    public void onItemClicked(TreeList treeList, Object selection) {
        
    }

    @Override
    public void onItemContextMenu(TreeList treeList, Object selection, Point pos) {
        
    }

    @Override
    public void onItemChecked(TreeList treeList, Object selection, boolean checked) {
        
    }

    @Override
    public void onStateChanged(ColumnDef column) {
        
    }

    @Override
    public void onHostStateChanged(TreeList treeList, ColumnDef column) {
        
    }

    @Override
    public void onHostStateReset(TreeList treeList, ColumnDef column) {
        
    }

    @Override
    public void onItemDoubleClicked(TreeList treeList, Object selection) {
        
    }
}
