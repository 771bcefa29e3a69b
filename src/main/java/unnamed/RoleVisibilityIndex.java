/*
 * Computes, per role, the set of node ids the permission cache grants that role, by walking the
 * topology tree and the ignored devices group, and keeps those sets current from tree events once
 * register has been called. A set is built on the first getVisibleNodeIds call for its role.
 * Adding or moving hardware re-checks that one node for every cached role, removed hardware leaves
 * every set, and an updated or removed role loses its cached set so the next request rebuilds it.
 */
package unnamed;

import com.alvavia.ac.model.nodes.HardwareItem;
import com.alvavia.ac.model.nodes.Role;
import com.alvavia.ac.model.nodes.User;
import com.alvavia.lib.tree.Node;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class RoleVisibilityIndex
  extends NoOpModelListener
{
  private AbstractServerState tree;
  private Map<Role, Set<Integer>> roleNodeIds = new HashMap<>();

  public RoleVisibilityIndex(AbstractServerState serverState) {
    this.tree = serverState;
  }
  /**
   * Returns the cached set itself, so later event updates show through it.
   */
  public Set<Integer> getVisibleNodeIds(User user) {
    Role role = user.getRole();
    Set roleNodes = (Set)this.roleNodeIds.get(role);
    if (roleNodes == null) {
      computeForRole(user);
    }
    return (Set)this.roleNodeIds.get(role);
  }

  public void register()
  {
    this.tree.registerListener(this);
  }

  public void unregister()
  {
    this.tree.removeListener(this);
  }

  public void onNodeAdded(Node node, int parentId)
  {
    if ((node instanceof HardwareItem))
      refreshHardware(node);
  }

  /**
   * The node is looked up by id while handling removal; if the tree no longer resolves it, the
   * null fails both instanceof checks and nothing changes.
   */
  public void onNodeRemoved(int nodeId)
  {
    Node node = this.tree.getNodeById(nodeId);
    if ((node instanceof Role)) {
      this.roleNodeIds.remove(node);
    } else if ((node instanceof HardwareItem))
      for (Set roleNodeSet : this.roleNodeIds.values())
        roleNodeSet.remove(Integer.valueOf(nodeId));
  }

  public void onNodeUpdated(Node n)
  {
    if ((n instanceof Role))
      this.roleNodeIds.remove(n);
  }

  public void onNodeReparented(Node n, int parentId)
  {
    if ((n instanceof HardwareItem))
      refreshHardware(n);
  }

  /**
   * Only roles already cached are checked; a role computed later picks the node up in its own
   * walk.
   */
  private void refreshHardware(Node n)
  {
    DevicePermissionCache permissionCache = this.tree.getPermissionCache();
    for (Role role : this.roleNodeIds.keySet()) {
      if (permissionCache.getPermission(role, n.id) != null) {
        ((Set)this.roleNodeIds.get(role)).add(Integer.valueOf(n.id));
      } else
        ((Set)this.roleNodeIds.get(role)).remove(Integer.valueOf(n.id));
    }
  }

  private void computeForRole(User user)
  {
    DevicePermissionCache permissionCache = this.tree.getPermissionCache();
    Role role = user.getRole();
    Set roleNodeSet = (Set)this.roleNodeIds.get(role);

    if (roleNodeSet != null) {
      return;
    }
    roleNodeSet = new HashSet();
    this.roleNodeIds.put(role, roleNodeSet);
    collectVisible(role, this.tree.getTopologyRoot(), roleNodeSet, permissionCache);
    collectVisible(role, this.tree.getIgnoredDevicesGroup(), roleNodeSet, permissionCache);
  }

  /**
   * Recurses depth first through all children whether or not the parent was granted, so a granted
   * node under a hidden parent is still included.
   */
  private void collectVisible(Role role, Node startNode, Set<Integer> destination, DevicePermissionCache permissionCache)
  {
    if (permissionCache.getPermission(role, startNode.id) != null) {
      destination.add(Integer.valueOf(startNode.id));
    }
    for (Node child : startNode.getChildren())
      collectVisible(role, child, destination, permissionCache);
  }
}
