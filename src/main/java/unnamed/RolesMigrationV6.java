/*
 * Moves the database to version 6 by marking the existing Administrator role as a system role and
 * adding two new system roles. It loads only the node types it needs into a tree, requires the
 * topology root and the user-roles group to exist, then writes each changed role through
 * NodeStorage. New roles take ids above the current maximum node id. All writes are committed
 * together before the version is recorded.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Role;
import com.alvavia.ac.model.nodes.RootNode;
import com.alvavia.ac.model.nodes.ServerGroup;
import com.alvavia.ac.model.nodes.TopologyRoot;
import com.alvavia.ac.model.nodes.UserRolesGroup;
import com.alvavia.ac.storage.migration.ServerMigration;

import javax.sql.DataSource;

public class RolesMigrationV6 {
  public void migrate(StorageContext d) {
    Loggers.serverLog.info("Migrating database to version 6");

    AbstractNodeStore store = (AbstractNodeStore) d.getOwner().getCaches();
    DataSource fsqlDs = d.getConnection().getDataSource();
    try (CountingDatabase in = new CountingDatabase(fsqlDs)) {
      in.getConnection();
      d.setConnection(in);
      // New ids start one past the current maximum. For example, a maximum of 41 gives 42 to
      // Device Manager and 43 to Device Monitor.
      int maxId = NodeTreeBuilder.queryMaxNodeId(in, store.tableName) + 1;

      NodeStorage nodeStorage = new NodeStorage();
      d.setTarget(new NodeTableSchema());
      nodeStorage.init(d);

      final RootNode root = NodeTreeBuilder.buildTree(nodeStorage.loadMatching(
          () ->
              " data->>'type' = '" + RootNode.class.getTypeName() + "'" +
              " OR data->>'type' = '" + TopologyRoot.class.getTypeName() + "'" +
              " OR data->>'type' = '" + ServerGroup.class.getTypeName() + "'" +
              " OR data->>'type' = '" + UserRolesGroup.class.getTypeName() + "'" +
              " OR data->>'type' = '" + Role.class.getTypeName() + "'"));

      TopologyRoot topologyRoot = root.findNodeByClass(TopologyRoot.class);
      if (topologyRoot == null) {
        // Throwing here skips the commit and leaves the version unchanged, because setDbVersion is
        // reached only on success.
        throw new RuntimeException("Database is corrupt. Could not find TopologyRoot node.");
      }

      UserRolesGroup userRolesGroup = root.findNodeByClass(UserRolesGroup.class);
      if (userRolesGroup == null) {
        throw new RuntimeException("Database is corrupt. Could not find UserRolesGroup node");
      }

      Role role = findAdministratorRole(root);
      // The Administrator role is marked as a system role only when it can manage both the server
      // and users; otherwise it is left as is.
      if (role != null && role.getCanManageServer() && role.getCanManageUsers()) {
        role.setSystem(true);
        nodeStorage.updateNode(role);
      }

      // create a new 'Device Manager" role
      Role devManagerRole = new Role();
      devManagerRole.setName("Device Manager");
      devManagerRole.setCanManageServer(true);
      devManagerRole.setCanManageUsers(false);
      devManagerRole.setSystem(true);
      // The post-increment hands out the current value, then advances it for the next role.
      devManagerRole.setId(maxId++);
      devManagerRole.setParentId(userRolesGroup.id);
      devManagerRole.addPermission(new NodeRole(topologyRoot, 3));

      nodeStorage.updateNode(devManagerRole);

      // create a new 'Device Monitor" role
      Role devMonitorRole = new Role();
      devMonitorRole.setName("Device Monitor");
      devMonitorRole.setCanManageServer(false);
      devMonitorRole.setCanManageUsers(false);
      devMonitorRole.setSystem(true);
      devMonitorRole.setId(maxId++);
      devMonitorRole.setParentId(userRolesGroup.id);
      devMonitorRole.addPermission(new NodeRole(topologyRoot, 1));

      nodeStorage.updateNode(devMonitorRole);
      in.commit();
    }
    // Runs after the resource block closes, and only if no exception escaped it.
    ServerMigration.setDbVersion(d.getOwner().getSettingsProvider(), 6d);
  }

  private Role findAdministratorRole(RootNode root) {
    // Returns the first role named exactly Administrator, matched case-sensitively, or null when
    // there is none.
    for (Role r : root.<Role>collectNodesByClass(Role.class)) {
      if ("Administrator".equals(r.getName())) {
        return r;
      }
    }
    return null;
  }
}
