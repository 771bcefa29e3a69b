/*
 * Puts each selected device back under an unplaced-devices folder and sends every change to the
 * model as one DeviceSyncBatch. A device's scope is its original subnet root when that resolves to
 * a Device that is not ignored or removed; otherwise it is the topology root. For each scope, one
 * folder is reused from a local map, found in the model or newly created. Items whose device is
 * missing get status 3 and are skipped.
 */
package com.alvavia.ac.model.tasks;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.PlaceableNode;
import com.alvavia.ac.model.nodes.TopologyRoot;
import com.alvavia.ac.model.nodes.UnplacedDevicesFolder;

import java.util.HashMap;
import java.util.Map;

import unnamed.DeviceSyncBatch;
import unnamed.LocalizedMessage;
import unnamed.ModelVisitor;

public class ReattachTask extends DeviceMultiItemTask<NodeTaskItem<Device>> {


    @Override public String getShortName() {
        return "Reattach Devices";
    }

    public TaskMessage createProgressMessage() {
        return new TaskMessage("reattaching_devices_message", items.size());
    }

    @Override public LocalizedMessage getErrorMessage() {
        return new TaskMessage("devices_reattaching_failed_error",
                countFailedItems(), items.size());
    }

    @Override public LocalizedMessage getSuccessMessage() {
        return new TaskMessage("devices_reattached_message",
                items.size());
    }

    @Override public NodeTaskItem<Device> getItemForNode(Device device) {
        return new NodeTaskItem<>(device);
    }

    @Override protected void executeTaskOperation() {
        DeviceSyncBatch batch = new DeviceSyncBatch();

        // Holds one folder per scope id, so devices sharing a scope reuse it and each run adds at
        // most one new folder per scope to the batch.
        Map<Integer, UnplacedDevicesFolder> rootIdToFolderMap = new HashMap<>();

        TopologyRoot root = model.getTopologyRoot();
        int defaultFolderScopeId = root.id;

        for (NodeTaskItem item : getItems()) {
            Device d = (Device) model.getNodeById(item.devId);
            if (d == null) {
                updateItemStatusWithMessage(item, 3, "device_not_found_error");
                continue;
            }

            updateItemStatusWithMessage(item, 1, "reattaching_device_message");

            d.setStatus(1);

            PlaceableNode subnet = (PlaceableNode) model.getNodeById(d.getOrigSubnetRootId());
            // Falls back to the root when the stored id resolves to nothing, to a node that is not
            // a Device, or to an ignored or removed device.
            if (!(subnet instanceof Device) || ((Device) subnet).isIgnoredOrRemoved()) {
                subnet = root;
                defaultFolderScopeId = root.id;
            } else
                defaultFolderScopeId = subnet.id;

            UnplacedDevicesFolder folder = rootIdToFolderMap.get(defaultFolderScopeId);
            if (folder == null) {
                folder = model.findUnplacedFolder(subnet);
                if (folder == null) {
                    // A new folder gets a fresh id and goes into the batch, so devices targeted
                    // below can point at an id the model does not hold yet.
                    folder = new UnplacedDevicesFolder();
                    folder.setId(model.nextId());
                    folder.setParentId(defaultFolderScopeId);
                    batch.addPlaceableNode(folder);
                }
                rootIdToFolderMap.put(defaultFolderScopeId, folder);
            }

            batch.addNodeTarget(d, folder.id);
            updateItemStatusWithMessage(item, 2, "reattached_message");
        }
        // Sent once after the loop, even when every item was skipped.
        model.sendUpdate(batch);
    }


    @Override public <C> void accept(ModelVisitor<C> visitor, C arg) {
        visitor.visit(this, arg);
    }

    @Override public boolean canBeExecutedByAutomationRule() {
        return false;
    }

    @Override public LocalizedMessage getStartMessage() {
        return createProgressMessage();
    }
}
