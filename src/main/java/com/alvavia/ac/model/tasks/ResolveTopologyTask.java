/*
 * Re-parents devices in the model tree to match the network topology found by probing them.
 * executeTaskOperation takes the first item's node as root and calls resolveNode. resolveNode
 * probes every device under that node in parallel through fetchDeviceInfo, then passes the devices
 * to resolveTopology. resolveTopology asks TopologyBuilder for a child-to-parent id map and sends
 * the parent and uplink changes as one DeviceSyncBatch. When descendSubNets is set, resolveNode is
 * repeated for each device below the root, and the shared result field is checked after each phase
 * so a value of 3 ends the run early.
 */
package com.alvavia.ac.model.tasks;

import com.google.gson.annotations.Expose;
import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.HardwareItem;
import com.alvavia.ac.model.nodes.PlaceableNode;
import com.alvavia.ac.model.nodes.ServerSettings;
import com.alvavia.ac.model.nodes.UnplacedDevicesFolder;
import com.alvavia.lib.tree.Node;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.BinaryCodec;
import unnamed.DeviceBatchRunner;
import unnamed.DeviceSyncBatch;
import unnamed.ModelVisitor;
import unnamed.NetUtils;
import unnamed.ProductCatalog;
import unnamed.LocalizedMessage;
import unnamed.TopologyBuilder;

public class ResolveTopologyTask extends NodeMultiItemTask<NodeTaskItem<PlaceableNode>, PlaceableNode> {
    /**
     * Persisted in both JSON and binary form; when true, the task repeats resolution for each
     * device under the root after the root itself has been resolved.
     */
    @Expose
    private boolean descendSubNets = false;

    /**
     * Only read in fetchDeviceInfo; unlike descendSubNets it is not written by saveAsBinary, so
     * only the JSON form carries it.
     */
    @Expose
    private boolean startMonitoringDevices;

    @Override
    public String computeTaskName() {
        return getShortName();
    }

    @Override
    public String getShortName() {
        return "Resolve Topology";
    }

    @Override
    public NodeTaskItem<PlaceableNode> getItemForNode(PlaceableNode node) {
        return new NodeTaskItem<>(node);
    }

    @Override
    public LocalizedMessage getStartMessage() {
        return new TaskMessage("resolving_topology_message");
    }

    @Override
    public LocalizedMessage getCancelMessage() {
        return new TaskMessage("topology_resolution_canceled_message", getCanceledByUser());
    }

    @Override
    public LocalizedMessage getSuccessMessage() {
        return new TaskMessage("topology_resolved_message");
    }

    @Override
    public LocalizedMessage getErrorMessage() {
        return new TaskMessage("topology_resolution_error");
    }

    @Override
    protected void executeTaskOperation() {
        // Only the first item's node is resolved as the root; any further items are not visited by
        // this method.
        PlaceableNode rootNode = getItems().get(0).getElement();

        if (rootNode == null) {
            finishTask(5, new TaskMessage("topology_root_not_found"));
            return;
        }
        // Nothing to do if the root item has already been stopped
        NodeTaskItem<?> item = getItemById(rootNode.id);
        if (item.isStopped()) {
            return;
        }

        // resolveNode returns false when result became 3 during fetching or topology building, and
        // nothing more runs after that.
        boolean succ = resolveNode(rootNode);
        if (!succ) {
            // Cancel
            return;
        }
        if (result == 3) {
            return;
        }

        // Resolve nested prefixes
        if (descendSubNets) {
            if (!isCancelInProgress()) {
                // Subnet resolution is skipped once a cancel has begun, and its own early false
                // return is not checked here.
                resolveSubNetDevices(rootNode);
            }
        }
    }

