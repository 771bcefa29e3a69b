/*
 * Lets the user pick one group and adds the given devices' ids to it, or in move mode first
 * removes the devices from targetGroup. The chosen group's id list becomes the union of its old
 * ids and the devices' ids, and each changed group is collapsed in the server state.
 * DeviceGroupOkListener calls applyChanges from the Move or Add button.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.DevicesGroup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class DeviceGroupDialog extends Dialog {
    private List<Device> devices;
    private List<DevicesGroup> groups;
    private boolean moveMode;
    private TreeList groupTable;
    private DevicesGroup targetGroup;

    /**
     * In move mode targetGroup is removed from the caller's own groups list, so it cannot be
     * picked as the destination and the caller's list changes too.
     */
    public DeviceGroupDialog(List<Device> devices, List<DevicesGroup> groups, boolean moveMode, DevicesGroup targetGroup) {
        super((moveMode ? "Move " : "Add ") + devices.size() + " device(s) to selected group");
        this.groupTable = new TreeList();
        if (moveMode) {
            groups.remove(targetGroup);
        }

        this.devices = devices;
        this.groups = groups;
        this.moveMode = moveMode;
        this.targetGroup = targetGroup;
    }

    @Override
    protected void initSkin() {
        super.initSkin();
        this.useNoMarginSkin();
        this.setResizable(true);
        this.setCloseable(true);

        // Replaces the table made in the constructor; this one is filled from groups.
        groupTable = new TreeList();
        groupTable.setModel(new TreeNodeList((List) groups));
        groupTable.addColumn(new ColumnDef("nodeName", "Group", 500));
        // Single selection, because applyChanges reads just the focused item.
        groupTable.setMultiSelect(false);
        add(groupTable).growX().growY().fillY();

        add(new ButtonBar()
            .addDefaultButton("Cancel")
            .addButton(moveMode ? "Move" : "Add", new DeviceGroupOkListener(this)))
            .markNewRow()
            .fillX();
    }

    public void applyChanges() {
        // With nothing focused an error is shown and the dialog stays open with no changes.
        DevicesGroup group = (DevicesGroup)this.groupTable.getFocusedItem();
        if (group == null) {
            Dialog.showError("Please, select device group", this);
        } else {
            if (this.moveMode) {
                this.targetGroup.removeDevices(this.devices);
                App.getServerState().collapseNode(this.targetGroup);
            }

            // A set merges the ids, so a device already in the group is not listed twice; the new
            // list's order follows the set, not the old list.
            Set devIds = new HashSet<>();
            // A group with no id list yet starts from an empty set.
            if (group.getDevIdsList() != null) {
                devIds.addAll(group.getDevIdsList());
            }

            Iterator iter = this.devices.iterator();

            while(iter.hasNext()) {
                Device dev = (Device)iter.next();
                devIds.add(dev.id);
            }

            List newList = new ArrayList<>();
            newList.addAll(devIds);
            group.setDevIdsList(newList);
            App.getServerState().collapseNode(group);
            dismiss();
        }
    }

    @Override
    public Dialog show(Widget parent) {
        // Opens at 400 by 300 and returns this dialog.
        super.openIn(parent, 400, 300);
        return this;
    }
}
