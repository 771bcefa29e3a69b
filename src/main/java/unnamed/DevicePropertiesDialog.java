/*
 * Dialog that shows the edit panel for one or more hardware items and, unless it is read-only, an
 * Apply button. Apply validates the panel, stores the items to report in selectedItems, fires an
 * action event to listeners and dismisses the dialog. Callers read the result through
 * getSelectedItems once that event arrives. The window size depends on whether one device or
 * several are shown.
 */
package unnamed;

import com.alvavia.ac.model.nodes.HardwareItem;

import java.util.List;

public class DevicePropertiesDialog extends Dialog {

    private DeviceEditPanel panel;
    private List<HardwareItem> devices;
    /**
     * Stays null until applySelection gets past the canSave check.
     */
    private List<HardwareItem> selectedItems;
    private Boolean readOnly = false;

    public DevicePropertiesDialog(List<HardwareItem> devices, Boolean readOnly) {
        // The title counts the devices, for example "Properties for 3 device(s)".
        super("Properties for " + devices.size() + " device(s)");
        this.readOnly = readOnly;
        this.devices = devices;
    }

    @Override
    protected void initSkin() {
        super.initSkin();

        // create panel
        //=============
        panel = new PropertiesPanel(this);
        useNoMarginSkin();
        panel.setEditable(true);
        panel.setAddingNew(false);
        panel.setItems(devices, MainController.currentClient());
        addCell(panel).fillWidth().expand().fillHeight();

        // create button bar
        //==================
        if (!readOnly) {
            ButtonWidget applyButton = new ButtonWidget("Apply", new ApplyListener(this));
            applyButton.setState(1);
            ButtonBar buttons = new ButtonBar();
            buttons.addDefaultButton("Cancel");
            buttons.addButton(applyButton);
            addCell(buttons).markNewRow().fillWidth().alignBottom().center();
        } else {
            addCell(new ButtonBar().addDefaultButton("Cancel")).markNewRow().fillWidth().alignBottom().center();
        }
    }

    public void applySelection() {
        if (!panel.canSave()) {
            return;
        }

        // With a single device every item from the panel is reported; with several, only the
        // changed ones, so unedited devices are left out.
        selectedItems = devices.size() == 1 ? panel.getHardwareItems() : panel.getChangedItems();

        // The event is fired while selectedItems is already set, so listeners can read the result.
        fireAction(new ActionEvent(this));

        dismiss();
    }

    @Override
    public Dialog show(Widget parent) {
            if (globalEnabled) {
                // The size depends on globalEnabled and on whether exactly one device is shown.
                openIn(parent, devices.size() == 1 ? 600 : 1100, devices.size() == 1 ? 705 : 600);
            } else {
                openIn(parent, devices.size() == 1 ? 550 : 1050, devices.size() == 1 ? 555 : 575);
            }
            return this;
    }

    public List<HardwareItem> getSelectedItems() {
        return selectedItems;
    }

}