    /**
     * Applies the new parent links found by TopologyBuilder as one batch. A failed item removes
     * the device with the same node id from devs.
     */
    void resolveTopology(PlaceableNode root, List<Device> devs,
                                 List<? extends TaskItem> items, Set<Integer> failed) {
        // Sends the ids in failed as one update before any placement work; when called from
        // resolveNode, this set holds the ids whose checkDevice call reported a change.
        removeItems(failed);

        // Devices are matched to failed items by node id, not by index.
        for (int i=items.size()-1; i>=0; i--) {
            TaskItem item = items.get(i);
            if (item.isFailed() && item instanceof NodeTaskItem) {
                Object element = ((NodeTaskItem<?>) item).getElement();
                if (element instanceof PlaceableNode) {
                    final int failedId = ((PlaceableNode) element).id;
                    devs.removeIf(d -> d.id == failedId);
                }
            }
        }

        UnplacedDevicesFolder unplacedFolder = model.findUnplacedFolder(root);
        // The unplaced count is taken now and lowered for each device moved out of the folder
        // below; for example, 2 children with 2 devices moved out leaves 0, so the folder id is
        // added to the batch at the end.
        int unplacedCount = unplacedFolder != null ? unplacedFolder.getChildren().size() : 0;

        DeviceSyncBatch batch = new DeviceSyncBatch(id);
        batch.repeatCount = 1;

        Map<Integer, Integer> parentMap = new HashMap<Integer, Integer>();

        // Snapshot of each device's upstream interface taken before TopologyBuilder runs, so
        // isUnchangedParent can later compare the current interface against this earlier value.
        Map<Integer, String> upstreamMap = new HashMap<Integer, String>();
        for (Device dev : devs) {
            if (dev.getUpstreamIface() != null) {
                upstreamMap.put(dev.id, dev.getUpstreamIface());
            }
        }

        String baseDebug = "Resolving topology of " + devs.size() + " devices";
        dbg(baseDebug);

        // Parent map
        if (root instanceof Device) {
            // A device root goes to startFrom and any other node goes to placeRoots; either way
            // parentMap is filled with node id to new parent id.
            new TopologyBuilder(model).startFrom((Device) root, devs, parentMap);
        } else {
            new TopologyBuilder(model).placeRoots(devs, parentMap, root);
        }

        for (int deviceId : parentMap.keySet()) {
            // Every key is expected to resolve to a HardwareItem; the cast throws
            // ClassCastException otherwise.
            HardwareItem hw = (HardwareItem) model.getNodeById(deviceId);
            int newParentId = parentMap.get(deviceId);

            if (hw.isDevice()) {
                Device dev = (Device)hw;
                if (dev.isLockedTopologyPosition()) {
                    // Honor manual lock during topology resolve
                    continue;
                }

                PlaceableNode parent = (PlaceableNode) model.getNodeById(newParentId);

                // This branch covers a device parent or an unchanged parent id; a changed
                // non-device parent goes straight to the else branch, skipping the placement-root
                // and uplink checks.
                if (parent.isDevice() || dev.parentId == newParentId) {
                    boolean parentChanged = false;

                    dbg("Re-parenting " + dev + " to new parent: " + parent);

                    if (dev.parentId != newParentId) {
                        Node oldParent = dev.getPlacementRoot();
                        // When the new parent already is the device's placement root, its
                        // effective position would not change, so no re-parent entry is queued.
                        if (oldParent != null && newParentId == oldParent.id) {
                            dbg("Skipping, no active-parent change");
                        } else {
                            dbg("actually re-parenting");

                            // Moving a device out of the unplaced folder lowers the remaining
                            // count that decides whether the folder is sent at the end.
                            if (oldParent == unplacedFolder) {
                                unplacedCount--;
                            }

                            batch.addHardwareItemIfAbsent(dev, newParentId);
                            parentChanged = true;
                        }
                    } else {
                        dbg("Skipping, no actual parent change");
                    }

                    // only add uplink change if parent wasn't changed
                    if (!parentChanged && !isUnchangedParent(dev, upstreamMap)) {
                        batch.addHardwareItem(dev);
                    }
                } else {
                    batch.addHardwareItemIfAbsent(dev, newParentId);
                }
            } else {
                // Non-device items follow the same lock rule but have no uplink handling; they are
                // only retargeted when their parent id differs.
                if (hw.isLockedTopologyPosition() || hw.parentId == newParentId) {
                    continue;
                }

                batch.addNodeTarget(hw, newParentId);
            }
        }
        dbg("gathered " + parentMap.keySet().size() + " parent-changes" +
                " for total of " + devs.size() + " devices" +
                ", remains unplaced " + unplacedCount);

        // The folder id is added only when the folder existed at the start and every child counted
        // in it was moved out.
        if (unplacedFolder != null && unplacedCount == 0) {
            batch.addNodeId(unplacedFolder);
        }

        // No update is sent when nothing changed, for example when all devices are locked or
        // already sit under their computed parent.
        if (batch.hasPendingChanges()) {
            model.sendUpdate(batch);
        }
    }

    /**
     * Returns true when the device now has no upstream interface, false when the snapshot recorded
     * none, and otherwise compares the names: snapshot eth1 with current eth1 gives true, while
     * current eth2 gives false and queues an uplink update.
     */
    private boolean isUnchangedParent(Device dev, Map<Integer, String> upstreamMap) {
        String ifName = dev.getUpstreamIface();
        if (ifName == null) {
            return true;
        }
        // Get upstream ifName from the map
        String oldIfName = upstreamMap.get(dev.id);

        return oldIfName == null ? false : ifName.equals(oldIfName);
    }

