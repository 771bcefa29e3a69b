/*
 * Gathers tree changes (nodes to add, hardware records to apply, node ids to remove and nodes to
 * move under new parents) and applies them in that order when the tree manager calls
 * beforeNotificationsSent. After that, a client session reapplies any saved inner layout batch and
 * the current user's permissions. A server instead lays out the topology, applies a fresh
 * NodeLayoutState, deletes alerts of items whose record status is 5, purges endpoint-changed items
 * when autoRemove is set and records the activity time. The batch, including the inner layout
 * batch, is stored through BinaryCodec fields 1 to 8.
 */
package unnamed;

import com.alvavia.ac.model.alerts.Alert;
import com.alvavia.ac.model.nodes.HardwareItem;
import com.alvavia.ac.model.nodes.PlaceableNode;
import com.alvavia.ac.model.nodes.User;
import com.alvavia.lib.tree.Node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class DeviceSyncBatch extends TreeEvent {
    public static final int STATE_NONE = 0;

    public static final int STATE_ADDED = 1;

    public static final int STATE_REMOVED = 2;
    public int priority;
    public int retryCount;
    public int repeatCount;
    /**
     * When true, a server run purges every item whose server endpoint differed from its record's
     * location key.
     */
    public boolean autoRemove;
    /**
     * Ids of nodes to remove; ids no longer in the tree when the batch applies are skipped.
     */
    private List<Integer> nodeIds = new ArrayList<>();
    private List<PlaceableNode> placeableNodes = new ArrayList<>();
    /**
     * Keyed by the item id as a decimal string, so one item has at most one record;
     * putHardwareItem and addHardwareItem replace an existing record, while
     * addHardwareItemIfAbsent keeps it.
     */
    private Map<String, HardwareRecord> hardwareItems = new HashMap<>();
    /**
     * Node id string mapped to the id of its new parent; a move is skipped when either node is
     * missing.
     */
    private Map<String, Integer> nodeTargets = new HashMap<>();
    /**
     * Built on each server run and saved with the batch; on a client session an existing one is
     * applied again.
     */
    private NodeLayoutState innerBatch;

    public DeviceSyncBatch() {
    }

    public DeviceSyncBatch(int priority) {
        this.priority = priority;
    }

    public void addNodeId(Node node) {

        this.nodeIds.add(node.id);
    }

    public void addHardwareItemIfAbsent(HardwareItem item, int location) {

        String key = Integer.toString(item.getId());

        if (!this.hardwareItems.containsKey(key)) {

            this.hardwareItems.put(key, new HardwareRecord(item, location));
        }
    }

    public void putHardwareItem(HardwareItem node, int location) {

        this.hardwareItems.put(Integer.toString(node.getId()), new HardwareRecord(node, location));
    }

    public void addNodeTarget(Node node, int destination) {

        this.nodeTargets.put(String.valueOf(node.id), destination);
    }

    public void addHardwareItem(HardwareItem node) {

        // Same as putHardwareItem with location 0.
        this.hardwareItems.put(Integer.toString(node.getId()), new HardwareRecord(node, 0));
    }

    public void addPlaceableNode(PlaceableNode node) {

        this.placeableNodes.add(node);
    }

    @Override
    public void beforeNotificationsSent(TreeManager manager) {

        // The manager is cast to AbstractServerState on every path, before any change is made.
        User user = ((AbstractServerState) manager).getCurrentUser();

        // add nodes
        for (PlaceableNode node : this.placeableNodes) {

            if (node instanceof HardwareItem) {

                ((HardwareItem) node).setCurrUser(user);
            }

            node.resetPositionsIfFree(true, true);
            manager.addChild(node, -1);
        }

        // Ids of items whose current server endpoint differs from their record's location key.
        List<Integer> serverChanged = new ArrayList<>();

        // update hardware items
        for (HardwareRecord record : this.hardwareItems.values()) {

            // Each record's deviceId must resolve to a HardwareItem already in the tree.
            HardwareItem item = (HardwareItem) manager.getNodeById(record.deviceId);

            // collect items that changed the server
            String locationKey = item.getServerEndpoint() != null ? item.getServerEndpoint() : "";
            String recordKey = record.getLocationKey() != null ? record.getLocationKey() : "";

            // Null on either side counts as empty, and the test runs before applyTo changes the
            // item; e.g. endpoint null with key empty adds nothing, while endpoint A with key B
            // adds the id.
            if (!locationKey.equals(recordKey)) {

                serverChanged.add(item.getId());
            }

            // perform changes into the node
            record.applyTo(item);

            // A set record moves the item under the node whose id is record.slot; an unset record
            // only updates the item where it is.
            if (record.isSet()) {

                Node dest = manager.getNodeById(record.slot);

                // Only a server resets positions before the move; a client moves the item as is.
                if (manager instanceof AirControlServer) {

                    // fix node positions before insert
                    item.resetPositionsIfFree(true, true);
                    ((PlaceableNode) manager.getNodeById(item.id)).resetAllPositions();
                }

                // move into destination node
                manager.moveTo(item, dest, true);
            } else {

                manager.updateNode(item);
            }

            // recompute tags
            ((HardwareItem) manager.getNodeById(item.id)).invalidateComputedTag();
        }

        // remove nodes
        for (Integer id : this.nodeIds) {

            Node node = manager.getNodeById(id);

            if (node != null) {

                manager.removeNode(node);
            }
        }

        // move nodes
        for (String nodeKey : this.nodeTargets.keySet()) {

            // Keys are decimal strings written only by addNodeTarget, so parsing them back yields
            // the node id.
            Node node = manager.getNodeById(Integer.valueOf(nodeKey));
            Node dest = manager.getNodeById(this.nodeTargets.get(nodeKey));

            if (node != null && dest != null) {

                if (node instanceof PlaceableNode && manager instanceof AirControlServer) {
                    ((PlaceableNode) node).resetAllPositions();
                }

                manager.moveTo(node, dest, true);
            }
        }

        if (manager instanceof ControllerClientSession) {

            if (this.innerBatch != null) {

                this.innerBatch.beforeNotificationsSent(manager);
            }

            ((ControllerClientSession) manager).applyPermissions(((ControllerClientSession) manager).getCurrentUser());

        } else if (manager instanceof AirControlServer) {

            HashSet<PlaceableNode> placeables = new HashSet<>();

            // Layout runs while holding the manager's monitor, and the set passed in then seeds
            // the new NodeLayoutState.
            synchronized (manager) {

                NodeLayout.layoutTree(((AbstractServerState) manager).getTopologyRoot(), placeables);
            }

            // Each server run replaces any earlier inner batch and applies the new one at once.
            this.innerBatch = new NodeLayoutState(new ArrayList<Node>(placeables));
            this.innerBatch.beforeNotificationsSent(manager);

            // clear alerts of removed items
            this.clearAlerts((AirControlServer) manager);

            if (this.autoRemove) {

                ((AbstractServerState) manager).purgeNodes(serverChanged);
            }

            long now = System.currentTimeMillis();

            ((AirControlServer) manager).setLastDeviceActivity(now);
        }
    }

    @Override
    public void afterNotificationsSent(TreeManager manager) {

        if (manager instanceof ControllerClientSession) {

            App.getServerState().getGroupsNode().collectNodesByClassToNodeList(Node.class);
        }
    }

    public boolean hasHardwareItems() {

        return this.hardwareItems.size() != 0;
    }

    public boolean hasNodeIds() {

        return this.nodeIds.size() != 0;
    }

    /**
     * True when there are nodes to add, any set hardware record or node ids to remove; unset
     * records and node targets do not count.
     */
    public boolean hasPendingChanges() {

        if (this.placeableNodes.size() != 0) {

            return true;
        } else {

            for (HardwareRecord record : this.hardwareItems.values()) {
                if (record.isSet()) {

                    return true;
                }
            }
        }

        return this.nodeIds.size() != 0;
    }

    /**
     * Field numbers 1 to 8 must match those read in loadFromBinary.
     */
    @Override
    public void saveAsBinary(BinaryCodec codec) {

        codec.writeInt(this.priority, 1);
        codec.writeInt(this.retryCount, 2);
        codec.writeInt(this.repeatCount, 3);
        codec.writeList(this.nodeIds, 4);
        codec.writeList(this.placeableNodes, 5);
        codec.writeMap(this.hardwareItems, 6);
        codec.writeBoolean(this.autoRemove, 7);
        codec.writeObject(this.innerBatch, 8);
    }

    @Override
    public void loadFromBinary(BinaryCodec codec) {

        this.priority = codec.readInt(1);
        this.retryCount = codec.readInt(2);
        this.repeatCount = codec.readInt(3);
        this.nodeIds = (List<Integer>) codec.readObject(4);
        this.placeableNodes = (List<PlaceableNode>) codec.readObject(5);
        this.hardwareItems = (Map<String, HardwareRecord>) codec.readObject(6);
        this.autoRemove = codec.readBoolean(7);
        this.innerBatch = (NodeLayoutState) codec.readObject(8);
    }

    public int getRepeatCount() {
        return this.repeatCount;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    /**
     * Gathers the ids of all alerts on devices whose record status is 5 and deletes them in one
     * call, which receives an empty list when no record has that status.
     */
    private void clearAlerts(AirControlServer server) {

        AlertManager alertManager = server.getSettingsFactory();
        ArrayList<Integer> alertIds = new ArrayList<>();

        for (HardwareRecord item : this.hardwareItems.values()) {

            if (item.status == 5) {

                // collect alerts to remove
                alertIds.addAll(alertManager.getAlerts(item.deviceId).stream().map(Alert::getId).collect(Collectors.toList()));
            }
        }

        alertManager.deleteAlerts(alertIds);
    }

}
