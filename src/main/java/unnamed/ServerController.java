package unnamed;

import com.alvavia.ac.backend.AirServerLauncher;
import com.alvavia.ac.backend.tracking.policy.removal.ServerDataRemovalPolicy;
import com.alvavia.ac.backend.tracking.policy.removal.db.EventsDataRemovalPolicy;
import com.alvavia.ac.backend.tracking.policy.removal.db.StatisticsRemovalPolicy;
import com.alvavia.ac.backend.tracking.policy.removal.db.TasksDataRemovalPolicy;
import com.alvavia.ac.model.ServerGeneralInfo;
import com.alvavia.ac.model.alerts.Alert;
import com.alvavia.ac.model.nodes.AutomationGroup;
import com.alvavia.ac.model.nodes.Backup;
import com.alvavia.ac.model.nodes.BackupGroup;
import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.DiagramPlaylistsFolder;
import com.alvavia.ac.model.nodes.FieldSetsGroup;
import com.alvavia.ac.model.nodes.FinishedTasksGroup;
import com.alvavia.ac.model.nodes.Firmware;
import com.alvavia.ac.model.nodes.FirmwareGroup;
import com.alvavia.ac.model.nodes.GroupsNode;
import com.alvavia.ac.model.nodes.HardwareItem;
import com.alvavia.ac.model.nodes.IgnoredDevicesGroup;
import com.alvavia.ac.model.nodes.MapPlaylistsFolder;
import com.alvavia.ac.model.nodes.PlaceableNode;
import com.alvavia.ac.model.nodes.RemovedDevicesGroup;
import com.alvavia.ac.model.nodes.Role;
import com.alvavia.ac.model.nodes.RootNode;
import com.alvavia.ac.model.nodes.RulesGroup;
import com.alvavia.ac.model.nodes.RunningTasksGroup;
import com.alvavia.ac.model.nodes.ScheduledTasksGroup;
import com.alvavia.ac.model.nodes.ServerGroup;
import com.alvavia.ac.model.nodes.ServerSettings;
import com.alvavia.ac.model.nodes.SimParams;
import com.alvavia.ac.model.nodes.SubdivisionNode;
import com.alvavia.ac.model.nodes.Tag;
import com.alvavia.ac.model.nodes.TagsGroup;
import com.alvavia.ac.model.nodes.TasksGroup;
import com.alvavia.ac.model.nodes.TopologyRoot;
import com.alvavia.ac.model.nodes.User;
import com.alvavia.ac.model.nodes.UserRolesGroup;
import com.alvavia.ac.model.nodes.UsersGroup;
import com.alvavia.ac.model.tasks.AbstractTask;
import com.alvavia.ac.model.tasks.EmailTask;
import com.alvavia.ac.model.tasks.TaskMessage;
import com.alvavia.ac.model.tasks.TaskTemplatesGroup;
import com.alvavia.ac.model.tasks.benchmark.BenchmarkTask;
import com.alvavia.ac.reporter.ReporterSettings;
import com.alvavia.ac.statstracker.ConfigurationBackup;
import com.alvavia.ac.statstracker.FieldSet;
import com.alvavia.ac.statstracker.TaggedField;
import com.alvavia.lib.rest.RestAPIHelper;
import com.alvavia.lib.rest.RestAPIHttpModule;
import com.alvavia.lib.tree.Node;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.UnrecoverableKeyException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

import org.eclipse.jetty.util.ssl.SslContextFactory;

import sun.misc.Signal;

/**
 * The server's backend: starts and stops the server's services (database, web server with the
 * REST API, heartbeats and the RPC channel, the trackers and schedulers) and answers the calls
 * that clients make on the server model. The user a call runs for, and the listener of the client
 * that makes it, are kept per thread: a REST request sets the user around its work, an RPC
 * connection both at login.
 *
 * Calls whose server-side behaviour this code does not have refuse with an
 * UnsupportedOperationException naming the call.
 */
public class ServerController implements RemoteDeviceApi, DeviceRegistry {
    /** The salts the client hashes passwords with (ClientUpdater), so the stored hashes match. */
    private static final String CRYPT_SALT = "CRYPT_KEY_PLACEHOLDER";
    private static final String BCRYPT_SALT = "BCRYPT_SALT_PLACEHOLDER";
    /** Longest wait for one command on a device, in ms. */
    private static final int COMMAND_TIMEOUT = 60000;
    /** Where a configuration and a firmware image are put on a device before they are activated. */
    private static final String DEVICE_CONFIG_FILE = "/tmp/system.cfg";
    private static final String DEVICE_FIRMWARE_FILE = "/tmp/fwupdate.bin";
    private static final String DEVICE_FIRMWARE_UPDATE_COMMAND = "/sbin/fwupdate -m";

    final AirControlServer context;
    final TreeManager tree;
    List<String> localAddresses = new ArrayList<>();
    ServerBindingConfig httpBinding;
    JettyServerManager httpServer;
    CredentialsStore settingsStore;
    DataCleanupScheduler cleanupScheduler;
    private final ThreadLocal<User> currentUser = new ThreadLocal<>();
    private final ThreadLocal<AlertListener> callingClient = new ThreadLocal<>();
    private final AtomicInteger sessions = new AtomicInteger();
    /** Heartbeat records collect here and go to the statistics and the clients once a second. */
    private final RecordBatch records = new RecordBatch();
    private ScheduledExecutorService recordFlusher;
    /** The usage report made for the reporter, kept until its sending is confirmed. */
    private byte[] pendingReport;

    public ServerController(AirControlServer context, TreeManager tree) {
        this.context = context;
        this.tree = tree;
    }

