/*
 * Handles a choice in one group's firmware combo box. Picking the upload entry clears the
 * selection and calls the app's uploadFirmware with the context's firmware group. Picking a
 * firmware copies its id to every task item of that group in the view's shared itemsByModel map.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Firmware;
import com.alvavia.ac.model.tasks.UpdateFirmwareTask.FwTaskItem;

/**
 * Event handler to process firmware selection in a device list combo box
 * 
 * 
 */
class FirmwareChoiceListener implements ActionListener {
    final String groupKey;
    final FirmwareUpdateView owner;

    FirmwareChoiceListener(FirmwareUpdateView view, String model) {
        owner = view;
        groupKey = model;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        ListWidget combo = (ListWidget) event.source;
        if (combo.hasSelectedItem() && combo.getSelectedItem().value instanceof SimpleLabel) {
            SimpleLabel label = (SimpleLabel) combo.getSelectedItem().value;
            // Clearing first keeps the upload entry from staying selected, and the group's items
            // keep the firmware id they had before.
            combo.setSelectedItem((ListEntry) null);
            if (label.getText().equals("upload")) {
                App.getInstance().uploadFirmware(owner.context.getFirmwareGroup());
            }
        } else if (combo.getSelectedItem() != null && combo.getSelectedItem().value instanceof Firmware) {
            int id = ((Firmware) combo.getSelectedItem().value).id;
            for (FwTaskItem item : owner.itemsByModel.get(groupKey)) {
                item.firmwareId = id;
            }
        }
    }
}