    @Override
    public boolean canBeExecutedByAutomationRule() {
        return false;
    }

    public void setStartMonitoringDevices(boolean startMonitoringDevices) {
        this.startMonitoringDevices = startMonitoringDevices;
    }

    public boolean isStartMonitoringDevices() {
        return startMonitoringDevices;
    }

    public void setDescendSubNets(boolean descendSubNets) {
        this.descendSubNets = descendSubNets;
    }

    public boolean isDescendSubNets() {
        return descendSubNets;
    }

    void removeItems(Set<Integer> failed) {
        // An empty set sends no batch at all.
        if (failed.size() == 0) {
            return;
        }

        DeviceSyncBatch batch = new DeviceSyncBatch();

        // Each id must resolve to a HardwareItem in the model; all of them go out together in one
        // batch.
        for (int nid : failed) {
            HardwareItem removed = (HardwareItem) model.getNodeById(nid);
            batch.addHardwareItem(removed);
        }

        if (batch.hasHardwareItems()){
            model.sendUpdate(batch);
        }
    }

    @Override
    public void saveAsBinary(BinaryCodec codec) {
        super.saveAsBinary(codec);
        // Written after the superclass fields under tag 41; loadFromBinary reads the same tag in
        // the same order.
        codec.writeBoolean(this.descendSubNets, 41);
    }

    @Override
    public void loadFromBinary(BinaryCodec codec) {
        super.loadFromBinary(codec);
        this.descendSubNets = codec.readBoolean(41);
    }

    @Override
    public <C> void accept(ModelVisitor<C> visitor, C ctx) {
        visitor.visit(this, ctx);
    }

    private boolean resolveSubNetDevices(PlaceableNode root) {
        // Each device under root is resolved in turn as its own parent node, stopping at the first
        // one that returns false.
        Collection<Device> allDeps = model.collectDevices(root);

        for (Device dev : allDeps) {
            if (!resolveNode(dev)) {
                return false;
            }
        }

        return true;
    }

    private boolean resolveNode(PlaceableNode parentNode) {
        List<Device> devices = model.findDevices(parentNode);

        // Server MACs are read once per call and shared by all fetches; they are only used when
        // parentNode is not a device.
        Set<String> ownMacs = NetUtils.getServerMacs();
        // Synchronized because fetchDeviceInfo adds to it from the batch runner's parallel
        // workers.
        final Set<Integer> changed = Collections.synchronizedSet(new HashSet<Integer>());

        updateTaskStatus(2,
                new TaskMessage("fetching_network_information_message", nameForStarter(parentNode)));

        ServerSettings settings = getModel().getServerSettings();
        // Parallelism is bounded by the server settings for concurrent SSH connections and
        // tunnels.
        DeviceBatchRunner<Device> batchRunner = new DeviceBatchRunner<>(
                settings.getMaxParallelSshConns(), settings.getMaxTunnels());

        batchRunner.runAll(devices, dev -> fetchDeviceInfo(dev, parentNode, ownMacs, changed));
        if (result == 3) {
            return false;
        }

        updateTaskStatus(2, new TaskMessage("resolving_topology_message"));
        // Devices are passed unfiltered; resolveTopology drops those whose task items have failed.
        resolveTopology(parentNode, devices, items, changed);

        boolean success = result != 3;
        return success;
    }

    private void fetchDeviceInfo(Device dev, PlaceableNode parentNode, Set<String> myMacs, Set<Integer> changedIds) {
        // A device parent is matched against its own MACs, and any other parent against the
        // server's MACs.
        Set<String> searchMacs = parentNode instanceof Device ? ((Device)parentNode).getOwnMacs() : myMacs;

        if (!isCancelInProgress()) {
            // Visible MACs are reset before each check.
            dev.setVisibleMacs(null);

            boolean changed = model.checkDevice(dev, false, searchMacs);
            dbg("DEV ext-info-fetched: " + dev.getNodeName());

            if (changed) {
                changedIds.add(dev.id);
            }

            // Start monitoring if already not in monitored or error state
            if (startMonitoringDevices && !dev.isOnlineOrOfflineState() && dev.hasManagingPermission()) {
                ProductCatalog.getInstance().getRegistryFor(dev.getPlatform()).updateDevice(dev);

                model.setDeviceField(dev, startedByUser, true, false);
            }
        }
    }
}
