/*
 * Forwards tree events to the owning list panel. A click refreshes content and button states, a
 * context-menu event on an item opens the action menu, and a double click opens the editor.
 */
package unnamed;

import com.alvavia.lib.glwidgets.Point;
import com.alvavia.lib.tree.Node;

class NodeTreeEventHandler extends NoOpSelectionListener {
    final AbstractNodeListPanel owner;

    NodeTreeEventHandler(AbstractNodeListPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClicked(TreeList treeList, Object el) {
        owner.refreshContent();
    }

    @Override
    public void onItemContextMenu(TreeList treeList, Object el, Point absoluteMousePosition) {
        if (el != null) {
            owner.showContextMenu((Node) el, absoluteMousePosition, 0);
        }
    }

    @Override
    public void onItemDoubleClicked(TreeList treeList, Object el) {
        // mode 3 opens no editor on double click
        if (owner.getSelectionMode() == 3) {
            return;
        }

        Node origin = (Node) el;
        // The editor is read-only when the owner's selection mode is MODE_EDIT or the node fails
        // the permission check with code 2.
        owner.openEditor(origin, owner.getRootNode(), owner.getSelectionMode() == AbstractNodeListPanel.MODE_EDIT || !origin.hasPermission(2, owner.service));
    }
}
