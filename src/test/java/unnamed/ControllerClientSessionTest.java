package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvavia.ac.model.nodes.AutomationGroup;
import com.alvavia.ac.model.nodes.Backup;
import com.alvavia.ac.model.nodes.BackupGroup;
import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.FieldSetsGroup;
import com.alvavia.ac.model.nodes.FinishedTasksGroup;
import com.alvavia.ac.model.nodes.FirmwareGroup;
import com.alvavia.ac.model.nodes.GroupsNode;
import com.alvavia.ac.model.nodes.IgnoredDevicesGroup;
import com.alvavia.ac.model.nodes.RemovedDevicesGroup;
import com.alvavia.ac.model.nodes.Role;
import com.alvavia.ac.model.nodes.RootNode;
import com.alvavia.ac.model.nodes.Rule;
import com.alvavia.ac.model.nodes.RulesGroup;
import com.alvavia.ac.model.nodes.RunningTasksGroup;
import com.alvavia.ac.model.nodes.ScheduledTasksGroup;
import com.alvavia.ac.model.nodes.ServerGroup;
import com.alvavia.ac.model.nodes.TagsGroup;
import com.alvavia.ac.model.nodes.TasksGroup;
import com.alvavia.ac.model.nodes.TopologyRoot;
import com.alvavia.ac.model.nodes.User;
import com.alvavia.ac.model.nodes.UserRolesGroup;
import com.alvavia.ac.model.nodes.UsersGroup;
import com.alvavia.ac.model.tasks.TaskTemplatesGroup;
import com.alvavia.ac.model.tasks.UpdateFirmwareTask;
import com.alvavia.ac.statstracker.FieldSet;
import com.alvavia.ac.statstracker.MetaField;
import com.alvavia.lib.tree.Node;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The client's session logs in, as the login screen does, to the server's classes running in this
 * process behind the RPC channel (J-PAKE, encrypted WebSocket), and works on the node tree.
 */
class ControllerClientSessionTest {
    private static AirControlServer server;
    private static Server jetty;
    private static int port;
    private static Device device;
    private static Backup backup;
    private static Role role;
    private static final BackupEntry2 BACKUP_ENTRY = new BackupEntry2();
    /** The calls made on the server's store of database backups. */
    private static final List<String> backupCalls = new CopyOnWriteArrayList<>();
    private static final List<BackupListener> backupListeners = new CopyOnWriteArrayList<>();
    private ControllerClientSession session;

