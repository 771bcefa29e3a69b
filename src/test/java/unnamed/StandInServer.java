package unnamed;

import com.alvavia.ac.backend.AirServerLauncher;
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
import com.alvavia.ac.model.nodes.TagsGroup;
import com.alvavia.ac.model.nodes.TasksGroup;
import com.alvavia.ac.model.nodes.TopologyRoot;
import com.alvavia.ac.model.nodes.User;
import com.alvavia.ac.model.nodes.UserRolesGroup;
import com.alvavia.ac.model.nodes.UsersGroup;
import com.alvavia.ac.model.tasks.AbstractTask;
import com.alvavia.ac.model.tasks.TaskTemplatesGroup;
import com.alvavia.lib.tree.Node;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import org.apache.commons.dbcp2.BasicDataSource;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

import radio.StandInRadio;

/**
 * A server for the tests against the stand-in radio: the server as the launcher makes it, its
 * controller with the statistics, the configuration backups and the device credentials in
 * PostgreSQL (a schema of its own, dropped on close; test.db.url/user/password as in
 * StatsStorageDbTest), the node tree of a new server with the radio as a monitored device, and the
 * heartbeat servlet on a free port of this machine, where the radio reports every second.
 */
class StandInServer implements AutoCloseable {
    final AirControlServer server;
    final ServerController controller;
    final SampleStoreFactory statistics;
    final Device device;
    final StandInRadio radio;
    final String schema = "dev_radio_" + ThreadLocalRandom.current().nextInt(1_000_000);
    final BasicDataSource dataSource = new BasicDataSource();
    private final User admin;
    private final Server http;

    StandInServer(Path radioDir) throws Exception {
        new AirServerLauncher() {
            protected AirControlServer createServer() {
                return new AirControlServer();
            }

            protected String getAppName() {
                return "test";
            }
        }.run(new String[] {"--standalone"});
        AirControlServer.standalone = false;
        server = AirServerLauncher.getServer();
        server.backend = controller = server.createController();

        dataSource.setUrl(System.getProperty("test.db.url", "jdbc:postgresql://localhost:5432/actest"));
        dataSource.setUsername(System.getProperty("test.db.user", "actest"));
        dataSource.setPassword(System.getProperty("test.db.password", "actest"));
        new Database(dataSource).execute("CREATE SCHEMA " + schema);
        StorageContext storage = new StorageContext();
        storage.setSchemaName(schema);
        storage.setTarget(new ConfigBackupTableSql());
        storage.setConnection(new Database(dataSource));
        ConfigBackupStorage backups = new ConfigBackupStorage();
        backups.initialize(storage);
        server.backupStore = backups;
        statistics = new SampleStoreFactory(server);
        storage.setTarget(new SampleTableSchema());
        storage.setConnection(new Database(dataSource));
        statistics.init(storage);
        statistics.reset();
        server.database = new ComponentProvider(server) {
            @Override
            public StatisticsStorage getCounters() {
                return statistics;
            }
        };
        server.database.init();
        server.nodeTree = server.database.getCaches();
        DeviceBlobStorage credentials = new DeviceBlobStorage();
        storage.setTarget(new DeviceBlobSqlScripts());
        storage.setConnection(new Database(dataSource));
        credentials.init(storage);
        controller.settingsStore = credentials;
        server.groupManager = new TaskExecutor(server);

        Map<Integer, Node> nodes = new LinkedHashMap<>();
        Node root = add(nodes, new Node(), -1);
        TopologyRoot topology = add(nodes, new TopologyRoot(), root.id);
        add(nodes, new IgnoredDevicesGroup(), add(nodes, new GroupsNode(), root.id).id);
        add(nodes, new FirmwareGroup(), root.id);
        add(nodes, new BackupGroup(), root.id);
        add(nodes, new TagsGroup(), root.id);
        TasksGroup tasks = add(nodes, new TasksGroup(), root.id);
        add(nodes, new ScheduledTasksGroup(), tasks.id);
        add(nodes, new RunningTasksGroup(), tasks.id);
        add(nodes, new FinishedTasksGroup(), tasks.id);
        ServerGroup serverGroup = add(nodes, new ServerGroup(), root.id);
        add(nodes, new ServerSettings(), serverGroup.id);
        Role role = add(nodes, new Role(), add(nodes, new UserRolesGroup(), serverGroup.id).id);
        role.setCanManageServer(true);
        role.addPermission(new NodeRole(topology, Role.PERM_CONTROL));
        admin = add(nodes, new User("admin"), add(nodes, new UsersGroup(), serverGroup.id).id);
        admin.setRoleId(role.id);
        add(nodes, new FieldSetsGroup(), serverGroup.id);
        add(nodes, new RemovedDevicesGroup(), serverGroup.id);
        AutomationGroup automation = add(nodes, new AutomationGroup(), root.id);
        add(nodes, new RulesGroup(), automation.id);
        add(nodes, new TaskTemplatesGroup(), automation.id);
        device = add(nodes, new Device(), topology.id);

        http = new Server(new java.net.InetSocketAddress("127.0.0.1", 0));
        ServletContextHandler handler = new ServletContextHandler();
        handler.addServlet(new ServletHolder(new HeartbeatServlet(server, controller)), Endpoints.REPORT_PATH);
        http.setHandler(handler);
        http.start();
        int port = ((ServerConnector) http.getConnectors()[0]).getLocalPort();
        radio = StandInRadios.start(radioDir, "server=" + Endpoints.buildReportUrl("127.0.0.1", port), "interval=1");

        device.setMac(radio.getMac());
        device.setIp(radio.getAddress());
        device.setSshPort(radio.getSshPort());
        device.setPlatform("R5N-GPS");
        device.setHostname("stand-in");
        device.setFirmwareVersion(radio.firmware());
        device.setHeartbeatInterval(1);
        device.setStatus(HardwareItem.STATUS_HEARTBEATING);
        server.loadNodes(nodes);
        server.permissionCache = new DevicePermissionCache(server);
        ProductCatalog.getInstance().getRegistryFor(device.getPlatform()).updateDevice(device);
        DeviceCredentials login = new DeviceCredentials(device.id);
        login.setUsername("admin");
        login.setPassword("secret");
        controller.setSlot(login);
    }

    private static <T extends Node> T add(Map<Integer, Node> nodes, T node, int parentId) {
        node.setId(nodes.size() + 1);
        node.setParentId(parentId);
        nodes.put(node.id, node);
        return node;
    }

    /** Runs the task as the server runs a task a user starts, and waits until it has finished. */
    <T extends AbstractTask> T run(T task) throws InterruptedException {
        server.groupManager.executeTask(task, admin, false);
        for (int i = 0; i < 1200 && !task.isFinished(); i++) {
            Thread.sleep(100);
        }
        return task;
    }

    @Override
    public void close() throws Exception {
        radio.close();
        http.stop();
        statistics.close();
        server.groupManager.shutdownExecutor();
        new Database(dataSource).execute("DROP SCHEMA IF EXISTS " + schema + " CASCADE");
        dataSource.close();
    }
}
