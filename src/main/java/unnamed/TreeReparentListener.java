/*
 * Model listener for an add-device step whose reparent handler only passes the event to the base
 * class.
 */
package unnamed;

import com.alvavia.lib.tree.Node;

class TreeReparentListener extends NoOpModelListener {

    final AddDeviceStep page;

    TreeReparentListener(AddDeviceStep page) {

        this.page = page;
    }

    @Override
    public void onNodeReparented(final Node n, final int row) {

        super.onNodeReparented(n, row);
    }
}
