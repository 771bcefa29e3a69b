/*
 * Marks each selected device as removed or ignored and sends the change to the server as one
 * update. The permission check runs first. A DeviceSyncBatch then gathers the items' children and
 * each reset device, while a CompositeNode gathers one StatusChangeEvent per device. The batch is
 * appended last, so the single sendUpdate carries both.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.HardwareItem;
import com.alvavia.lib.tree.Node;

import java.util.List;

class ApplyDeviceChangesAction
implements ActionListener {
    final MainController controller;
    final boolean adopt;
    final List items;

    ApplyDeviceChangesAction(MainController mainController, List list, boolean bl) {
        this.controller = mainController;
        this.items = list;
        this.adopt = bl;
    }

    @Override
    public void actionPerformed(ActionEvent selectionEvent) {
        // Nothing is built or sent when the controller refuses the list.
        if (!this.controller.canPerformDevices(this.items)) {
            return;
        }
        DeviceSyncBatch deviceSyncBatch = new DeviceSyncBatch();
        this.controller.collectChildren(this.items, deviceSyncBatch);
        // Adopting (the forced remove) targets the removed-devices group; otherwise the ignored one.
        Node node = this.adopt ? this.controller.getClient().getRemovedDevicesGroup() : this.controller.getClient().getIgnoredDevicesGroup();
        CompositeNode compositeNode = new CompositeNode();
        for (Device device : (List<Device>) this.items) {
            // This is read before setStatus below, so the event records both the old and the new
            // value; swapping the two lines would log the new status twice.
            int oldStatus = device.getStatus();
            int newStatus = this.adopt ? HardwareItem.STATUS_REMOVED : HardwareItem.STATUS_IGNORED;
            compositeNode.addChild(new StatusChangeEvent(device.id, TimeUtil.nowSecondsWithSkew(), oldStatus, newStatus, this.controller.getClient().getCurrentUser().getName()));
            device.setStatus(newStatus);
            device.setAddedBy(null);
            device.setSshPort(22);
            device.setGpsDeviceDefined(false);
            device.setGpsUserDefined(false);
            device.setConfigBackupCRC(0);
            device.setConfigBackupId(0);
            device.setConfigBackupTime(0);
            // Each device is filed under the chosen group's id.
            deviceSyncBatch.putHardwareItem(device, node.id);
        }
        compositeNode.addChild(deviceSyncBatch);
        this.controller.getClient().sendUpdate(compositeNode);
    }
}
