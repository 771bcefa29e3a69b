/*
 * Sends the hardware items selected in the properties dialog back as one auto-removing batch. Each
 * item's current parentId is compared with the id recorded for it in the map.
 */
package unnamed;

import com.alvavia.ac.model.nodes.HardwareItem;

import java.util.List;
import java.util.Map;

class HardwareParentUpdateAction
implements ActionListener {
    final MainController controller;
    final Map hardwareIds;
    final DevicePropertiesDialog source;

    HardwareParentUpdateAction(MainController mainController, DevicePropertiesDialog devicePropertiesDialog, Map map) {
        this.controller = mainController;
        this.source = devicePropertiesDialog;
        this.hardwareIds = map;
    }

    @Override
    public void actionPerformed(ActionEvent selectionEvent) {
        List list = this.source.getSelectedItems();
        DeviceSyncBatch deviceSyncBatch = new DeviceSyncBatch();
        for (HardwareItem hardwareItem : (List<HardwareItem>) list) {
            // Every selected item's id must be a map key; a missing key yields null, and the
            // unboxing throws.
            int n = (Integer)this.hardwareIds.get(hardwareItem.id);
            // Items whose parent changed are added with their current parentId; unchanged ones go
            // in through addHardwareItem.
            if (hardwareItem.parentId != n) {
                deviceSyncBatch.addHardwareItemIfAbsent(hardwareItem, hardwareItem.parentId);
                continue;
            }
            deviceSyncBatch.addHardwareItem(hardwareItem);
        }
        deviceSyncBatch.autoRemove = true;
        this.controller.getClient().sendUpdate(deviceSyncBatch);
    }
}
