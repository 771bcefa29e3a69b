/*
 * Splits a multi-device task into ordered batches by walking the topology tree repeatedly. Each
 * pass first blocks pending devices whose wired parent is still pending, then gathers every other
 * pending device into a new batch. A batched device counts as processed, which frees its wired
 * children for the next pass. runBatches then hands the batches to a callback in order.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.HardwareItem;
import com.alvavia.ac.model.nodes.TopologyRoot;
import com.alvavia.ac.model.nodes.UnplacedDevicesFolder;
import com.alvavia.ac.model.tasks.BatchTaskItem;
import com.alvavia.ac.model.tasks.DeviceMultiItemTask;
import com.alvavia.ac.model.tasks.TaskItem;
import com.alvavia.lib.tree.Node;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class BatchPlanner<I extends BatchTaskItem> {

    public void runBatches(DeviceMultiItemTask<I> task, BatchCallback<I> callback) {
        List<TaskBatch<I>> batches = this.planBatches(task);
        int batchCount = batches.size();
        // batch numbers passed to the callback are 1-based
        for (int i = 0; i < batchCount; i++) {
            callback.execute(batches.get(i), i + 1, batchCount);
        }
    }

    public List<TaskBatch<I>> planBatches(DeviceMultiItemTask<I> task) {
        List<I> items = task.getItems();
        // A lone unplaced device skips the tree walk and becomes batch 1 with order 1 by itself.
        if (items.size() == 1 && items.get(0).getElement().isUnplaced()) {
            List<TaskBatch<I>> batches = new ArrayList<>();
            items.get(0).setOrderNo(1);
            TaskBatch<I> batch = new TaskBatch<I>(task, items);
            batch.batchIndex = 1;
            items.get(0).setBatchNo(batch.batchIndex);
            batches.add(batch);
            return batches;
        }
        else {
            Set<Device> pendingDevices = items.stream().map(TaskItem::getElement).collect(Collectors.toSet());
            return planBatchesExcluding(pendingDevices, task, task.getModel());
        }
    }

    private List<TaskBatch<I>> planBatchesExcluding(Collection<Device> excluded, DeviceMultiItemTask<I> task, AbstractServerState model) {
        List<TaskBatch<I>> result = new ArrayList<>();
        // All hardware items, unplaced folders and the root start as processed, and the pending
        // devices are then removed. Only pending devices get batched, and every other node acts as
        // an available parent.
        Set<Node> processedNodes = new HashSet<>(model.getNodesByClass(HardwareItem.class, true));
        processedNodes.addAll(model.getNodesByClass(UnplacedDevicesFolder.class, false));
        TopologyRoot root = model.getTopologyRoot();
        processedNodes.add(root);
        processedNodes.removeAll(excluded);
        int order = 1;
        // Example: root, switch S, AP A wired to S, station T under A, all pending. Pass 1 blocks
        // A and T and batches S. Pass 2 batches T, then A. Pass 3 is empty and ends the loop.
        for (; ; ) {
            Set<Node> excludedDevices = new HashSet<>();
            // Blocks are recomputed on each pass because the previous batch may have turned
            // parents into processed nodes.
            collectExcludedDevices(root, processedNodes, excludedDevices);
            TaskBatch<I> chunk = new TaskBatch<>();
            chunk.batchIndex = order++;
            chunk.task = task;
            assignDevices(root, chunk, processedNodes, excludedDevices);
            // The first pass that adds no item stops planning, and its numbered empty chunk is
            // dropped.
            if (chunk.items.size() == 0) {
                break;
            }
            result.add(chunk);
        }
        return result;
    }

    /**
     * Children are visited before their parent, so a wired child of a device batched in this same
     * pass stays blocked until the next pass.
     */
    private void assignDevices(Node node, TaskBatch<I> chunk, Set<Node> processedNodes, Set<Node> excludedDevices) {
        for (Node child : node.getChildren()) {
            assignDevices(child, chunk, processedNodes, excludedDevices);
        }
        if (node.isDevice()) {
            Device device = (Device)node;
            if (!processedNodes.contains(device) && !excludedDevices.contains(device)) {
                Node parent = device.getParent();
                // A device is held back only if it has an Ethernet uplink to an unprocessed parent
                // and is not an isAirGateway platform.
                if (!device.isEthernetUplink() || AirMaxDeviceTypes.getInstance().isAirGateway(device.getPlatform()) || processedNodes.contains(parent)) {
                    I it = chunk.task.getItemById(device.id);
                    // A device without a task item is still marked processed but adds nothing to
                    // the batch.
                    if (it != null) {
                        it.setOrderNo(chunk.items.size() + 1);
                        it.setBatchNo(chunk.batchIndex);
                        chunk.items.add(it);
                    }
                    processedNodes.add(device);
                }
            }
        }
    }

    /**
     * Fills excludedDevices with blocked wired devices and the wireless devices hanging off them,
     * so assignDevices skips them for this pass.
     */
    private void collectExcludedDevices(Node node, Set<Node> processedNodes, Set<Node> excludedDevices) {
        for (Node child : node.getChildren()) {
            collectExcludedDevices(child, processedNodes, excludedDevices);
        }
        if ( ! node.isDevice()) {
            return;
        }
        Device device = (Device)node;
        if (processedNodes.contains(device)) {
            return;
        }
        Node parent = device.getParent();
        if (!device.isEthernetUplink() || AirMaxDeviceTypes.getInstance().isAirGateway(device.getPlatform()) || processedNodes.contains(parent)) {
            return;
        }
        excludedDevices.add(device);
        // A blocked access point defers its non-Ethernet children. Any other blocked device defers
        // each access point among its children, along with that AP's non-Ethernet children.
        if (device.isAccessPoint()) {
            addUnmanagedChildren(excludedDevices, device);
        }
        else {
            for (Node n : device.getChildren()) {
                if (!n.isDevice() || !((Device)n).isAccessPoint() || excludedDevices.contains(n)) {
                    continue;
                }
                excludedDevices.add(n);
                addUnmanagedChildren(excludedDevices, (Device)n);
            }
        }
    }

    private void addUnmanagedChildren(Set<Node> excludedDevices, Device device) {
        for (Node child : device.getChildren()) {
            if (child.isDevice() && !((Device)child).isEthernetUplink()) {
                excludedDevices.add(child);
            }
        }
    }
}
