/*
 * Deletes tree nodes by id and sends every change as one composite update at the end. Each node
 * that is found has its children moved to its own parent. A device is reset, given status 5 with a
 * recorded status-change event and placed under the removed-devices group; any other node is
 * queued for removal by id. A node that cannot be found marks its item with status 3 and is
 * skipped.
 */
package com.alvavia.ac.model.tasks;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.HardwareItem;
import com.alvavia.lib.tree.Node;

import unnamed.CompositeNode;
import unnamed.DeviceSyncBatch;
import unnamed.ModelVisitor;
import unnamed.LocalizedMessage;
import unnamed.StatusChangeEvent;
import unnamed.TimeUtil;

public class DeleteTask extends NodeMultiItemTask<NodeTaskItem<HardwareItem>, HardwareItem> {

    @Override
    public String getShortName() {
        return "Delete Devices";
    }

    @Override
    public LocalizedMessage getStartMessage() {
        return buildDeletingMessage();
    }

    public TaskMessage buildDeletingMessage() {
        return new TaskMessage("deleting_devices_message", items.size());
    }

    @Override
    public LocalizedMessage getErrorMessage() {
        return new TaskMessage("devices_deleting_failed_error", countFailedItems(), items.size());
    }

    @Override
    public LocalizedMessage getSuccessMessage() {
        return new TaskMessage("devices_deleted_message", items.size());
    }

    @Override
    public NodeTaskItem<HardwareItem> getItemForNode(HardwareItem item) {
        return new NodeTaskItem<>(item);
    }

    @Override
    protected void executeTaskOperation() {
        DeviceSyncBatch batch = new DeviceSyncBatch();
        CompositeNode csem = new CompositeNode();

        for (NodeTaskItem<HardwareItem> item : getItems()) {
            updateItemStatusWithMessage(item, 1, "deleting_device_message");
            Node ls = model.getNodeById(item.devId);

            if (ls == null) {
                updateItemStatusWithMessage(item, 3, "device_not_found_error");
                continue;
            }

            item.deviceName = ls.getNodeName();
            // Children are moved before the node itself is handled, so they stay in the tree under
            // the former parent.
            collectChildren(ls, batch);

            if (ls instanceof Device) {
                Device device = (Device) ls;
                Node junk = model.getRemovedDevicesGroup();
                int oldStatus = device.getStatus();
                int newStatus = 5;
                // The event is built before setStatus, so it records the device's status before
                // deletion together with the current user's name.
                csem.addChild(new StatusChangeEvent(ls.id, TimeUtil.nowSecondsWithSkew(), oldStatus, newStatus, model.getCurrentUser().getName()));
                device.setStatus(newStatus);
                device.setAddedBy(null);

                // Resets the SSH port to 22 and clears the GPS flags and the backup fields, so a
                // device added again later starts without old configuration data.
                device.setSshPort(22);
                device.setGpsDeviceDefined(false);
                device.setGpsUserDefined(false);
                device.setConfigBackupCRC(0);
                device.setConfigBackupId(0);
                device.setConfigBackupTime(0);

                // The device is kept and moved under the removed-devices group rather than dropped
                // from the model.
                batch.putHardwareItem(device, junk.id);
            } else {
                batch.addNodeId(ls);
            }
            updateItemStatusWithMessage(item, 2, "deleted_message");
        }

        // Nothing is sent when no node was found; the status events only go out together with the
        // batch.
        if (batch.hasHardwareItems() || batch.hasNodeIds()) {
            csem.addChild(batch);
            model.sendUpdate(csem);
        }
    }

    @Override
    public <C> void accept(ModelVisitor<C> visitor, C context) {
        visitor.visit(this, context);
    }

    @Override
    public boolean canBeExecutedByAutomationRule() {
        return false;
    }

    // moves the children of the deleted node up to its parent
    private void collectChildren(Node lsem, DeviceSyncBatch batch) {
        // Uses lsem.parent.id, so the deleted node must have a parent. Hardware items are added
        // only when absent from the batch.
        for (Node node : lsem.getChildren()) {
            if (node instanceof HardwareItem)
                batch.addHardwareItemIfAbsent((HardwareItem) node, lsem.parent.id);
            else
                batch.addNodeTarget(node, lsem.parent.id);
        }
    }
}