    @BeforeAll
    static void startServer() throws Exception {
        BACKUP_ENTRY.setId(7);
        AppVersionLoader.initDevices();
        server = new AirControlServer();
        ServerController controller = (ServerController) server.getBackend();
        BackupStore backups = (BackupStore) Proxy.newProxyInstance(BackupStore.class.getClassLoader(),
                new Class<?>[] {BackupStore.class}, (proxy, method, args) -> {
                    backupCalls.add(method.getName());
                    switch (method.getName()) {
                        case "addListener":
                            backupListeners.add((BackupListener) args[0]);
                            return null;
                        case "list":
                            return new ArrayList<>();
                        case "findById":
                            return BACKUP_ENTRY;
                        case "delete":
                            // as the watcher of the backup folder reports a deleted file
                            backupListeners.forEach(listener -> listener.onRemoved((BackupEntry2) args[0]));
                            return null;
                        default:
                            return null;
                    }
                });
        server.database = new ComponentProvider(server) {
            @Override
            public BackupStore getHealth() {
                return backups;
            }
        };
        server.database.init();
        server.nodeTree = server.database.getCaches();
        Map<Integer, Node> nodes = new LinkedHashMap<>();
        Node root = add(nodes, new RootNode(), -1);
        TopologyRoot topology = add(nodes, new TopologyRoot(), root.id);
        add(nodes, new IgnoredDevicesGroup(), add(nodes, new GroupsNode(), root.id).id);
        add(nodes, new FirmwareGroup(), root.id);
        BackupGroup backupGroup = add(nodes, new BackupGroup(), root.id);
        add(nodes, new TagsGroup(), root.id);
        TasksGroup tasks = add(nodes, new TasksGroup(), root.id);
        add(nodes, new ScheduledTasksGroup(), tasks.id);
        add(nodes, new RunningTasksGroup(), tasks.id);
        add(nodes, new FinishedTasksGroup(), tasks.id);
        ServerGroup serverGroup = add(nodes, new ServerGroup(), root.id);
        add(nodes, server.serverSettings, serverGroup.id);
        add(nodes, new UsersGroup(), serverGroup.id);
        role = add(nodes, new Role(), add(nodes, new UserRolesGroup(), serverGroup.id).id);
        role.setCanManageServer(true);
        role.addPermission(new NodeRole(topology, Role.PERM_CONTROL));
        add(nodes, new FieldSetsGroup(), serverGroup.id);
        add(nodes, new RemovedDevicesGroup(), serverGroup.id);
        AutomationGroup automation = add(nodes, new AutomationGroup(), root.id);
        add(nodes, new RulesGroup(), automation.id);
        add(nodes, new TaskTemplatesGroup(), automation.id);
        device = add(nodes, new Device(), topology.id);
        device.setCustomTag("radio-1");
        backup = add(nodes, new Backup(), backupGroup.id);
        backup.setBackupInfoId(BACKUP_ENTRY.getId());
        server.loadNodes(nodes);
        server.watchBackups(backups);
        User admin = new User("admin");
        admin.initDefaults();
        controller.assignUser(admin, "secret", role.id);

        server.eventBus2 = new WebSocketRpcServer.Credentials(server.database.getTables());
        WebSocketRpcServer.register("ac", controller);
        jetty = new Server();
        ServerConnector connector = new ServerConnector(jetty);
        connector.setHost("127.0.0.1");
        jetty.addConnector(connector);
        ServletContextHandler context = new ServletContextHandler();
        context.addServlet(new ServletHolder(new WebSocketRpcServer(server.eventBus2)), Endpoints.RPC_PATH);
        jetty.setHandler(context);
        jetty.start();
        port = connector.getLocalPort();
    }

    @AfterAll
    static void stopServer() throws Exception {
        jetty.stop();
        ClassIdRegistry.clearRegistry();
    }

    private static <T extends Node> T add(Map<Integer, Node> nodes, T node, int parentId) {
        node.setId(nodes.size() + 1);
        node.setParentId(parentId);
        nodes.put(node.id, node);
        return node;
    }

    /** Connects and logs in the way the login screen's ConnectRunnable does. */
    @BeforeEach
    void logIn() {
        ServerProfile profile = new ServerProfile("admin", "secret");
        RpcClient rpc = connect(profile);
        RemoteDeviceApi api = (RemoteDeviceApi) rpc.getProxy("ac", RemoteDeviceApi.class);
        assertNotEquals(0, api.compareVersion("admin", "secret"));
        session = new ControllerClientSession(api, rpc, false);
        // the window runs the server's news on its thread; here they run at once
        session.setListener(new TaskRunner() {
            public boolean isFullscreen() {
                return false;
            }

            public void reapplyFullscreen() {
            }

            public void execute(Runnable task, boolean force) {
                task.run();
            }
        });
        session.setCredentials(profile);
        session.initSession(MainController.getInstance());
    }

    private static RpcClient connect(ServerProfile profile) {
        RpcClient rpc = new RpcClient("127.0.0.1", port, new ClientUpdater(profile) {
            public void showMessage(String message, boolean autoFade) {
            }

            public void showMessageWithAction(String message, Runnable action) {
            }
        });
        rpc.start();
        return rpc;
    }

    @AfterEach
    void logOut() {
        session.getConnection().close();
    }

    @Test
    void loginLoadsTheNodeTree() {
        assertTrue(session.isActive());
        assertEquals("admin", session.getCurrentUser().getName());
        Device loaded = session.getNodeById(device.id);
        assertEquals("radio-1", loaded.getCustomTag());
        assertSame(session.getTopologyRoot(), loaded.getParent());
    }

    /** The call the login screen repeats every 10 seconds to keep the connection busy. */
    @Test
    void theKeepAliveMakesNoDatabaseBackup() {
        backupCalls.clear();

        session.resetState();

        assertEquals(new ArrayList<>(), backupCalls);
    }