    /**
     * Opens and migrates the database and loads the node tree, starts the server's trackers and
     * schedulers, then the web server on the configured addresses with the REST API, the
     * heartbeat receiver and the RPC channel, watches the network for address changes and handles
     * the stop and reload signals.
     */
    public void start() {
        ServerSettings settings = context.serverSettings;
        settings.loadFromPropertiesFile();
        context.database = context.createStorageFactory().createServer(context);
        context.database.init();
        if (context.database.getCaches().getNodesById().isEmpty()) {
            createInitialTree();
        }
        // close() runs the schema migrations from the stored version on.
        context.database.close();
        context.nodeTree = context.database.getCaches();
        context.backupStore = context.database.getGauges();
        settingsStore = context.database.getJobs();
        context.loadNodes(context.nodeTree.getNodesById());
        context.versionRegistry = new FirmwareIndex(context);
        context.versionRegistry.refresh();
        // The store's count is the highest backup id; new backups take the ids after it.
        context.backupIdCounter = context.backupStore.count();
        FieldLookup.setTaggedFields(context.database.getMetrics().getTaggedFields());
        // the monitored values are not stored: the loaded devices take them from their platform
        for (Device device : context.getDeviceList()) {
            FieldRegistry registry = ProductCatalog.getInstance().getRegistryFor(device.getPlatform());
            if (registry != null) {
                registry.updateDevice(device);
            }
        }
        context.database.start();
        context.groupManager = AirControlServer.demoMode ? new DemoTaskExecutor(context) : new TaskExecutor(context);
        context.groupManager.cancelRunningTasks();
        startServices();
        context.rpcCredentials = new WebSocketRpcServer.Credentials(context.database.getTables());
        WebSocketRpcServer.register("ac", this);
        httpServer = new JettyServerManager(context);
        httpServer.addModule(new RestAPIHttpModule());
        httpServer.addModule(new HeartbeatServlet(context, this));
        httpServer.addModule(new WebSocketRpcServer(context.rpcCredentials));
        localAddresses = resolveLocalAddresses(settings.getBindToToIps());
        httpBinding = new ServerBindingConfig();
        httpBinding.setAddresses(localAddresses);
        httpBinding.setPorts(settings.getServerPort() == settings.getManagementPort()
            ? Arrays.asList(settings.getServerPort()) : Arrays.asList(settings.getServerPort(), settings.getManagementPort()));
        httpBinding.setSslPort(settings.getSslPort());
        httpServer.restart(httpBinding);
        Thread watcher = new Thread(new NetworkWatcher(this), "Network watcher");
        watcher.setDaemon(true);
        watcher.start();
        handleSignals();
        context.setRunning(true);
    }

    /**
     * The node tree of a new database, before the migrations add to it: the groups the server
     * looks up, the settings, the chart sets of the device statistics and of the ping latency, the
     * role "Administrator" and its user "admin" with the password "admin", which the first login
     * is asked to change.
     */
    private void createInitialTree() {
        RootNode root = new RootNode();
        root.setId(context.nextId());
        root.setParentId(-1);
        TopologyRoot topology = addNode(root, new TopologyRoot());
        topology.resetToDefaultPosition();
        addNode(addNode(root, new GroupsNode()), new IgnoredDevicesGroup());
        addNode(root, new FirmwareGroup());
        addNode(root, new BackupGroup());
        TasksGroup tasks = addNode(root, new TasksGroup());
        addNode(tasks, new ScheduledTasksGroup());
        addNode(tasks, new RunningTasksGroup());
        addNode(tasks, new FinishedTasksGroup());
        ServerGroup server = addNode(root, new ServerGroup());
        addNode(server, context.serverSettings).initDefaults();
        Role admin = addNode(addNode(server, new UserRolesGroup()), new Role());
        admin.setName("Administrator");
        admin.setCanManageServer(true);
        admin.setCanManageUsers(true);
        admin.setSystem(true);
        admin.addPermission(new NodeRole(topology, Role.PERM_CONTROL));
        User user = new User(AppConstants.DEFAULT_USERNAME);
        user.initDefaults();
        user.setRoleId(admin.id);
        user.setDefaultPassword(true);
        addNode(addNode(server, new UsersGroup()), user);
        FieldSetsGroup chartSets = addNode(server, new FieldSetsGroup());
        FieldSet statistics = addNode(chartSets, new FieldSet("Device Statistics"));
        statistics.addField(new FieldSet.FieldSetField(context.createTaggedField(FieldRegistry.ID_LOAD_AVG, null), 0));
        statistics.addField(new FieldSet.FieldSetField(context.createTaggedField(FieldRegistry.ID_MEM_FREE, null), 4));
        addNode(chartSets, new FieldSet("Ping Latency")).addField(new FieldSet.FieldSetField(
            context.createTaggedField(FieldRegistry.ID_PING_LATENCY, AppConstants.DEFAULT_WIRELESS_INTERFACE), 7));
        addNode(server, new RemovedDevicesGroup());
        addNode(server, new DiagramPlaylistsFolder());
        addNode(server, new MapPlaylistsFolder());
        AutomationGroup automation = addNode(root, new AutomationGroup());
        addNode(automation, new RulesGroup());
        addNode(automation, new TaskTemplatesGroup());
        addNode(root, new TagsGroup());
        context.database.getCaches().addNode(root);
        context.database.getTables().addItem(userRecord(user.getName(), AppConstants.DEFAULT_PASSWORD));
    }

    private <T extends Node> T addNode(Node parent, T child) {
        child.setId(context.nextId());
        parent.add(child);
        return child;
    }

