/*
 * Dialog that lists devices found, during reconnect, to have been replaced by a different model.
 * It shows a warning text, a three-column table with one row per ReconnectTaskItem, and Cancel and
 * Replace Selected buttons. Replace Selected collects the device ids of the selected rows,
 * dismisses the dialog and then fires the action event; listeners read the ids with
 * getSelectedIds. The constructor builds the content directly from the items it is given.
 */
package unnamed;

import com.alvavia.ac.model.tasks.ReconnectTaskItem;
import com.alvavia.ac.ui.panels.UIUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ReplaceDevicesDialog extends Dialog {

    private TreeList deviceTable;
    private List<ReconnectTaskItem> items;
    /**
     * Stays null until Replace Selected is pressed.
     */
    private List<Integer> selectedIds;

    public ReplaceDevicesDialog(final List<ReconnectTaskItem> items) {
        this.title = "Replace Devices";
        this.items = items;
        this.buildContent();
    }

    private void buildContent() {
        this.disposeChildren();
        final List<ReconnectDeviceRow> deviceList = new ArrayList<ReconnectDeviceRow>();
        // A null item list gives an empty table instead of failing.
        if (this.items != null) {
            for (final ReconnectTaskItem item : this.items) {
                deviceList.add(new ReconnectDeviceRow(this, item));
            }
        }
        this.useNoMarginSkin();
        this.setGridLayout(0, 0);
        final ContainerWidget content = new ContainerWidget();
        content.setGridLayout(10, 0);
        final ColorPanel header = new ColorPanel(GLColor.SOFT_BLUE);
        header.setLayout(new FillLayout());
        final BulletList bullet = new BulletList();
        bullet.setText("**WARNING:**\nWhen reconnecting devices listed below it was detected that actual device\nwas replaced with different model device. In order to use new device you must\ninitiate device replace by selecting devices to be replaced below.\n\n**IMPORTANT:**\nReplace will remove configuration backup for replaced device.\n \n");
        header.addChild(bullet);
        content.addCell(bullet).expandX();
        (this.deviceTable = new TreeList()).setModel(new ListTreeModel((List) deviceList));
        // Sorting is off, so rows keep the order of the items.
        this.deviceTable.setSortable(false);
        this.deviceTable.addColumn(new ColumnDef("deviceName", "Device", 150));
        this.deviceTable.addColumn(new ColumnDef("mac", "New MAC", 120));
        this.deviceTable.addColumn(new ColumnDef("productName", "New Product Model", 120));
        this.deviceTable.resetSelection();
        final Widget scrollBox = UIUtils.decorateList(this.deviceTable);
        content.addCell(scrollBox).expandX().expandY().height(200).fillX();
        this.addCell(content);
        final ButtonBar bb = new ButtonBar();
        this.addCell(bb).fillX().expandX().padTop(0);
        bb.addButton("Cancel", 80);
        final ButtonWidget btnReplace = new ButtonWidget("Replace Selected", actionEvent -> this.collectSelectedIds());
        btnReplace.setState(1);
        btnReplace.setMinWidth(80);
        bb.addButton(btnReplace);
    }

    private void collectSelectedIds() {
        this.selectedIds = new ArrayList<Integer>();
        // The selected items are cast to a set of rows; ids follow the set's iteration order, not
        // the order of rows in the table.
        for (final ReconnectDeviceRow row : (HashSet<ReconnectDeviceRow>) (HashSet) deviceTable.getSelectedItems()) {
            this.selectedIds.add(row.devId);
        }
        // The dialog is dismissed before listeners run; DeviceTreeListener's listener then reads
        // the ids and starts the replace task.
        this.dismiss();
        this.fireAction(new ActionEvent(this));
    }

    public List<Integer> getSelectedIds() {
        return this.selectedIds;
    }
}
