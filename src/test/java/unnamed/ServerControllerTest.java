package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvavia.ac.model.nodes.AutomationGroup;
import com.alvavia.ac.model.nodes.BackupGroup;
import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.FieldSetsGroup;
import com.alvavia.ac.model.nodes.FinishedTasksGroup;
import com.alvavia.ac.model.nodes.FirmwareGroup;
import com.alvavia.ac.model.nodes.GroupsNode;
import com.alvavia.ac.model.nodes.HardwareItem;
import com.alvavia.ac.model.nodes.IgnoredDevicesGroup;
import com.alvavia.ac.model.nodes.RemovedDevicesGroup;
import com.alvavia.ac.model.nodes.Role;
import com.alvavia.ac.model.nodes.RulesGroup;
import com.alvavia.ac.model.nodes.RunningTasksGroup;
import com.alvavia.ac.model.nodes.ScheduledTasksGroup;
import com.alvavia.ac.model.nodes.ServerGroup;
import com.alvavia.ac.model.nodes.ServerSettings;
import com.alvavia.ac.model.nodes.Tag;
import com.alvavia.ac.model.nodes.TagsGroup;
import com.alvavia.ac.model.nodes.TasksGroup;
import com.alvavia.ac.model.nodes.TopologyRoot;
import com.alvavia.ac.model.nodes.UnplacedDevicesFolder;
import com.alvavia.ac.model.nodes.User;
import com.alvavia.ac.model.nodes.UserRolesGroup;
import com.alvavia.ac.model.nodes.UsersGroup;
import com.alvavia.ac.model.tasks.TaskTemplatesGroup;
import com.alvavia.lib.tree.Node;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The server's answers to client calls, made on ServerController as the RPC layer makes them. */
class ServerControllerTest {

    private AirControlServer server;
    private ServerController controller;
    private User admin;
    private Device device;
    private final List<String> seen = new ArrayList<>();

    /** A client connection's listener, as the server holds it. */
    private final AlertListener client = new NoOpModelListener() {
        @Override
        public void onNodeAdded(Node node, int index) {
            seen.add("added " + node.id);
        }

        @Override
        public void onNodeUpdated(Node node) {
            seen.add("updated " + node.id);
        }

        @Override
        public void onNodeRemoved(int id) {
            seen.add("removed " + id);
        }

        @Override
        public void onNodeReparented(Node node, int oldParentId) {
            seen.add("moved " + node.id);
        }
    };

    @BeforeAll
    static void describeDevices() {
        HardwareItem.initStaticProps();
        Device.initDeviceStaticProps();
    }

    @BeforeEach
    void startServer() {
        server = new AirControlServer();
        controller = (ServerController) server.getBackend();
        server.database = new ComponentProvider(server);
        server.database.init();
        server.nodeTree = server.database.getCaches();
        server.loadNodes(storedTree());
        server.addRemoteListener(client);
    }

    /** The node tree a server loads at start, with one device on the topology. */
    private Map<Integer, Node> storedTree() {
        Map<Integer, Node> nodes = new LinkedHashMap<>();
        Node root = add(nodes, new Node(), -1);
        TopologyRoot topology = add(nodes, new TopologyRoot(), root.id);
        GroupsNode groups = add(nodes, new GroupsNode(), root.id);
        add(nodes, new IgnoredDevicesGroup(), groups.id);
        add(nodes, new FirmwareGroup(), root.id);
        add(nodes, new BackupGroup(), root.id);
        add(nodes, new TagsGroup(), root.id);
        TasksGroup tasks = add(nodes, new TasksGroup(), root.id);
        add(nodes, new ScheduledTasksGroup(), tasks.id);
        add(nodes, new RunningTasksGroup(), tasks.id);
        add(nodes, new FinishedTasksGroup(), tasks.id);
        ServerGroup serverGroup = add(nodes, new ServerGroup(), root.id);
        add(nodes, new ServerSettings(), serverGroup.id);
        UsersGroup users = add(nodes, new UsersGroup(), serverGroup.id);
        UserRolesGroup roles = add(nodes, new UserRolesGroup(), serverGroup.id);
        add(nodes, new Role(), roles.id).setPermissionsArray(new int[0]);
        add(nodes, new FieldSetsGroup(), serverGroup.id);
        add(nodes, new RemovedDevicesGroup(), serverGroup.id);
        AutomationGroup automation = add(nodes, new AutomationGroup(), root.id);
        add(nodes, new RulesGroup(), automation.id);
        add(nodes, new TaskTemplatesGroup(), automation.id);
        admin = add(nodes, new User("admin"), users.id);
        device = add(nodes, new Device(), topology.id);
        return nodes;
    }

    private static <T extends Node> T add(Map<Integer, Node> nodes, T node, int parentId) {
        node.setId(nodes.size() + 1);
        node.setParentId(parentId);
        nodes.put(node.id, node);
        return node;
    }

    /** Nodes a client adds, changes, moves and deletes change the server's tree and reach every client. */
    @Test
    void treeEditsOfAClient() {
        Tag tag = new Tag();
        int id = controller.countTagged(tag);
        assertSame(server.getTagsGroup(), server.<Node>getNodeById(id).getParent());

        controller.collapseNode(tag);
        controller.expandNodeRange(device, device.parentId, server.getIgnoredDevicesGroup().id);
        controller.setUpdateInterval(id);

        assertNull(server.getNodeById(id));
        assertSame(server.getIgnoredDevicesGroup(), device.getParent());
        assertEquals(Arrays.asList("added " + id, "updated " + id, "moved " + device.id, "removed " + id), seen);
    }

    /** A password set from the client is no longer the default one, for every client. */
    @Test
    void passwordChangeEndsTheDefaultPassword() {
        admin.setDefaultPassword(true);

        controller.renameItem(admin.id, "N3w#password");

        assertFalse(admin.isDefaultPassword());
        assertEquals(Arrays.asList("updated " + admin.id), seen);
    }

    /** A test mail that cannot be sent says why, as the client shows it. */
    @Test
    void failedTestMailSaysWhy() throws Exception {
        ServerSettings settings = new ServerSettings();
        settings.setSmtpServer("127.0.0.1");
        try (ServerSocket closed = new ServerSocket(0)) {
            settings.setSmtpPort(closed.getLocalPort());
        }

        LocalizedMessage error = controller.connectServer(settings, "server@example.com", "bob@example.com");

        assertTrue(error.getText().startsWith("The email could not be sent: Couldn't connect to host"), error.getText());
    }

    /** A stored device whose parent is gone is loaded into a new Unplaced Devices folder below the topology. */
    @Test
    void aDeviceWhoseParentIsGoneIsLoadedIntoANewUnplacedDevicesFolder() {
        Map<Integer, Node> nodes = storedTree();
        Device orphan = add(nodes, new Device(), nodes.size() + 100);

        server.loadNodes(nodes);

        Node folder = orphan.getParent();
        assertTrue(folder instanceof UnplacedDevicesFolder, String.valueOf(folder));
        assertSame(device.getParent(), folder.getParent());
    }
}
