/*
 * Callbacks a TreeList raises for clicks, double clicks, context menus at a point, check toggles,
 * and column state changes or resets on the list or its host.
 */
package unnamed;

import com.alvavia.lib.glwidgets.Point;

public interface TreeListListener {

    void onItemClicked(TreeList treeList, Object item);

    void onItemDoubleClicked(TreeList treeList, Object item);

    void onItemContextMenu(TreeList treeList, Object node, Point clickPos);

    void onItemChecked(TreeList treeList, Object node, boolean checked);

    void onStateChanged(ColumnDef column);

    void onHostStateChanged(TreeList treeList, ColumnDef node);

    void onHostStateReset(TreeList treeList, ColumnDef node);
}
