package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvavia.ac.model.FirmwareVersion;
import com.alvavia.ac.model.nodes.AutomationGroup;
import com.alvavia.ac.model.nodes.Backup;
import com.alvavia.ac.model.nodes.BackupGroup;
import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.DownloadableFirmware;
import com.alvavia.ac.model.nodes.DevicesGroup;
import com.alvavia.ac.model.nodes.DivDevReference;
import com.alvavia.ac.model.nodes.FieldSetsGroup;
import com.alvavia.ac.model.nodes.FinishedTasksGroup;
import com.alvavia.ac.model.nodes.FirmwareGroup;
import com.alvavia.ac.model.nodes.GroupsNode;
import com.alvavia.ac.model.nodes.HardwareItem;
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
import com.alvavia.ac.model.nodes.UnplacedDevicesFolder;
import com.alvavia.ac.model.nodes.User;
import com.alvavia.ac.model.nodes.UserRolesGroup;
import com.alvavia.ac.model.nodes.UsersGroup;
import com.alvavia.ac.model.tasks.DiscoverTask;
import com.alvavia.ac.model.tasks.EmailTask;
import com.alvavia.ac.model.tasks.TaskTemplatesGroup;
import com.alvavia.ac.model.tasks.UpdateFirmwareTask;
import com.alvavia.ac.statstracker.ConfigurationBackup;
import com.alvavia.ac.statstracker.FieldSet;
import com.alvavia.ac.statstracker.MetaField;
import com.alvavia.ac.ui.dialogs.FileUploadProgressDialog;
import com.alvavia.ac.update.model.Tags;
import com.alvavia.ac.update.model.UpdateInfoEntry;
import com.alvavia.lib.glwidgets.Point;
import com.alvavia.lib.tree.Node;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;

import org.eclipse.jetty.client.HttpClient;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.util.ssl.SslContextFactory;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import updates.StandInUpdateServer;

/**
 * The client's session logs in, as the login screen does, to the server's classes running in this
 * process behind the RPC channel (J-PAKE, encrypted WebSocket), and works on the node tree.
 */
class ControllerClientSessionTest {
    private static AirControlServer server;
    private static Server jetty;
    private static int port;
    private static Device device;
    /** A radio in Ignored Devices that was discovered below the first one. */
    private static Device ignoredRadio;
    private static Backup backup;
    private static Role role;
    private static final BackupInfo BACKUP_ENTRY = new BackupInfo();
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
                            backupListeners.forEach(listener -> listener.onRemoved((BackupInfo) args[0]));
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
        IgnoredDevicesGroup ignored = add(nodes, new IgnoredDevicesGroup(), add(nodes, new GroupsNode(), root.id).id);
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
        ignoredRadio = add(nodes, new Device(), ignored.id);
        ignoredRadio.setMac("02:00:00:00:00:02");
        ignoredRadio.setStatus(HardwareItem.STATUS_IGNORED);
        ignoredRadio.setOrigSubnetRootId(device.id);
        backup = add(nodes, new Backup(), backupGroup.id);
        backup.setBackupInfoId(BACKUP_ENTRY.getId());
        server.loadNodes(nodes);
        server.watchBackups(backups);
        // as the server's services do: its groups tracker builds the members of the groups
        new GroupsTracker(server).initialize();
        User admin = new User("admin");
        admin.initDefaults();
        controller.assignUser(admin, "secret", role.id);

