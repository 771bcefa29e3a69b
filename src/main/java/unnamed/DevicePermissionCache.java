/*
 * Caches, per role id, a map from node id to the NodeRole that applies to that node. The map is
 * built on the first query or as soon as a role is added. A role's map comes from walking the
 * topology down from each of its permissions, where a child's own permission overrides the
 * inherited one. The ignored-devices group is then filled with full or read access, chosen by
 * whether the role has a control permission on the topology root. Listener callbacks keep the maps
 * current as roles and hardware are added, updated or moved. Every access to the outer map happens
 * while synchronized on it.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.HardwareItem;
import com.alvavia.ac.model.nodes.Role;
import com.alvavia.ac.model.nodes.TopologyRoot;
import com.alvavia.ac.model.nodes.User;
import com.alvavia.lib.tree.Node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class DevicePermissionCache extends NoOpModelListener {
    /**
     * Shared NodeRole values on the ignored-devices group, handed to ignored devices and to that
     * group's subtree when role maps are built.
     */
    private NodeRole fullPermission;
    private NodeRole readPermission;
    private AbstractServerState server;
    /**
     * Guarded by synchronizing on this map.
     */
    private final Map<Integer, Map<Integer, NodeRole>> permissionsByRole = new HashMap<>();

    public DevicePermissionCache(AbstractServerState server) {
        this.server = server;
        this.server.registerListener(this);
        fullPermission = new NodeRole(this.server.getIgnoredDevicesGroup(), 3);
        readPermission = new NodeRole(this.server.getIgnoredDevicesGroup(), 1);
    }

    public NodeRole getPermission(User user, int deviceId) {
        return getPermission(user.getRole(), deviceId);
    }

    public NodeRole getPermission(Role role, int deviceId) {
        synchronized (permissionsByRole) {
            // A role's map is built on its first query; device ids absent from the map yield null,
            // meaning no permission.
            return permissionsByRole.computeIfAbsent(role.id, p -> buildPermissionMap(role)).get(deviceId);
        }
    }

    public boolean hasPermission(User user, int deviceId, int permission) {
        return hasPermission(user.getRole(), deviceId, permission);
    }

    public boolean hasPermission(Role role, int deviceId, int permission) {
        synchronized (permissionsByRole) {
            NodeRole nodeRole = permissionsByRole.computeIfAbsent(role.id, p -> buildPermissionMap(role)).get(deviceId);
            return nodeRole != null && nodeRole.hasRole(permission);
        }
    }

    @Override
    public void onNodeRemoved(int id) {
        synchronized (permissionsByRole) {
            // Drops the map cached under this id, so a removed role is rebuilt from scratch if it
            // is queried again.
            permissionsByRole.remove(id);
        }
    }

    @Override
    public void onNodeAdded(Node node, int parentId) {
        synchronized (permissionsByRole) {
            if (node instanceof Role) {
                Role role = (Role) node;
                // A new role gets its map built at once; a new hardware item is resolved into
                // every cached role map.
                permissionsByRole.put(role.id, buildPermissionMap(role));
            } else if (node instanceof HardwareItem) {
                updateNodeForRoles(node);
            }
        }
    }

    @Override
    public void onNodeUpdated(Node node) {
        if (node instanceof Role) {
            synchronized (permissionsByRole) {
                Role role = (Role) node;
                permissionsByRole.remove(role.id);
                permissionsByRole.put(role.id, buildPermissionMap(role));
            }
        }
    }

    @Override
    public void onNodeReparented(Node node, int oldParentId) {
        if (node instanceof HardwareItem) {
            synchronized (permissionsByRole) {
                // A node moved into the removed-devices group loses its entry in every role map
                // and every user role's permission on it. Any other move re-resolves each hardware
                // item collected from the moved subtree, since their inherited permission depends
                // on the new ancestors.
                if (node.getParent() == server.getRemovedDevicesGroup()) {
                    for (Map<Integer, NodeRole> rolePermissions : permissionsByRole.values()) {
                        rolePermissions.remove(node.id);
                    }
                    applyRoleToNode(node);
                } else {
                    for (Node moved : node.<Node>collectNodesByClass(HardwareItem.class)) {
                        updateNodeForRoles(moved);
                    }
                }
            }
        }
    }

    /**
     * Keeps the role's permissions except those on removed hardware items and those with an
     * ancestor, up to and including topologyNode, that the role also has a permission for. For
     * example, with permissions on site A and on device D inside A, only A is kept, and
     * fillPermissions still applies D's own permission when it reaches D from A.
     */
    public static List<NodeRole> collectPermissions(Role role, Node topologyNode) {
        List<NodeRole> resolvedPermissions = new ArrayList<>();
        // remove all permissions that belong to nodes that are removed
        List<NodeRole> roleScopedPermissions = role.getPermissions().stream()
            .filter(p -> !isHardwareLocked(p.node) && !isBlockedUpTo(role, p.node, topologyNode))
            .collect(Collectors.toList());
        resolvedPermissions.addAll(roleScopedPermissions);
        return resolvedPermissions;
    }

    private static boolean isHardwareLocked(Node node) {
        return node instanceof HardwareItem && ((HardwareItem) node).isRemoved();
    }

    private static boolean isBlockedUpTo(Role role, Node start, Node until) {
        // Starts at the parent, so a node's own permission never blocks itself; reaching the tree
        // top without meeting until returns false.
        for (Node parent = start.parent; parent != null; parent = parent.parent) {
            if (role.hasPermissionFor(parent)) {
                return true;
            }
            if (parent == until) {
                return false;
            }
        }
        return false;
    }

    private void updateNodeForRoles(Node node) {
        // Only roles that already have a cached map are updated; both callers hold the map's lock.
        for (Integer roleId : permissionsByRole.keySet()) {
            Role role = (Role) server.getNodeById(roleId);
            if (role != null) {
                Map<Integer, NodeRole> permissions = permissionsByRole.get(role.id);
                // if cache works correctly, should never be null
                if (permissions != null) {
                    permissions.remove(node.id);
                    NodeRole permission = resolvePermission(node, role);
                    if (permission != null) {
                        permissions.put(node.id, permission);
                    }
                }
            }
        }
    }

    private NodeRole resolvePermission(Node node, Role role) {
        // Ignored devices get the shared full or read permission. Otherwise the first permission
        // found while walking from the node up to the topology root wins; for example, a device in
        // site S with a permission only on S gets S's NodeRole.
        if (node.isDevice() && ((Device) node).isIgnored()) {
            return isFullAccess(role) ? fullPermission : readPermission;
        } else {
            //walk up the parents until a permission is found
            while (node != null) {
                NodeRole nodeRole = role.getPermission(node);
                if (nodeRole != null) {
                    return nodeRole;
                }
                if (node == server.getTopologyRoot()) {
                    break;
                }
                node = node.getParent();
            }
        }
        return null;
    }

    private Map<Integer, NodeRole> buildPermissionMap(Role role) {
        ActionLogger alog = new ActionLogger(Loggers.eventsLog, "Get Device Permissions for Role");
        alog.logStart();
        try {
            Map<Integer, NodeRole> map = new HashMap<>();
            for (NodeRole nodeRole : collectPermissions(role, server.getTopologyRoot())) {
                fillPermissions(role, map, nodeRole.node, nodeRole);
            }
            //full access role should have assigned full access for ignored group
            if (isFullAccess(role)) {
                // Filled after the role's own permissions, so entries under the ignored group
                // overwrite earlier ones for the same ids, except where the role has an explicit
                // permission on a child.
                fillPermissions(role, map, server.getIgnoredDevicesGroup(), fullPermission);
            } else {
                fillPermissions(role, map, server.getIgnoredDevicesGroup(), readPermission);
            }
            return map;
        } finally {
            alog.logEnd();
        }
    }

    private void applyRoleToNode(Node node) {
        // Each role in the user roles group that holds a permission exactly on this node loses it
        // and is collapsed on the server.
        for (Role role : server.getUserRolesGroup().<Role>getChildren()) {
            NodeRole permission = role.getPermission(node);
            if (permission != null) {
                role.removePermission(permission);
                server.collapseNode(role);
            }
        }
    }

    private static void fillPermissions(Role role, Map<Integer, NodeRole> permissions, Node node, NodeRole curRole) {
        // Only devices, hardware items and the topology root are recorded; other nodes only pass
        // the current permission down, and a child's own permission replaces it for that child's
        // subtree.
        if (node == null) {
            return;
        }
        if (node.isDevice() || node instanceof HardwareItem || node instanceof TopologyRoot) {
            permissions.put(node.id, curRole);
        }
        for (Node child : node.getChildren()) {
            NodeRole exactRole = role.getPermission(child);
            fillPermissions(role, permissions, child, exactRole != null ? exactRole : curRole);
        }
    }

    private boolean isFullAccess(Role role) {
        NodeRole nodeRole = role.getPermission(server.getTopologyRoot());
        return nodeRole != null && nodeRole.isControl();
    }

}