    /**
     * The permission cache, alerts, device groups, role visibility, device health, reconnects,
     * task schedules, the update service, the usage reporter, data cleanup, the discovery client
     * and the flushing of heartbeat records; the trackers run only with monitoring enabled.
     */
    private void startServices() {
        ServerSettings settings = context.serverSettings;
        context.permissionCache = new DevicePermissionCache(context);
        context.scheduler = new AlertRegistry();
        context.scheduler.initialize(context);
        context.settingsFactory = new AlertManager(context);
        context.settingsFactory.initialize();
        context.licenseManager = new GroupsTracker(context);
        context.licenseManager.initialize();
        context.updateManager = new RoleVisibilityIndex(context);
        context.updateManager.register();
        context.statsCollector = new HealthTracker(context);
        context.reconnectScheduler = new ReconnectScheduler(context);
        context.taskScheduler = new ModelTaskScheduler("Task scheduler", context);
        context.jobScheduler = new JobScheduler("Job scheduler");
        context.watchdog = new FirmwareUpdateService(context);
        ReporterSettings reporter = new ReporterSettings();
        reporter.setUrl(settings.getReporterUrl());
        reporter.setDelaySeconds(settings.getReporterDelaySeconds());
        reporter.setPeriodSeconds(settings.getReporterPeriodSeconds());
        context.lifecycle = new ReportGenerator(context, reporter);
        cleanupScheduler = new DataCleanupScheduler(context);
        // the policies a data cleanup can hold, as the client's data removal dialog offers them
        RemovalPolicyRegistry removalPolicies = RemovalPolicyRegistry.getInstance();
        removalPolicies.register(new StatisticsRemovalPolicy());
        removalPolicies.register(new EventsDataRemovalPolicy());
        removalPolicies.register(new TasksDataRemovalPolicy());
        context.watchBackups(context.database.getHealth());
        new DiscoveryClient("0.0.0.0").start();
        if (AirControlServer.monitoringEnabled) {
            context.settingsFactory.start();
            context.licenseManager.start();
            context.statsCollector.start();
            context.reconnectScheduler.start();
        }
        context.taskScheduler.startThread();
        context.taskScheduler.start();
        context.jobScheduler.startThread();
        context.applySettings(settings);
        cleanupScheduler.schedule();
        recordFlusher = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("Heartbeat records"));
        recordFlusher.scheduleAtFixedRate(this::flushRecords, 1, 1, TimeUnit.SECONDS);
    }

    /** The heartbeat records gathered since the last call go to the statistics store and the clients. */
    void flushRecords() {
        RecordBatch batch = records.takeSnapshot();
        if (!batch.hasEntries()) {
            return;
        }
        StatisticsStorage statistics = context.database.getCounters();
        for (RepositoryEntry entry : batch.readEntries()) {
            statistics.onEvent(entry);
        }
        context.notifyRemote(listener -> ((AlertListener) listener).onHeartbeatsReceived(batch));
    }

    private void handleSignals() {
        try {
            Signal.handle(new Signal("TERM"), new SignalForwarderOne(this));
            Signal.handle(new Signal("INT"), new SignalForwarderTwo(this));
            Signal.handle(new Signal("HUP"), new SignalForwarderThree(this));
        } catch (IllegalArgumentException e) {
            // Not every system has every signal.
            context.logDebug("signal handlers not installed: " + e.getMessage());
        }
    }

    /** TERM and INT stop the server, HUP restarts it. */
    void handleSignal(String name) {
        context.logInfo("Received signal " + name);
        if ("HUP".equals(name)) {
            // The signal's thread has no context class loader, which the REST API needs to find
            // its resources when it starts again.
            Thread.currentThread().setContextClassLoader(ServerController.class.getClassLoader());
            context.restart();
        } else {
            context.setStopping(true);
            context.suspend();
            AirControlServer.removePidFile();
            System.exit(0);
        }
    }

    /**
     * Stops the web server and the server's services, lets the event and statistics writers save
     * what they hold and closes the database.
     */
    public void stop() {
        if (httpServer != null) {
            httpServer.stopServer();
        }
        if (recordFlusher != null) {
            recordFlusher.shutdownNow();
            context.settingsFactory.stop();
            context.licenseManager.stop();
            context.statsCollector.stop();
            context.reconnectScheduler.stop();
            context.taskScheduler.stop();
            context.jobScheduler.stop();
            context.watchdog.stop();
            cleanupScheduler.stop();
            DiscoveryClient.getInstance().stop();
            if (context.database.getHealth() != null) {
                context.database.getHealth().close();
            }
        }
        if (context.database != null) {
            context.database.stop();
            // resume() saves the writers' segments and closes the connection pool.
            context.database.resume();
        }
        context.setRunning(false);
    }

    /** The configured addresses, or every local address, loopback last, when none is configured. */
    List<String> resolveLocalAddresses(List<String> configured) {
        if (configured == null || configured.isEmpty()) {
            List<String> addresses = ByteUtil.getLocalIpAddresses();
            addresses.add("127.0.0.1");
            return addresses;
        }
        return new ArrayList<>(configured);
    }

    public User getCurrentUser() {
        return currentUser.get();
    }

    public void setCurrentUser(User user) {
        currentUser.set(user);
    }

    public void clearCurrentUser() {
        currentUser.remove();
    }

    /** The listener of the client whose call this thread runs, null elsewhere. */
    public AlertListener getCallingClient() {
        return callingClient.get();
    }

    public void setCallingClient(AlertListener client) {
        callingClient.set(client);
    }

    /** The stored backups with the given ids; ids without a backup are left out. */
    public Map<Integer, ConfigurationBackup> getBackupsById(List<Integer> ids) {
        return context.backupStore.getLatestByIds(ids);
    }

    /**
     * Checks over SSH that the device is still the one monitored and brings its model up to date
     * from its board info. A device answering with another MAC of another model is refused with a
     * DeviceCredentialsError, unless force asks to take it as a replacement.
     */
    public void reconnectDevice(Set<String> serverAddresses, String globalServerIp, Device device, String reason, boolean force) {
        context.logDebug("reconnecting " + device + " (" + reason + ")");
        try (DeviceSessionTask session = new DeviceSessionTask(device, context)) {
            Map<String, String> board = BoardConfigUtils.readBoardInfo(session);
            if (!board.isEmpty()) {
                String mac = WirelessSettings.lookupSetting(board, "$board_hwaddr");
                List<PlatformInfo> models = BoardConfigUtils.findMatchingModels(board);
                ByteEntryStore boardInfos = new ByteEntryStore();
                // the stored board infos are read, added to and written back whole, so the devices
                // of one start_monitoring take turns at it and none writes over another's entry
                synchronized (context.database.getLogs()) {
                    boardInfos.setEntries(new HashMap<>(context.database.getLogs().getAll()));
                    if (mac != null && !mac.equals(device.getMac()) && (models == null || !context.containsMac(models, device.getPlatform()))) {
                        if (!force) {
                            throw new DeviceCredentialsError(device, "device_replaced", mac, models != null ? models.get(0).getPlatformId() : null);
                        }
                        context.replaceDevice(device, board, boardInfos);
                    } else {
                        context.updateDevice(device, board, boardInfos);
                    }
                    context.database.getLogs().setAll(boardInfos.getEntries());
                }
            }
            device.setUsedServerUrl(globalServerIp != null ? globalServerIp : device.getServerUrl(context, session));
        }
        device.setHeartbeatExpectedOn(TimeUtil.nowSeconds() + device.getHeartbeatInterval());
        context.applyChange(device, false, false, -1, true, true);
    }

    /** The report URL of the global server address, null when none is set. */
    private String globalServerUrl() {
        ServerSettings settings = context.serverSettings;
        return settings.hasGlobalServerIp() ? Endpoints.buildReportUrl(settings.getGlobalServerIp(), settings.getGlobalServerPort()) : null;
    }

    /**
     * Reconnects, each on its own thread, the monitored devices among ids (all when null) whose
     * heartbeats do not go to this server's current address; true when there were any.
     */
    private boolean reconnectMismatched(List<Integer> ids) {
        Set<String> addresses = new HashSet<>(localAddresses);
        String global = globalServerUrl();
        boolean found = false;
        for (Device device : context.getDeviceList()) {
            if ((ids == null || ids.contains(device.id)) && device.isOnlineOrOfflineState()
                && !device.matchesServerUrl(context, addresses, global)) {
                found = true;
                new Thread(() -> reconnectDevice(addresses, global, device, "server-address-changed", false),
                    "Reconnect " + device.getNodeName()).start();
            }
        }
        return found;
    }

    /** Runs a shell command on the device; a failing command is a ManagementCommandError. */
    private void runOnDevice(int deviceId, String command) {
        Device device = context.getDeviceById(deviceId);
        try (DeviceSessionTask session = new DeviceSessionTask(device, context)) {
            if (session.execute(command, COMMAND_TIMEOUT) != CommandSession.SUCCESS) {
                throw new ManagementCommandError(device);
            }
        }
    }

    private void writeToDevice(int deviceId, byte[] data, String path) {
        try (DeviceSessionTask session = new DeviceSessionTask(context.getDeviceById(deviceId), context)) {
            session.writeRemoteFile(data, path);
        }
    }

    /** The stored login of a user with the password hashed the ways the client hashes it. */
    private static UserRecord userRecord(String name, String password) {
        UserRecord record = new UserRecord();
        record.name = name;
        record.passwordHash = PasswordCrypter.crypt(password, CRYPT_SALT);
        record.bcryptHash = BcryptHasher.hash(password, BCRYPT_SALT);
        return record;
    }

    private boolean passwordMatches(String name, String password) {
        UserRecord record = userRecord(name, password);
        return context.database.getTables().checkItem(record.passwordHash, record.bcryptHash, record);
    }

    private void updateForAll(Node node) {
        context.applyChange(node, false, false, -1, true, true);
    }

    private static UnsupportedOperationException unsupported(String call) {
        return new UnsupportedOperationException(call + "() is not available on this server");
    }

    // ---- DeviceRegistry

    @Override
    public RecordBatch getRecordBatch() {
        return records;
    }

    @Override
    public void processRecord(ParsedRecord parsedRecord) {
        throw unsupported("processRecord");
    }

    @Override
    public void removeDevice(Device device) {
        context.removeNode(device);
    }

    @Override
    public void processRecordFrom(ParsedRecord parsedRecord, Socket socket) {
        throw unsupported("processRecordFrom");
    }

    @Override
    public Device findDevice(String macAddress) {
        return context.getDeviceByKey(macAddress);
    }

    /** Records and publishes the restart; the event resets the device's counters. */
    @Override
    public void onReboot(Device d) {
        context.fireTreeEvent(new RebootEvent(d.id, TimeUtil.nowSeconds()));
    }

    /** Fetches the changed configuration, applies it to the device and keeps it as a backup. */
    @Override
    public void onConfigChanged(Device d) {
        addDevice(d);
    }

    // ---- RemoteDeviceApi

    @Override
    public void startMonitoring() {
        throw unsupported("startMonitoring");
    }

    @Override
    public void stopMonitoring() {
        throw unsupported("stopMonitoring");
    }

    @Override
    public void refreshAll() {
        throw unsupported("refreshAll");
    }

    @Override
    public List<TaggedField> getTaggedFields() {
        return context.database.getMetrics().getTaggedFields();
    }

    /** Adds the node a client made, for every client. */
    @Override
    public void expandNode(Node node) {
        context.applyChange(node, true, false, -1, true, true);
    }

    @Override
    public void expandNodeAt(Node node, int index) {
        context.applyChange(node, true, false, index, true, true);
    }

    /** Moves the node from its parent (start) under the node end. */
    @Override
    public void expandNodeRange(Node node, int start, int end) {
        context.reparentNode(node, end, true, true);
    }

    /** Stores the firmware image in the firmware folder and adds its node; returns the node's id. */
    @Override
    public int uploadFirmware(Firmware firmware, byte[] firmwareData) {
        try {
            Files.createDirectories(Paths.get(context.serverSettings.getFirmwareFolder()));
            Path folder = Paths.get(context.serverSettings.getFirmwareFolder()).toAbsolutePath().normalize();
            Path target = folder.resolve(firmware.getFileName()).normalize();
            if (!target.startsWith(folder) || target.equals(folder)) {
                throw new AppException("Invalid firmware file name " + firmware.getFileName());
            }
            Files.write(target, firmwareData);
        } catch (IOException e) {
            throw new AppException("Failed to store firmware " + firmware.getFileName() + ": " + e.getMessage());
        }
        if (firmware.parentId == 0) {
            firmware.setParent(context.getFirmwareGroup());
        }
        firmware.size = firmwareData.length;
        firmware.setAddedByUser(getCurrentUser() == null ? null : getCurrentUser().getName());
        context.applyChange(firmware, true, false, -1, true, true);
        return firmware.id;
    }

    /** Adds a new chart set or stores the changes of an existing one. */
    @Override
    public void applyFieldSet(FieldSet fieldSet) {
        if (context.containsId(fieldSet.id)) {
            updateForAll(fieldSet);
        } else {
            if (fieldSet.parentId == 0) {
                fieldSet.setParent(context.getFieldSetsGroup());
            }
            context.applyChange(fieldSet, true, false, -1, true, true);
        }
    }

    /** Deletes the node with the id; a deleted user loses its stored login too. */
    @Override
    public void setUpdateInterval(int interval) {
        Node node = context.getNodeById(interval);
        if (node == null) {
            return;
        }
        if (node instanceof User && context.database.getTables() instanceof UserTable) {
            ((UserTable) context.database.getTables()).deleteUser(((User) node).getName());
        }
        // a database backup goes with its file; the store's folder watcher then removes the node
        if (node instanceof Backup) {
            BackupInfo entry = context.database.getHealth().findById(((Backup) node).getBackupInfoId());
            if (entry != null) {
                try {
                    context.database.getHealth().delete(entry);
                } catch (IOException e) {
                    context.logError("Failed to delete database backup " + entry.getName(), e);
                }
            }
            return;
        }
        context.applyChange(node, false, true, -1, true, true);
    }

    /** Stores a changed node for every client; changed server settings take effect. */
    @Override
    public void collapseNode(Node node) {
        if (node instanceof ServerSettings) {
            context.applySettings((ServerSettings) node);
        } else {
            updateForAll(node);
        }
    }

    /** Reboots the devices. */
    @Override
    public void selectDevices(List<Integer> ids) {
        for (Integer id : ids) {
            runOnDevice(id, "reboot");
        }
    }

    /** The image of the firmware node, null when its file is gone. */
    @Override
    public byte[] readBlock(int blockSize) {
        Firmware firmware = context.getNodeById(blockSize);
        try {
            return firmware == null ? null : Files.readAllBytes(Paths.get(context.serverSettings.getFirmwareFolder(), firmware.getFileName()));
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public LocalizedMessage runTask(AbstractTask task, boolean holdStart) {
        return context.groupManager.executeTaskForCurrentUser(task, holdStart);
    }

    @Override
    public String buildSummary(List<SequencedTask> tasks, String userName) {
        User executor = null;
        for (User user : context.getUsers()) {
            if (User.nameOf(user).equals(userName)) {
                executor = user;
            }
        }
        return context.groupManager.executeSequence(tasks, executor, false);
    }

    /** Cancels the running task with the id on behalf of the named user. */
    @Override
    public void notifyStatus(int statusCode, String message) {
        Node node = context.getNodeById(statusCode);
        if (node instanceof AbstractTask && ((AbstractTask) node).isRunningOrPaused()) {
            ((AbstractTask) node).doCancel(context, message);
        }
    }

    /** Answers a client's requests for statistics buckets with the buckets, sent back to it. */
    @Override
    public void handleResponse(byte[] response) {
        AlertListener client = getCallingClient();
        if (client != null) {
            client.onDeviceSegmentsReceived(context.database.getCounters().transform(response));
        }
    }

    /** The stored events of the requested devices and segments. */
    @Override
    public Map<String, SerialBlock> parseConfigMap(byte[] configData) {
        return context.database.getEvents().parse(configData);
    }

    /**
     * Logs a user in: the password must match the stored one, or, on an RPC connection, the name
     * must be the one this connection proved the password of in the key exchange. Returns the
     * user's id, 0 when refused.
     */
    @Override
    public int compareVersion(String userName, String password) {
        User user = userName == null ? null : context.findUserByName(userName);
        if (user == null || !(userName.equals(context.getRpcCredentials().getUsername())
            || (password != null && passwordMatches(userName, password)))) {
            return 0;
        }
        setCurrentUser(user);
        return user.id;
    }

    /** Ends one session of the named user. */
    @Override
    public void logMessage(String message) {
        User user = context.findUserByName(message);
        if (user != null) {
            user.recordLogout();
            updateForAll(user);
        }
    }

    /** The configuration backups of the devices. */
    @Override
    public List<ConfigurationBackup> loadBackups(List<Integer> ids) {
        return new ArrayList<>(context.backupStore.getAllByIds(ids).values());
    }

    @Override
    public void setListener(NodeLayoutState nodeLayoutState) {
        throw unsupported("setListener");
    }

    /**
     * The client's login after compareVersion: the client's listener gets the server's changes
     * from now on, until its connection ends, and the client gets the whole tree, the alerts, the
     * tagged fields, the devices' monitored values and today's events. Null when the name is not
     * the one logged in.
     */
    @Override
    public NetworkSnapshot scheduleJob(AlertListener alertListener, String jobDescription, String logMessage, long delayMs) {
        User user = getCurrentUser();
        if (user == null || !user.getName().equals(jobDescription)) {
            return null;
        }
        NetworkSnapshot snapshot = new NetworkSnapshot();
        snapshot.sequence = sessions.incrementAndGet();
        snapshot.generation = (int) ((System.currentTimeMillis() - delayMs) / 1000);
        snapshot.count = context.getRevision();
        snapshot.enabled = user.isDefaultPassword();
        snapshot.lastUpdate = context.watchdog != null ? context.watchdog.createUpdateEvent() : null;
        snapshot.taggedFields = getTaggedFields();
        snapshot.alerts = context.getSettingsFactory() != null ? context.getSettingsFactory().getAllAlerts() : new ArrayList<>();
        snapshot.samples = context.database.getEvents().getColumns();
        snapshot.nodes = new HashMap<>();
        snapshot.samplesByKey = new HashMap<>();
        synchronized (context) {
            for (Node node : context.getAllNodes()) {
                // a group's members and subdivisions have no ids; the client's groups tracker builds them
                if (node instanceof SubdivisionNode) {
                    continue;
                }
                snapshot.nodes.put(String.valueOf(node.id), node);
                if (node instanceof Device && ((Device) node).monitoredValues != null) {
                    snapshot.samplesByKey.put(String.valueOf(node.id), ((Device) node).monitoredValues);
                }
            }
        }
        user.recordLogin();
        updateForAll(user);
        setCallingClient(alertListener);
        context.addRemoteListener(alertListener);
        // a client on the RPC channel is told no more once its connection ends
        if (ByteUtil.getContext() instanceof JavaRpcHandler) {
            ((JavaRpcHandler) ByteUtil.getContext()).whenClosed(() -> context.removeRemoteListener(alertListener));
        }
        return snapshot;
    }

    @Override
    public void setTimeout(String jobDescription, long timeoutMs) {
        throw unsupported("setTimeout");
    }

    /**
     * Starts monitoring the device: it is checked and brought up to date over SSH and waits, as
     * offline, for its first heartbeat. The command that points the device's heartbeats at this
     * server is not in this code, so the device must already send them.
     */
    @Override
    public int queryPort(int ipv4Address, String hostname, boolean checkPrivileged, boolean downloadImage) {
        Device device = context.getDeviceById(ipv4Address);
        device.setHeartbeatInterval(context.serverSettings.getHeartbeatingIntervalFor(device));
        reconnectDevice(new HashSet<>(localAddresses), globalServerUrl(), device, "start-monitoring", false);
        if (!device.isOnlineOrOfflineState()) {
            writeEntry(device.id, device.getStatus(), HardwareItem.STATUS_OFF_LINE, hostname);
            device.setStatus(HardwareItem.STATUS_OFF_LINE);
            updateForAll(device);
        }
        return device.id;
    }

    /** Stops monitoring the device: it is left discovered, not monitored. */
    @Override
    public void configureRule(int ruleId, boolean ruleAllowed, String jobDescription, boolean temporary, boolean scheduled) {
        Device device = context.getDeviceById(ruleId);
        if (device.getStatus() != HardwareItem.STATUS_DISCOVERED) {
            writeEntry(device.id, device.getStatus(), HardwareItem.STATUS_DISCOVERED, jobDescription);
            device.setStatus(HardwareItem.STATUS_DISCOVERED);
            updateForAll(device);
        }
    }

    /** Records and publishes a device's change of status. */
    @Override
    public void writeEntry(int entryId, int entryType, int errorHash, String summaryIndex) {
        context.fireTreeEvent(new StatusChangeEvent(entryId, TimeUtil.nowSeconds(), entryType, errorHash, summaryIndex));
    }

    @Override
    public void applySimParams(int deviceId, SimParams simParams) {
        Device device = context.getDeviceById(deviceId);
        device.setSimParams(simParams);
        updateForAll(device);
    }

    /** Deletes configuration backups; the clients drop them too. */
    @Override
    public void removeDevices(List<Integer> ids) {
        if (!ids.isEmpty()) {
            context.backupStore.delete(ids);
            context.sendUpdate(new IntegerListData(ids));
        }
    }

    @Override
    public ConfigurationBackup getBackup(int id) {
        return context.backupStore.find(id);
    }

    /** Adds the tag a client made under the tags, stamped with the time it is added; returns its id. */
    @Override
    public int countTagged(Tag tag) {
        if (tag.parentId == 0) {
            tag.setParent(context.getTagsGroup());
        }
        tag.setTime(TimeUtil.nowSeconds());
        context.applyChange(tag, true, false, -1, true, true);
        return tag.id;
    }

    /** Drops the node's map (first) or scene (second) position, so it is placed anew. */
    @Override
    public void setFlags(int flags, boolean enabled, boolean verbose) {
        Node node = context.getNodeById(flags);
        if (node instanceof PlaceableNode) {
            ((PlaceableNode) node).resetPositions(enabled, verbose);
            updateForAll(node);
        }
    }

    @Override
    public void clearCache() {
        context.clearCache();
    }

    /** The stored results of a benchmark task, null when none are stored. */
    @Override
    public byte[] readChunk(int maxLength) {
        return context.database.getTraces().readBytes(maxLength);
    }

    /** Whether the device's stored configuration backup is the configuration it runs. */
    @Override
    public boolean isReady(int statusId) {
        Device device = context.getNodeById(statusId);
        return device != null && device.hasConfigBackup() && device.getConfigBackupCRC() == device.getDeclaredConfigBackupCRC();
    }

    /** Saves the device credentials held by the store. */
    @Override
    public void reset() {
        settingsStore.saveCredentials();
    }

    /** Stores the results of a benchmark task. */
    @Override
    public void runBenchmark(BenchmarkTask task) {
        context.database.getTraces().setTask(task);
    }

    /** Puts a new configuration on the device, to be activated by removeAt, setPair or setMode. */
    @Override
    public void writeBuffer(int dataType, byte[] data, int length) {
        writeToDevice(dataType, data, DEVICE_CONFIG_FILE);
    }

    /**
     * The id of the tagged field of this kind and interface; a new one is stored and announced to
     * the clients.
     */
    @Override
    public synchronized int findIdByName(int id, String name) {
        TaggedField field = FieldLookup.findTagged(id, name);
        if (field == null) {
            field = new TaggedField();
            field.kind = id;
            field.interfaceName = name;
            for (TaggedField known : getTaggedFields()) {
                field.id = Math.max(field.id, known.id);
            }
            field.id++;
            field.resolveMetaField();
            FieldLookup.addTagged(field);
            context.database.getMetrics().addTaggedField(field);
            TaggedField added = field;
            context.notifyRemote(listener -> ((AlertListener) listener).onTaggedFieldAdded(added));
        }
        return field.id;
    }

    /** Sets the password of the user with the id, which is then no longer the default one. */
    @Override
    public void renameItem(int index, String newName) {
        User user = context.getNodeById(index);
        context.database.getTables().putItem(user.getName(), userRecord(user.getName(), newName));
        user.setDefaultPassword(false);
        updateForAll(user);
    }

    /** Activates the configuration put on the device. */
    @Override
    public void removeAt(int idx) {
        runOnDevice(idx, AirControlServer.forceConfigCommand);
    }

    /** Puts a firmware image on the device, to be activated by setRange. */
    @Override
    public void sendPacket(int packetNumber, int dataLength, byte[] data, Switchable network) {
        writeToDevice(packetNumber, data, DEVICE_FIRMWARE_FILE);
        if (network != null) {
            network.setLevel(100);
        }
    }

    /** Flashes the firmware image put on the device by sendPacket; the device then restarts. */
    @Override
    public void setRange(int minValue, int maxValue) {
        runOnDevice(minValue, DEVICE_FIRMWARE_UPDATE_COMMAND);
    }

    /**
     * Takes a PKCS #12 keystore for HTTPS: opened with its password, its keys and their
     * certificates are kept, under the password the HTTPS connectors use (ac.keystore.password, as
     * web/etc/jetty-ssl.xml reads it), in the keystore file they read when the server starts again.
     * Returns null, or the message key of the failure.
     */
    @Override
    public String decodeText(byte[] textData, String encoding) {
        char[] password = encoding == null ? new char[0] : encoding.toCharArray();
        char[] connectorPassword = System.getProperty("ac.keystore.password", "changeit").toCharArray();
        try {
            KeyStore uploaded = KeyStore.getInstance("PKCS12");
            uploaded.load(new ByteArrayInputStream(textData), password);
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(null, null);
            for (String alias : Collections.list(uploaded.aliases())) {
                if (uploaded.isKeyEntry(alias)) {
                    keyStore.setKeyEntry(alias, uploaded.getKey(alias, password), connectorPassword, uploaded.getCertificateChain(alias));
                }
            }
            if (keyStore.size() == 0) {
                return "certificate_file_error";
            }
            File file = httpServer.getServer().getBean(SslContextFactory.class).getKeyStoreResource().getFile();
            try (OutputStream out = new FileOutputStream(file)) {
                keyStore.store(out, connectorPassword);
            }
            return null;
        } catch (IOException | GeneralSecurityException e) {
            context.logInfo("Certificate not taken: " + e);
            return e.getCause() instanceof UnrecoverableKeyException ? "certificate_password_error" : "certificate_file_error";
        }
    }

    /** The stored credentials of the device, null when none are stored. */
    @Override
    public DeviceCredentials getSlot(int slotNumber) {
        return settingsStore.getCredentialsMap().get(slotNumber);
    }

    /** Forgets the stored credentials of the device. */
    @Override
    public void selectSlot(int slotNumber) {
        settingsStore.removeCredentials(slotNumber);
    }

    /** The stored credentials of the device, new empty ones when none are stored; null for an unknown id. */
    @Override
    public DeviceCredentials getSlotAt(int index) {
        DeviceCredentials credentials = settingsStore.getCredentialsMap().get(index);
        return credentials != null || !context.containsId(index) ? credentials : new DeviceCredentials(index);
    }

    @Override
    public void setSlot(DeviceCredentials slot) {
        settingsStore.putCredentials(slot.credentialId, slot);
    }

    /** The answer of a client to a task waiting for device credentials. */
    @Override
    public void applyEntries(List<DeviceSshSettings> deviceEntries, int updateType, boolean notify) {
        new DeviceUpdateTask(this, notify, deviceEntries, updateType).run();
    }

    @Override
    public void setPageSize(int pageSize) {
        throw unsupported("setPageSize");
    }

    /** Moves the devices to the ignored devices. */
    @Override
    public void moveDevices(List<Integer> ids) {
        for (Integer id : ids) {
            Node node = context.getNodeById(id);
            if (node != null) {
                context.moveTo(node, context.ignoredDevices, false);
            }
        }
    }

    /** Activates the configuration put on the device in test mode, for that many seconds. */
    @Override
    public void setPair(int startId, int endId) {
        runOnDevice(startId, AirControlServer.testTimeCommand.replace("{time}", String.valueOf(endId)));
    }

    @Override
    public void ignoreDevices(List<Integer> ids) {
        throw unsupported("ignoreDevices");
    }

    /**
     * Passes an event on. A device's UNMS status worked out by a client (BoardConfigUtils.syncUnmsStatus)
     * comes as the flags of an item update without flagsChanged (which marks the device's own flags)
     * and is kept on the device.
     */
    @Override
    public void onEvent(TreeEvent treeEvent) {
        if (treeEvent instanceof ItemUpdate && !((ItemUpdate) treeEvent).flagsChanged && ((ItemUpdate) treeEvent).flags != 0
                && context.getNodeById(((ItemUpdate) treeEvent).nodeId) instanceof HardwareItem) {
            HardwareItem item = context.getNodeById(((ItemUpdate) treeEvent).nodeId);
            item.setConntime(((ItemUpdate) treeEvent).flags);
            updateForAll(item);
        }
        context.fireTreeEvent(treeEvent);
    }

    @Override
    public int getCount() {
        return context.nextId();
    }

    /** Changes the password of the user with the id when the current one is right. */
    @Override
    public boolean checkCredentials(int counter, String username, String password) {
        User user = context.getNodeById(counter);
        if (user == null || !passwordMatches(user.getName(), username)) {
            return false;
        }
        context.database.getTables().putItem(user.getName(), userRecord(user.getName(), password));
        user.setDefaultPassword(false);
        updateForAll(user);
        return true;
    }

    /** Reconnects the devices to this server; force takes a replaced device as the replacement. */
    @Override
    public void updateDevices(List<Integer> ids, boolean useDhcp, String ipAddress, boolean compareData) {
        for (Integer id : ids) {
            reconnectDevice(new HashSet<>(localAddresses), globalServerUrl(), context.getDeviceById(id), ipAddress, compareData);
        }
    }

    /** Reconnects the monitored devices whose heartbeats no longer reach this server (all devices for null). */
    @Override
    public void forgetDevices(List<Integer> ids) {
        reconnectMismatched(ids);
    }

    /** Adds a user made by a client, with its role and password. */
    @Override
    public void assignUser(User user, String username, int userRole) {
        user.setRoleId(userRole);
        if (user.parentId == 0) {
            user.setParent(context.getUsersGroup());
        }
        context.applyChange(user, true, false, -1, true, true);
        context.database.getTables().addItem(userRecord(user.getName(), username));
    }

    /**
     * Sends the configuration backup to the calling client, with the stored board data of its
     * device (withData) and the regulatory domains (withRegDomains) when asked.
     */
    @Override
    public void setOptions(int indices, boolean autoSave, boolean snapshot) {
        ConfigurationBackup backup = context.backupStore.find(indices);
        AlertListener client = getCallingClient();
        if (backup == null || client == null) {
            return;
        }
        ConfigBackupEntry entry = new ConfigBackupEntry(backup);
        Device device = context.getNodeById(backup.devId);
        if (autoSave && device != null) {
            entry.setData(context.database.getLogs().getAll().get(device.getReservedField2()));
        }
        if (snapshot) {
            entry.setSource(context.database.getProbes().load());
        }
        client.onConfigurationBackupReceived(entry);
    }

    @Override
    public boolean setEnabled(String scriptPath, boolean fromAutosave) {
        throw unsupported("setEnabled");
    }

    /** Installs the server version the update server offers; false when it offers another one. */
    @Override
    public boolean isValidName(String scriptPath) {
        return context.getWatchdog().installAirControlVersion(scriptPath) != 0;
    }

    /**
     * The configuration backups with the ids, the regulatory domains with the CRCs and the stored
     * board data with the keys.
     */
    @Override
    public ConfigBackupState planGroups(List<Integer> backupIds, List<Integer> backupDestIds, List<String> configPaths) {
        ConfigBackupState state = new ConfigBackupState();
        if (!backupIds.isEmpty()) {
            for (ConfigurationBackup backup : context.backupStore.getLatestByIds(backupIds).values()) {
                state.backups.put(String.valueOf(backup.id), backup);
            }
        }
        if (!backupDestIds.isEmpty()) {
            RegDomainCache domains = context.database.getProbes().load();
            for (Integer crc : backupDestIds) {
                state.generalConfig.mergeFrom(domains, crc);
            }
        }
        Map<String, byte[]> boardData = context.database.getLogs().getAll();
        for (String key : configPaths) {
            if (boardData.containsKey(key)) {
                state.systemConfig.putEntry(key, boardData.get(key));
            }
        }
        return state;
    }

    /** Removes all device credentials stored on the server. */
    @Override
    public void flush() {
        for (Integer id : new ArrayList<>(settingsStore.getCredentialsMap().keySet())) {
            settingsStore.removeCredentials(id);
        }
    }

    /** Sends a test mail with the settings; returns the error, null when sent. */
    @Override
    public LocalizedMessage connectServer(ServerSettings serverSettings, String customSettings, String failoverSettings) {
        EmailTask task = new EmailTask();
        task.setTestSettings(serverSettings);
        task.setFrom(customSettings);
        task.setEmail(failoverSettings);
        task.setSubject("Test message");
        task.setContent("This is a test message sent to check the mail server settings.");
        task.initializeExternalReferences(context);
        try {
            task.execute();
            return null;
        } catch (RuntimeException e) {
            // The REST API gives the first parameter as the error's text: the mail error.
            return new TaskMessage("email_sent_error", String.valueOf(e.getCause() != null ? e.getCause().getMessage() : e.getMessage()));
        }
    }

    /** See reconnectMismatched: the devices whose server address changed are reconnected. */
    @Override
    public boolean canRemove(List<Integer> ids) {
        return reconnectMismatched(ids);
    }

    @Override
    public void stopAll() {
        throw unsupported("stopAll");
    }

    @Override
    public void setPaused(boolean paused) {
        throw unsupported("setPaused");
    }

    @Override
    public ServerGeneralInfo getGeneralInfo() {
        return ServerGeneralInfo.getServerInfo(context);
    }

    /** Stores changed alerts and tells the clients. */
    @Override
    public void showAlerts(List<Alert> alerts) {
        context.getSettingsFactory().updateAlerts(alerts);
    }

    /** Deletes alerts and tells the clients. */
    @Override
    public void hideDevices(List<Integer> ids) {
        context.getSettingsFactory().deleteAlerts(ids);
    }

    /** Makes a database backup now; returns the message key of the result. */
    @Override
    public String getVersionString() {
        try {
            context.database.getHealth().readNext();
            return BackupStore.BACKUP_CREATED_MESSAGE_KEY;
        } catch (IOException | InterruptedException | RuntimeException e) {
            context.logError("Failed to create database backup", e);
            return "backup_creation_error";
        }
    }

    /** Restores the database from the backup of the Backup node, restarting the server. */
    @Override
    public void setLevel(int level) {
        new Thread(() -> context.restore(level), "Database restore").start();
    }

    /** Deletes configuration backups; the clients drop them too. */
    @Override
    public void restoreDevices(List<Integer> ids) {
        removeDevices(ids);
    }

    @Override
    public NetworkSnapshot scheduleDelayed(AlertListener alertListener, String jobDescription, long delay) {
        throw unsupported("scheduleDelayed");
    }

    /** Keeps the environment a client reported at login, the latest first out. */
    @Override
    public void setFilter(ConfigRecord clientInfo) {
        synchronized (context.recentItems) {
            context.recentItems.add(clientInfo);
            if (context.recentItems.size() > AirControlServer.MAX_CACHE_SIZE) {
                context.recentItems.remove(0);
            }
        }
    }

    @Override
    public ReporterSettings getReporterSettings() {
        return context.lifecycle.buildSettings();
    }

    /**
     * The usage report, made when one is due or forced and kept until clearAll confirms it was
     * sent; empty when there is none.
     */
    @Override
    public synchronized byte[] buildPayload(boolean appendNewline) {
        if (pendingReport == null && (appendNewline || context.lifecycle.isReportDue())) {
            Catalog report = context.lifecycle.generateReport();
            pendingReport = report != null ? report.toByteArray() : null;
        }
        return pendingReport != null ? pendingReport.clone() : new byte[0];
    }

    /** The kept usage report was sent. */
    @Override
    public synchronized void clearAll() {
        pendingReport = null;
    }

    /** Stores the data removal policy and schedules the cleanup by it. */
    @Override
    public void setRemovalPolicy(ServerDataRemovalPolicy policy) {
        context.serverSettings.setDataRemovalPolicy(policy);
        context.applySettings(context.serverSettings);
        cleanupScheduler.schedule();
    }

    /** Runs a data cleanup with the policy now. */
    @Override
    public void applyRemovalPolicy(ServerDataRemovalPolicy serverDataRemovalPolicy) {
        cleanupScheduler.runNow(serverDataRemovalPolicy);
    }

    /** Asks the update server for new firmware now; the clients are told what it found. */
    @Override
    public void refreshTasks() {
        context.getWatchdog().checkNewFirmware();
    }

    /** Downloads the firmware versions from the update server; returns the download task's id. */
    @Override
    public int countNames(List<String> names) {
        return context.getWatchdog().scheduleDownloadsFor(names);
    }

    /** Deletes the nodes with the ids. */
    @Override
    public void lockDevices(List<Integer> ids) {
        for (Integer id : ids) {
            setUpdateInterval(id);
        }
    }

    /** Restarts the server, on a thread of its own since the restart ends the caller's connection. */
    @Override
    public void shutdown() {
        new Thread(context::restart, "Server restart").start();
    }

    /** Keeps the configuration running in test mode on the device. */
    @Override
    public void setMode(int mode) {
        runOnDevice(mode, AirControlServer.applyTestConfigCommand);
    }

    /** Drops the configuration running in test mode on the device. */
    @Override
    public void setCount(int count) {
        runOnDevice(count, AirControlServer.revertTestConfigCommand);
    }

    @Override
    public AlertListener getSettings() {
        throw unsupported("getSettings");
    }

    /** The addresses of this server that devices can report to. */
    @Override
    public List<String> listNames() {
        return localAddresses;
    }

    @Override
    public boolean matchesPattern(String pattern, String text) {
        return Pattern.matches(pattern, text);
    }

    @Override
    public void applySettings(AlertListener alertListener) {
        context.addLocalListener((TreeListener) alertListener);
    }

    @Override
    public EventBatch getQueue() {
        throw unsupported("getQueue");
    }

    @Override
    public String nameOf(int id) {
        throw unsupported("nameOf");
    }

    @Override
    public void setLabel(int id, String label) {
        throw unsupported("setLabel");
    }

    /**
     * Reads the device's running configuration, and its board info when that is due, over SSH; the
     * configuration's values (SSID, host name, ...) are applied to the device as discovery does,
     * and a changed configuration is kept as a new backup.
     */
    @Override
    public void addDevice(Device device) {
        try (DeviceSessionTask session = new DeviceSessionTask(device, context)) {
            if (device.isBoardInfoFetchRequired()) {
                Map<String, String> board = BoardConfigUtils.readBoardInfo(session);
                ByteEntryStore boardInfos = new ByteEntryStore();
                synchronized (context.database.getLogs()) {
                    boardInfos.setEntries(new HashMap<>(context.database.getLogs().getAll()));
                    context.updateDevice(device, board, boardInfos);
                    context.database.getLogs().setAll(boardInfos.getEntries());
                }
            }
            byte[] config = BoardConfigUtils.readBackupConfig(session);
            if (config == null) {
                throw new DeviceException(device, "retrieve_configuration_error");
            }
            new DeviceShellProbe().applyConfig(BoardConfigUtils.parseKeyValues(config), device);
            int crc = ByteUtil.crc32(config);
            if (!device.hasConfigBackup() || device.getConfigBackupCRC() != crc) {
                ConfigBackupEvent event = context.backupConfiguration(device, 2, TimeUtil.nowSeconds(), config, crc);
                if (event != null) {
                    context.sendUpdate(event);
                }
            }
        }
        updateForAll(device);
    }

    /** The regulatory domains known to the server. */
    @Override
    public RegDomainCache getStatus() {
        return context.database.getProbes().load();
    }

    @Override
    public boolean sameHost(String nodeA, String nodeB) {
        throw unsupported("sameHost");
    }

    /**
     * Reads the device's interfaces, links and addresses over SSH into its node; true when
     * something changed.
     */
    @Override
    public boolean matchDevice(Device device, boolean strict, Set<String> matchedNames) {
        DeviceShellProbe probe = new DeviceShellProbe();
        DeviceCheckRequest request = new DeviceCheckRequest();
        request.filter = matchedNames;
        request.preferredNames = new HashSet<>(localAddresses);
        probe.collectDeviceFromContext(new CommChannel(device, context), request);
        context.relinkInterfaces();
        updateForAll(device);
        return probe.isChanged();
    }

    @Override
    public AbstractTask createTask(int originId, boolean holdStart) {
        return context.groupManager.repeatTask(originId, holdStart);
    }
}
