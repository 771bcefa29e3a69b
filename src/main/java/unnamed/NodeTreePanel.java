/*
 * Tree list that mirrors the shared node tree; it subscribes to the tree manager on construction
 * and unsubscribes in onDispose. Node add, update, removal and reparent events are applied to the
 * shown items, and PlaceableNode instances are left out of add and remove handling. A
 * DeviceSyncBatch with pending changes clears all items, after first queueing expanded nodes in
 * pendingExpand by depth when the top row is not a group or division. Selections are read back
 * through getNodes and getDevices; the remaining callbacks are empty.
 */
package unnamed;

import com.alvavia.ac.model.alerts.Alert;
import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.DevicesGroup;
import com.alvavia.ac.model.nodes.HardwareItem;
import com.alvavia.ac.model.nodes.PlaceableNode;
import com.alvavia.ac.model.nodes.UnitsDiv;
import com.alvavia.ac.model.tasks.TaskItem;
import com.alvavia.ac.statstracker.TaggedField;
import com.alvavia.lib.tree.Node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NodeTreePanel extends TreeList implements AlertListener {

  public NodeTreePanel() {
    setGridShown(false);
    // Must be paired with onDispose, which removes this listener from the same manager.
    App.getTreeManager().addLocalListener((TreeListener) this);
  }

  @Override
  public void onNodeAdded(Node node, int index) {
    if (!(node instanceof PlaceableNode)) {
      expandItem(node);
    }
  }

  @Override
  public void onServerPing() {}

  @Override
  public void onNodeUpdated(Node node) {
    updateExpandable(node);
  }

  @Override
  public void onNodeRemoved(int index) {
    // The node is looked up by id from the manager before its item is removed.
    Node node = App.getTreeManager().getNodeById(index);
    if (!(node instanceof PlaceableNode)) {
      removeItem(node);
    }
  }

  @Override
  public void onTaskItemUpdated(TaskItem item, int index) {}

  @Override
  public void onBenchmarkDataUpdated(TaskIdBinding binding) {}

  @Override
  public void onStartModelUpdates() {}

  @Override
  public void onFinishModelUpdates() {}

  @Override
  public void onTreeEvent(TreeEvent event) {
    if (event instanceof DeviceSyncBatch && ((DeviceSyncBatch) event).hasPendingChanges()) {
      // Remember expanded nodes ordered by depth so they can be re-expanded after the rebuild
      if (rows.size() > 0 && !(rows.get(0).node instanceof DevicesGroup)
          && !(rows.get(0).node instanceof UnitsDiv)) {
        int maxLevel = 0;
        Map nodeLevels = new HashMap();
        for (TreeRow row : rows) {
          if (row.expanded
              && (!(row.node instanceof HardwareItem) || !((HardwareItem) row.node).isRemoved())) {
            nodeLevels.put(row.node, row.level);
            if (row.level > maxLevel) {
              maxLevel = row.level;
            }
          }
        }
        pendingExpand = new ArrayList();
        // Scanning levels upward queues parents before children; e.g. expanded nodes at levels 0,
        // 1, 1 and 2 queue the level-0 node first and the level-2 node last, while the order
        // within a level follows the HashMap.
        for (int level = 0; level <= maxLevel; ++level) {
          for (Map.Entry entry : (Set<Map.Entry>) nodeLevels.entrySet()) {
            if (((Integer) entry.getValue()).intValue() == level) {
              pendingExpand.add(entry.getKey());
            }
          }
        }
      }
      // Clearing happens for every pending batch, even when no expansion state was saved.
      clearAllItems();
    }
  }

  @Override
  public void onNodeReparented(Node node, int index) {
    // Matches by id instead of identity, so the shown node object is found even when the event
    // carries a different instance.
    for (Iterator iterator = cellsByItem.keySet().iterator(); iterator.hasNext(); ) {
      Node shownNode = (Node) iterator.next();
      if (shownNode.id == node.id) {
        removeItem(shownNode);
        break;
      }
    }
    expandItem(node);
  }

  public List<Node> getNodes() {
    List nodes = new ArrayList();
    // The order follows set iteration, not row order.
    for (Node node : (HashSet<Node>) (HashSet) getSelectedItems()) {
      nodes.add(node);
    }
    return nodes;
  }

  public List<Device> getDevices() {
    List devices = new ArrayList();
    for (Node node : (HashSet<Node>) (HashSet) getSelectedItems()) {
      // Selected nodes that are not devices are left out.
      if (node.isDevice()) {
        devices.add((Device) node);
      }
    }
    return devices;
  }

  @Override
  public void onHeartbeatsReceived(RecordBatch batch) {}

  @Override
  public void onDiscoveryResponseViaTcp(Device device) {}

  @Override
  public void onDispose() {
    App.getTreeManager().removeListener((TreeListener) this);
  }

  @Override
  public void onTaggedFieldAdded(TaggedField field) {}

  @Override
  public void onDeviceSegmentsReceived(byte[] bs) {}

  @Override
  public void onConfigurationBackupReceived(ConfigBackupEntry entry) {}

  @Override
  public void onAlertUpdate(List<Alert> list) {}

  @Override
  public void onAlertDelete(List<Integer> list) {}
}