    /** What the backup list's Remove does: the database backup and its node go. */
    @Test
    void removingADatabaseBackupDeletesIt() throws Exception {
        session.removeNodes(Arrays.asList(backup.id));

        assertTrue(backupCalls.contains("delete"));
        assertNull(server.getNodeById(backup.id));
        for (int i = 0; i < 100 && session.getNodeById(backup.id) != null; i++) {
            Thread.sleep(50);
        }
        assertNull(session.getNodeById(backup.id));
    }

    /** What the Users page's Add does with a filled-in form: the user has its role and logs in. */
    @Test
    void aNewUserGetsTheRoleChosenInItsForm() throws Exception {
        UserAccountView form = new UserAccountView();
        form.context = session;
        java.lang.reflect.Field password = UserAccountView.class.getDeclaredField("password");
        password.setAccessible(true);
        password.set(form, "Oper#2024xy");
        User user = new User("operator");
        user.initDefaults();
        user.setRoleId(role.id);

        form.attachNode(user);

        for (int i = 0; i < 100 && server.findUserByName("operator") == null; i++) {
            Thread.sleep(50);
        }
        assertSame(role, server.findUserByName("operator").getRole());
        RpcClient rpc = connect(new ServerProfile("operator", "Oper#2024xy"));
        try {
            assertNotEquals(0, ((RemoteDeviceApi) rpc.getProxy("ac", RemoteDeviceApi.class)).compareVersion("operator", "Oper#2024xy"));
        } finally {
            rpc.close();
        }
    }

    /** The UI Settings page's Apply refuses an emptied field with its message, not a number error. */
    @Test
    void aSettingsPageRefusesAnEmptiedField() throws Exception {
        SignalStrengthBarSettings page = new SignalStrengthBarSettings();
        java.lang.reflect.Field max = SignalStrengthBarSettings.class.getDeclaredField("maxSignal");
        max.setAccessible(true);
        ((LabelWidget) max.get(page)).setTextAndReset("");

        assertTrue(page.validateSettings().contains("Signal maximum"), page.validateSettings());
    }