        server.rpcCredentials = new WebSocketRpcServer.Credentials(server.database.getTables());
        WebSocketRpcServer.register("ac", controller);
        jetty = new Server();
        ServerConnector connector = new ServerConnector(jetty);
        connector.setHost("127.0.0.1");
        jetty.addConnector(connector);
        ServletContextHandler context = new ServletContextHandler();
        context.addServlet(new ServletHolder(new WebSocketRpcServer(server.rpcCredentials)), Endpoints.RPC_PATH);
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
        MainController.getInstance().rootPanel = null;
    }

    /** The main controller's window, here one whose posted work runs at once. */
    private static ContainerWidget window() {
        ContainerWidget window = new ContainerWidget() {
            @Override
            public void post(Runnable task) {
                task.run();
            }
        };
        MainController.getInstance().rootPanel = window;
        return window;
    }

    /** The messages of the dialogs shown in the window. */
    private static List<String> messages(ContainerWidget window) {
        List<String> messages = new ArrayList<>();
        for (Widget dialog : window.getChildWidgets()) {
            for (Widget cell : dialog instanceof Dialog ? ((Dialog) dialog).getChildWidgets() : new ArrayList<Widget>()) {
                if (cell instanceof BulletList) {
                    messages.add(((BulletList) cell).getText());
                }
            }
        }
        return messages;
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

    /** The Users page's Edit, with the username retyped: Change Password opens its dialog. */
    @Test
    void changePasswordOpensAfterTheUsernameIsRetyped() throws Exception {
        ContainerWidget window = window();
        window.setBounds(0, 0, 1400, 900);
        UserAccountView form = new UserAccountView();
        form.context = session;
        form.setNodes(session.getCurrentUser().getAsList());
        window.addChild(form);
        form.startEdit();
        ((LabelWidget) field(form, "usernameField")).setTextAndReset("admin2");

        ((ButtonWidget) field(form, "changePasswordButton")).click();

        assertTrue(window.getChildWidgets().stream().anyMatch(w -> w instanceof UserPasswordDialog), window.getChildWidgets().toString());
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
        MonitoringSettingsPage page = new MonitoringSettingsPage();
        ((LabelWidget) field(page, "serverIpAddress")).setTextAndReset("127.0.0.1");
        ((LabelWidget) field(page, "serverPort")).setTextAndReset("9555");

        page.applyButton.fireAction(new ActionEvent(page.applyButton));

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
        editor.setChanged(true);
        editor.buildDialog();
        LabelWidget name = (LabelWidget) field(editor, "nameField");
        KeyboardEvent key = new KeyboardEvent();
        key.keyChar = 'L';
        name.handleKey(key);
        FieldRow row = ((List<FieldRow>) field(editor, "fieldRows")).get(0);

        new ComboPopupListener(row.fieldSelector).onIndexChanged(0);

        assertEquals("L", name.getText());
        assertTrue(row.fieldSelector.isEnabled() && row.interfaceSelector.isEnabled() && row.colorSelector.isEnabled());
        assertTrue(row.fieldSelector.<Object>getSelectedValue() instanceof MetaField);
    }

    /** The main window's parts that the name dialogs and the editor below the device list open in. */
    private static MainController mainWindow() {
        MainController main = MainController.getInstance();
        window();
        main.leftSplit = new SplitPane(1);
        main.leftSplit.addChild(new ContainerWidget());
        main.leftSplit.addChild(new ContainerWidget());
        return main;
    }

    private static Widget lastDialog(MainController main) {
        List<Widget> shown = main.rootPanel.getChildWidgets();
        return shown.get(shown.size() - 1);
    }

    /** Task Templates' Add > New Task Template, Email Notification, Select: the editor's Create saves it. */
    @Test
    void aTaskTemplateMadeInTheClientIsOnTheServer() throws Exception {
        MainController main = mainWindow();
        for (Widget item : main.createMenu(session.getTaskTemplates().getAsList(), MainController.MODE_NEW).getChildWidgets()) {
            if ("New Task Template".equals(((MenuItem) item).getLabel())) {
                item.fireAction(new ActionEvent(item));
            }
        }
        TaskTypeDialog types = (TaskTypeDialog) lastDialog(main);
        types.taskTypeCombo.selectByValue(EmailTask.class);
        types.createTask();
        EmailTaskEditor editor = (EmailTaskEditor) main.getEditDialog();
        ((LabelWidget) field(editor, "toField")).setTextAndReset("ops@example.com");

        editor.createNode();

        for (int i = 0; i < 100 && server.getTaskTemplates().getChildren().isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertEquals("ops@example.com", ((EmailTask) server.getTaskTemplates().getChildren().get(0)).getEmail());
    }

    /** Device Groups tree > New Devices Group: the name dialog's Add opens the editor, whose Create saves the group. */
    @Test
    void aDeviceGroupMadeInTheClientIsOnTheServer() throws Exception {
        MainController main = mainWindow();
        main.addDevicesGroup(session.getGroupsNode().getChildren().get(0));
        GroupNameDialog name = (GroupNameDialog) lastDialog(main);
        ((LabelWidget) field(name, "nameField")).setTextAndReset("Sector");
        name.finishInsert(1);

        main.getEditDialog().createNode();

        // the group's name, followed by its member count once it has members
        List<Node> groups = server.getGroupsNode().collectNodesByClassToNodeList(DevicesGroup.class);
        for (int i = 0; i < 100 && groups.stream().noneMatch(group -> group.getNodeName().startsWith("Sector")); i++) {
            Thread.sleep(50);
            groups = server.getGroupsNode().collectNodesByClassToNodeList(DevicesGroup.class);
        }
        assertTrue(groups.stream().anyMatch(group -> group.getNodeName().startsWith("Sector")), groups.toString());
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

    /** The versions of the client's New Available list, once it holds the count given. */
    private List<String> newFirmware(int count) throws Exception {
        List<DownloadableFirmware> listed = session.getFirmwareGroup().collectNodesByClass(DownloadableFirmware.class);
        for (int i = 0; i < 100 && listed.size() != count; i++) {
            Thread.sleep(50);
            listed = session.getFirmwareGroup().collectNodesByClass(DownloadableFirmware.class);
        }
        List<String> versions = new ArrayList<>();
        listed.forEach(firmware -> versions.add(firmware.firmwareVersionString));
        return versions;
    }

    /** The firmware nodes the server adds and removes as the update server's list changes reach the client. */
    @Test
    void newFirmwareNodesReachTheClientAndLeaveIt() throws Exception {
        UpdateInfoEntry entry = new UpdateInfoEntry(null);
        entry.group = "XM";
        entry.tags = new Tags(null);
        entry.tags.fullVersion = FirmwareVersion.parse2("XM.v6.3.11");
        FirmwareSync sync = new FirmwareSync(null, server);

        sync.syncFirmware(Arrays.asList(entry));
        assertEquals(Arrays.asList(entry.tags.fullVersion.toVersionString()), newFirmware(1));

        sync.syncFirmware(new ArrayList<>());
        assertEquals(new ArrayList<>(), newFirmware(0));
    }

    /** Firmwares > New Available > Refresh: the server asks its update server and the client lists the new image. */
    @Test
    void refreshListsTheUpdateServersNewFirmware(@TempDir Path dir) throws Exception {
        Files.write(dir.resolve("fw.bin"), MaintenanceJobsTest.image(MaintenanceJobsTest.DOWNLOADED));
        HttpServer updates = StandInUpdateServer.start(dir, 0);
        System.setProperty("update.server", "http://127.0.0.1:" + updates.getAddress().getPort());
        device.setFirmwareVersion(MaintenanceJobsTest.OLD);
        server.versionRegistry = new FirmwareIndex(server);
        server.versionRegistry.rebuild();
        server.watchdog = new FirmwareUpdateService(server);
        try {
            session.getBackend().refreshTasks();

            assertEquals(Arrays.asList(MaintenanceJobsTest.DOWNLOADED), newFirmware(1));
        } finally {
            server.watchdog.clearCache();
            updates.stop(0);
            System.clearProperty("update.server");
        }
    }

    /** Server update: an installer the update server does not deliver fails the download and leaves no file. */
    @Test
    void anInstallerTheUpdateServerDoesNotDeliverFailsItsDownload(@TempDir Path dir) throws Exception {
        HttpServer updates = StandInUpdateServer.start(dir, 0);
        String folder = server.getServerSettings().getFirmwareFolder();
        server.getServerSettings().setFirmwareFolder(dir.resolve("firmware").toString());
        UpdateInfoEntry entry = new UpdateInfoEntry(null);
        entry.version = "4.2.0";
        entry.tags = new Tags(null);
        entry.tags.name = "aircontrol-4.2.0.bin";
        entry.upload = Map.of("data", "http://127.0.0.1:" + updates.getAddress().getPort() + "/files/aircontrol-4.2.0.bin");
        try {
            assertThrows(IOException.class, () -> new FirmwareUpdateService(server).downloadToFile(entry, null));
            assertFalse(Files.exists(dir.resolve("firmware").resolve("aircontrol-4.2.0.bin")));
        } finally {
            server.getServerSettings().setFirmwareFolder(folder);
            updates.stop(0);
        }
    }

    /** The update service's client refuses an HTTPS update server whose certificate no trusted authority signed. */
    @Test
    void theUpdateClientRefusesAnUntrustedCertificate() throws Exception {
        Server https = new Server();
        SslContextFactory.Server ssl = new SslContextFactory.Server();
        ssl.setKeyStorePath("web/etc/keystore.p12");
        ssl.setKeyStorePassword("changeit");
        ServerConnector connector = new ServerConnector(https, ssl);
        https.addConnector(connector);
        https.start();
        HttpClient client = HttpClientFactory.createClient(false);
        client.start();
        try {
            assertThrows(ExecutionException.class, () -> client.GET("https://localhost:" + connector.getLocalPort() + "/"));
        } finally {
            client.stop();
            https.stop();
        }
    }

    /** More... > Properties: Cancel/Apply stand below the form, and Apply's middle sends the form to the server. */
    @Test
    void propertiesAppliesFromTheButtonRowBelowItsForm() throws Exception {
        Device loaded = session.getNodeById(device.id);
        loaded.setIp("127.0.0.9");
        loaded.setDescription("roof mast");
        DevicePropertiesDialog dialog = new DevicePropertiesDialog(List.of(loaded), false);
        // as MainController.showProperties listens to it
        dialog.addActionListener(new HardwareParentUpdateAction(MainController.getInstance(), dialog,
                Map.of(loaded.id, loaded.parentId)));
        dialog.show(new ContainerWidget());
        dialog.setBounds(0, 0, 550, 555);
        dialog.layout(LayoutTest.measuringPainter());

        ButtonWidget apply = ((ButtonBar) dialog.getLastChild()).getLastButton();
        Rect form = dialog.getChildWidgets().get(0).getBounds();
        assertTrue(apply.getBounds().y >= form.getBottom(), apply.getBounds() + " below " + form);
        ((ButtonWidget) dialog.findWidgetAt(apply.getBounds().getCenter())).click();

        for (int i = 0; i < 100 && !"roof mast".equals(device.getDescription()); i++) {
            Thread.sleep(50);
        }
        assertEquals("roof mast", server.<Device>getNodeById(device.id).getDescription());
    }

    /** Properties' Apply refuses an SSH port out of range, with the device address filled in. */
    @Test
    void propertiesRefuseAnSshPortOutOfRange() throws Exception {
        ContainerWidget window = window();
        Device loaded = session.getNodeById(device.id);
        loaded.setIp("127.0.0.9");
        DevicePropertiesDialog dialog = new DevicePropertiesDialog(List.of(loaded), false);
        dialog.show(window);
        java.lang.reflect.Field sshPort = DeviceEditPanel.class.getDeclaredField("sshPortField");
        sshPort.setAccessible(true);
        ((LabelWidget) sshPort.get(field(dialog, "panel"))).setTextAndReset("70000");

        dialog.applySelection();

        assertEquals(List.of("Invalid SSH port"), messages(window));
    }

    /** A choice the user makes (First Branch Level Only, an uploaded image's folder) is saved with the user and back at the next login. */
    @Test
    void aUsersChoiceIsBackAtTheNextLogin(@TempDir Path dir) throws Exception {
        window();
        MainController.getInstance().setUserProperty("lst_dco", true);
        File image = Files.write(dir.resolve("fw.bin"), MaintenanceJobsTest.image(MaintenanceJobsTest.UPLOADED)).toFile();
        FileUploadProgressDialog upload = new FileUploadProgressDialog();
        new FirmwareUploadThread(MainController.getInstance(), new File[] {image}, upload,
                new FileUploadProgressDialog.UploadItem[] {upload.addItem("fw.bin")}, session.getFirmwareGroup()).run();

        for (int i = 0; i < 100 && server.findUserByName("admin").getUiProperty("lst_dco") == null; i++) {
            Thread.sleep(100);
        }
        // a call of its own waits for the save's answer: the connection takes one call at a time
        session.resetState();
        logOut();
        logIn();
        assertEquals(true, MainController.getInstance().getUserProperty("lst_dco", false));
        assertEquals(dir.toString(), MainController.getInstance().getUserProperty("fwDialogLastUsedDirectoryPath", null));
    }

    /** Add to UNMS takes the typed key: a device whose backed-up configuration has it is already added. */
    @Test
    void addToUnmsTakesTheTypedKey() throws Exception {
        String key = "wss://unms.example.com:443+AbCdEfGhIjKlMnOpQrStUvWxYz0123456789+allowSelfSignedCertificate";
        Device loaded = session.getNodeById(device.id);
        loaded.setStatus(HardwareItem.STATUS_HEARTBEATING);
        loaded.setPlatform("R5N-GPS");
        loaded.setFirmwareVersion("XM.ar7240.v6.3.6.33330.210818.1900");
        loaded.setConfigBackupId(77);
        ConfigurationBackup backup = new ConfigurationBackup();
        backup.devId = device.id;
        byte[] config = ("unms.uri=" + key + "\n").getBytes(StandardCharsets.UTF_8);
        backup.configContentGzipped = ByteUtil.gzipRange(config, 0, config.length);
        ConfigurationBackupManager.getInstance(session).backupsById.put(77, backup);
        ContainerWidget window = window();
        MainController.getInstance().addToUnms(List.of(loaded));
        UnmsKeyDialog dialog = (UnmsKeyDialog) window.getChildWidgets().get(0);
        dialog.inputField.setTextAndReset(key);

        dialog.submit();

        assertEquals(List.of("Selected devices are already added to UNMS"), messages(window));
    }

    /** Update Status: the UNMS status the client works out from a backup is kept by the server. */
    @Test
    void theServerKeepsTheUnmsStatusOfUpdateStatus() throws Exception {
        session.sendUpdate(BoardConfigUtils.syncUnmsStatus(session.getNodeById(device.id),
                "unms.uri=wss://unms.example.com:443+key\n".getBytes(StandardCharsets.UTF_8)));

        for (int i = 0; i < 100 && device.getConntime() != HardwareItem.UNMS_STATUS_ENABLED; i++) {
            Thread.sleep(50);
        }
        logOut();
        logIn();
        assertEquals(HardwareItem.UNMS_STATUS_ENABLED, session.<Device>getNodeById(device.id).getConntime());
    }

    /** A connection that drops, as when the server restarts on a restored backup, brings the offer to reconnect. */
    @Test
    void aDroppedConnectionOffersToReconnect() throws Exception {
        ContainerWidget window = window();
        // it ends by listening to the frame of the GL window, which this stand-in window is not
        assertThrows(ClassCastException.class, MainController.getInstance()::initConnection);

        session.getConnection().close();

        for (int i = 0; i < 100 && messages(window).isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertEquals(1, messages(window).size());
        assertTrue(messages(window).get(0).endsWith("was lost, would you like to reconnect?"), messages(window).toString());
        MainController.getInstance().restartPrompted = false;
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

    /** The user logs in again while a discovery of their earlier session runs: the new session keeps its own id. */
    @Test
    void anAbandonedDiscoveryLeavesTheNewSessionItsId() throws Exception {
        int earlier = session.getRetryCount();
        User admin = server.findUserByName("admin");
        DiscoverTask discovery = new DiscoverTask();
        discovery.setStartedByUser(admin);
        discovery.setStarterSessionId(earlier);
        discovery.setStatus(2);
        discovery.setParent(server.getRunningTasksGroup());
        server.expandNodeAt(discovery, 0);
        session.getConnection().close();
        while (admin.getNumSessions() > 0) {
            admin.recordLogout();
        }

        logIn();

        assertEquals(earlier + 1, session.getRetryCount());
    }

    /** Add to Group: a group holding the radio, once the client has it. */
    private DevicesGroup addGroupOfTheRadio() throws Exception {
        DevicesGroup group = new DevicesGroup("Roof");
        group.setInclusionType(DevicesGroup.INCLUDE_TYPE_MANUAL);
        group.setDevIdsList(new ArrayList<>(Arrays.asList(device.id)));
        group.setParent(server.getGroupsNode());
        server.expandNodeAt(group, 0);
        for (int i = 0; i < 100 && session.getNodeById(group.id) == null; i++) {
            Thread.sleep(50);
        }
        return session.getNodeById(group.id);
    }

    /** The client's groups tracker builds the members of the groups. */
    private void trackGroups() {
        GroupsTracker tracker = new GroupsTracker(session);
        tracker.initialize();
        tracker.evaluateRules();
    }

    /** A client logs in while a group has members on the server, and its tracker lists them. */
    @Test
    void aClientLogsInWhileAGroupHasMembers() throws Exception {
        int groupId = addGroupOfTheRadio().id;
        session.getConnection().close();

        logIn();
        trackGroups();

        Node member = (Node) session.getNodeById(groupId).getChildren().get(0);
        assertSame(session.getNodeById(device.id), ((DivDevReference) member).getRefDevice());
    }

    /** The Device Groups tree, made before the tracker builds a group's members, shows them. */
    @Test
    void theGroupsTreeShowsTheMembersTheTrackerBuilds() throws Exception {
        DevicesGroup group = addGroupOfTheRadio();
        NodeActions tree = new NodeActions();
        tree.setModel(new GroupTreeModel(session.getGroupsNode()));
        tree.initialize();

        trackGroups();
        tree.expandNode(group);

        assertNotNull(tree.getCell(group.getChildren().get(0)));
    }

    /** A group made while the Device Groups tree is shown is in the tree at once. */
    @Test
    void aNewGroupShowsInTheGroupsTreeAtOnce() throws Exception {
        NodeActions tree = new NodeActions();
        tree.setModel(new GroupTreeModel(session.getGroupsNode()));
        tree.initialize();
        tree.clearAllItems();

        DevicesGroup group = addGroupOfTheRadio();

        assertNotNull(tree.getCell(group));
    }

    /** Device Groups > Remove of a group (Yes): the group goes on the server. */
    @Test
    void aRemovedGroupGoesOnTheServer() throws Exception {
        DevicesGroup group = addGroupOfTheRadio();

        MainController.getInstance().removeNodes(Arrays.asList(group));

        for (int i = 0; i < 100 && server.getNodeById(group.id) != null; i++) {
            Thread.sleep(50);
        }
        assertNull(server.getNodeById(group.id));
    }

    /** Ignored Devices > Reattach to Topology: the radio goes to Unplaced Devices below its parent device. */
    @Test
    void aReattachedRadioGoesBackBelowItsParentDevice() throws Exception {
        MainController.getInstance().moveToUnplaced(Arrays.asList(session.<Device>getNodeById(ignoredRadio.id)));

        for (int i = 0; i < 100 && !(server.getNodeById(ignoredRadio.id).getParent() instanceof UnplacedDevicesFolder); i++) {
            Thread.sleep(50);
        }
        Node folder = server.getNodeById(ignoredRadio.id).getParent();
        assertTrue(folder instanceof UnplacedDevicesFolder, String.valueOf(folder));
        assertSame(device, folder.getParent());
    }

    /** The first widget of the type in the tree under widget, depth first. */
    static <T extends Widget> T find(Widget widget, Class<T> type) {
        if (type.isInstance(widget)) {
            return type.cast(widget);
        }
        if (widget instanceof ContainerWidget) {
            for (Widget child : ((ContainerWidget) widget).getChildWidgets()) {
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
        ContainerWidget groups = list.getParent().getParent().getParent();

        groups.setBounds(0, 0, 800, 400);
        groups.layout(LayoutTest.measuringPainter());

        assertTrue(list.getBounds().height >= 50, list.getBounds().toString());
    }

    /** Speed Test > Endpoint "...": label, search box, device list and buttons stand in rows, the list in the height left. */
    @Test
    void theDevicePickerListsTheDevicesInTheDialogsHeight() {
        DevicePickerDialog picker = new DevicePickerDialog(session.getTopologyRoot(), "Speed Test Destination",
                "Select destination for speed test traffic:", "Select", null);
        picker.initSkin();

        picker.setBounds(0, 0, 550, 550);
        picker.layout(LayoutTest.measuringPainter());

        Rect list = picker.deviceTable.getBounds();
        Rect buttons = find(picker, ButtonBar.class).getBounds();
        assertTrue(list.width > 500 && list.height > 300, list.toString());
        assertTrue(buttons.y >= list.getBottom(), buttons + " below " + list);
    }

    /** Events > right click on a selected configuration backup: Download is offered for the backup's device. */
    @Test
    void theEventLogOffersTheDownloadOfASelectedBackup() {
        FullscreenCanvasView window = new FullscreenCanvasView(null, null) {
            @Override
            public void bindListeners() {
            }

            @Override
            protected void onInvalidate() {
            }
        };
        EventLogPanel events = new EventLogPanel("Events", session, Arrays.asList((Node) session.getNodeById(device.id)), "evtp_");
        window.addChild(events);
        events.getTable().setSingleSelection(new ConfigBackupEvent(77, 0, "", ConfigBackupEvent.BACKUP_CREATED, 0, device.id));

        events.showContextMenu(new Point(10, 10));

        List<String> labels = new ArrayList<>();
        for (Widget item : ((Menu) ((MenuStack) window.getBalloon()).getChildWidgets().get(0)).getChildWidgets()) {
            labels.add(((MenuItem) item).getLabel());
        }
        events.onDispose();
        assertEquals(Arrays.asList("Restore configuration(s)", "Download configuration(s)"), labels);
    }
}
