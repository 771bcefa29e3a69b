/*
 * Builds one DeviceSyncBatch holding the items' children, as gathered by collectChildren, plus
 * every item's own node id, and sends it as a single update. Each item must be a Node, as the cast
 * requires.
 */
package unnamed;

import com.alvavia.ac.model.nodes.HardwareItem;
import com.alvavia.lib.tree.Node;

import java.util.List;

class HardwareItemsAction
implements ActionListener {
    final MainController controller;
    final List items;

    HardwareItemsAction(MainController mainController, List list) {
        this.controller = mainController;
        this.items = list;
    }

    @Override
    public void actionPerformed(ActionEvent selectionEvent) {
        DeviceSyncBatch deviceSyncBatch = new DeviceSyncBatch();
        this.controller.collectChildren(this.items, deviceSyncBatch);
        for (HardwareItem hardwareItem : (List<HardwareItem>) this.items) {
            deviceSyncBatch.addNodeId((Node) hardwareItem);
        }
        this.controller.getClient().sendUpdate(deviceSyncBatch);
    }
}