    private static Object field(Object owner, String name) throws Exception {
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** Monitoring Settings' Apply keeps the Global Reporting Address as the server's global one. */
    @Test
    void monitoringSettingsApplyTheGlobalReportingAddress() throws Exception {
        int ownPort = server.getServerSettings().getServerPort();
        ServerSettingsPanel page = new ServerSettingsPanel();
        ((LabelWidget) field(page, "serverIpAddress")).setTextAndReset("127.0.0.1");
        ((LabelWidget) field(page, "serverPort")).setTextAndReset("9555");

        page.applyButton.fireAction(new ActionEvent2(page.applyButton));

        for (int i = 0; i < 100 && server.getServerSettings().getGlobalServerPort() != 9555; i++) {
            Thread.sleep(50);
        }
        assertEquals("127.0.0.1", server.getServerSettings().getGlobalServerIp());
        assertEquals(9555, server.getServerSettings().getGlobalServerPort());
        assertEquals(ownPort, server.getServerSettings().getServerPort());
    }

    /** Automation Rules' Add: the editor's Create attaches the new rule to the node the list gives it. */
    @Test
    void aRuleAddedInTheClientIsInTheRulesGroup() throws Exception {
        Rule rule = new Rule();
        rule.initDefaults();
        rule.setName("Low memory");
        rule.setParent(new RuleListPanel().getRootNode());

        session.expandNodeAt(rule, 0);

        for (int i = 0; i < 100 && server.getRulesGroup().getChildren().isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertEquals("Low memory", server.getRulesGroup().getChildren().get(0).getNodeName());
    }

    /** Chart Sets' Add: the name takes typing, and the row's drop-downs are shown and pick a field. */
    @Test
    void aChartSetTakesItsTypedNameAndPickedField() throws Exception {
        ChartSetEditor editor = new ChartSetEditor();
        editor.setNodes(new FieldSet().getAsList());
        editor.updateEnabledDeep(true);
        editor.buildDialog();
        LabelWidget name = (LabelWidget) field(editor, "nameField");
        KeyEvent2 key = new KeyEvent2();
        key.keyChar = 'L';
        name.handleKey(key);
        FieldRow row = ((List<FieldRow>) field(editor, "fieldRows")).get(0);

        new ComboPopupListener(row.fieldSelector).onIndexChanged(0);

        assertEquals("L", name.getText());
        assertTrue(row.fieldSelector.isEnabled() && row.interfaceSelector.isEnabled() && row.colorSelector.isEnabled());
        assertTrue(row.fieldSelector.<Object>getSelectedValue() instanceof MetaField);
    }

    @Test
    void aRenameInTheClientReachesTheServer() throws Exception {
        Device loaded = session.getNodeById(device.id);
        loaded.setCustomTag("roof");

        session.collapseNode(loaded);

        for (int i = 0; i < 100 && !"roof".equals(device.getCustomTag()); i++) {
            Thread.sleep(50);
        }
        assertEquals("roof", server.<Device>getNodeById(device.id).getCustomTag());
    }

    /** A client closed (logout, window closed) ends its connection: the server no longer calls it. */
    @Test
    void aClosedClientIsNoLongerCalled() throws Exception {
        assertTrue(server.getRemoteListeners().size() > 0);

        session.getConnection().close();

        for (int i = 0; i < 100 && !server.getRemoteListeners().isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertEquals(new ArrayList<>(), server.getRemoteListeners());
    }

    /** Measures text without a GL context: 7 pixels a character, 14 high; images are 16 square. */
    static class TextMeasure extends GLPainter {
        TextMeasure() {
            super(null, null, 1400, 900);
        }

        @Override
        public void setFontIndex(int fontIndex) {
        }

        @Override
        public int measureText(String text) {
            return text == null ? 0 : 7 * text.length();
        }

        @Override
        public Size measureTextBox(String text) {
            return new Size(Math.max(1, measureText(text)), 14);
        }

        @Override
        public Size measureLabel(String text) {
            return new Size(16, 16);
        }

        @Override
        public int getFontHeight() {
            return 14;
        }
    }

    /** The first widget of the type in the tree under widget, depth first. */
    static <T extends Widget> T find(Widget widget, Class<T> type) {
        if (type.isInstance(widget)) {
            return type.cast(widget);
        }
        if (widget instanceof ContainerWidget) {
            for (Widget child : ((ContainerWidget) widget).getChildren2()) {
                T found = find(child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Update Firmware: the devices of an image's group are listed in the height the group keeps for them. */
    @Test
    void theFirmwareUpdateListsItsDeviceInARow() {
        UpdateFirmwareTask task = (UpdateFirmwareTask) new UpdateFirmwareTask().addNodes(
                Arrays.asList(session.<Device>getNodeById(device.id)), session, false);
        FirmwareUpdateView view = new FirmwareUpdateView();
        view.setTask(task);
        view.buildDialog();
        TreeList list = find(view, TreeList.class);
        // the device list's frame, its image's group, the groups
        ContainerWidget groups = list.getParent2().getParent2().getParent2();

        groups.setBounds(0, 0, 800, 400);
        groups.layout(new TextMeasure());

        assertTrue(list.getBounds().height >= 50, list.getBounds().toString());
    }

    /** Speed Test > Endpoint "...": label, search box, device list and buttons stand in rows, the list in the height left. */
    @Test
    void theDevicePickerListsTheDevicesInTheDialogsHeight() {
        DevicePickerDialog picker = new DevicePickerDialog(session.getTopologyRoot(), "Speed Test Destination",
                "Select destination for speed test traffic:", "Select", null);
        picker.initSkin();

        picker.setBounds(0, 0, 550, 550);
        picker.layout(new TextMeasure());

        Rect list = picker.deviceTable.getBounds();
        Rect buttons = find(picker, ButtonBar.class).getBounds();
        assertTrue(list.width > 500 && list.height > 300, list.toString());
        assertTrue(buttons.y >= list.getBottom(), buttons + " below " + list);
    }
}
