package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvavia.ac.model.nodes.AutomationGroup;
import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.GroupsNode;
import com.alvavia.ac.model.nodes.HardwareItem;
import com.alvavia.ac.model.nodes.IgnoredDevicesGroup;
import com.alvavia.ac.model.nodes.RemovedDevicesGroup;
import com.alvavia.ac.model.nodes.Role;
import com.alvavia.ac.model.nodes.RootNode;
import com.alvavia.ac.model.nodes.ServerGroup;
import com.alvavia.ac.model.nodes.TasksGroup;
import com.alvavia.ac.model.nodes.TopologyRoot;
import com.alvavia.ac.model.nodes.UserRolesGroup;
import com.alvavia.lib.tree.Node;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class DevicePermissionCacheTest {

    private static <T extends Node> T add(Map<Integer, Node> nodes, T node, int parentId) {
        node.setId(nodes.size() + 1);
        node.setParentId(parentId);
        nodes.put(node.id, node);
        return node;
    }

    /** Moving a device into a branch the role controls gives the devices below it that control too. */
    @Test
    void aMovedDevicesStationsTakeThePermissionOfTheNewBranch() {
        HardwareItem.initStaticProps();
        Device.initDeviceStaticProps();
        AirControlServer server = new AirControlServer();
        server.database = new ComponentProvider(server);
        server.database.init();
        server.nodeTree = server.database.getCaches();
        Map<Integer, Node> nodes = new LinkedHashMap<>();
        Node root = add(nodes, new RootNode(), -1);
        TopologyRoot topology = add(nodes, new TopologyRoot(), root.id);
        add(nodes, new IgnoredDevicesGroup(), add(nodes, new GroupsNode(), root.id).id);
        add(nodes, new TasksGroup(), root.id);
        add(nodes, new AutomationGroup(), root.id);
        ServerGroup serverGroup = add(nodes, new ServerGroup(), root.id);
        add(nodes, new RemovedDevicesGroup(), serverGroup.id);
        Role role = add(nodes, new Role(), add(nodes, new UserRolesGroup(), serverGroup.id).id);
        Device controlled = add(nodes, new Device(), topology.id);
        Device moved = add(nodes, new Device(), topology.id);
        Device station = add(nodes, new Device(), moved.id);
        role.addPermission(new NodeRole(controlled, Role.PERM_CONTROL));
        server.loadNodes(nodes);
        DevicePermissionCache cache = new DevicePermissionCache(server);
        assertFalse(cache.hasPermission(role, station.id, Role.PERM_CONTROL));

        server.moveTo(moved, controlled, true);

        assertTrue(cache.hasPermission(role, moved.id, Role.PERM_CONTROL));
        assertTrue(cache.hasPermission(role, station.id, Role.PERM_CONTROL));
    }
}
