package unnamed;

import com.alvavia.ac.backend.AirServerLauncher;
import com.alvavia.ac.backend.tracking.policy.removal.ServerDataRemovalPolicy;
import com.alvavia.ac.model.ServerGeneralInfo;
import com.alvavia.ac.model.alerts.Alert;
import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.Firmware;
import com.alvavia.ac.model.nodes.ServerSettings;
import com.alvavia.ac.model.nodes.SimParams;
import com.alvavia.ac.model.nodes.Tag;
import com.alvavia.ac.model.nodes.User;
import com.alvavia.ac.model.tasks.AbstractTask;
import com.alvavia.ac.model.tasks.benchmark.BenchmarkTask;
import com.alvavia.ac.reporter.ReporterSettings;
import com.alvavia.ac.statstracker.ConfigurationBackup;
import com.alvavia.ac.statstracker.FieldSet;
import com.alvavia.ac.statstracker.TaggedField;
import com.alvavia.lib.rest.RestAPIHttpModule;
import com.alvavia.lib.tree.Node;

import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import sun.misc.Signal;

/**
 * The server's backend: starts and stops the server's services (database, web server with the
 * REST API, heartbeats and the RPC channel) and answers the calls that clients make on the server
 * model. The user a call runs for is kept per thread: a REST request sets it around its work, an
 * RPC connection at login.
 *
 * Calls whose server-side behaviour this code does not have refuse with an
 * UnsupportedOperationException naming the call.
 */
public class ServerController implements RemoteDeviceApi, DeviceRegistry {
    final AirControlServer context;
    final TreeManager tree;
    List<String> localAddresses = new ArrayList<>();
    ServerBindingConfig httpBinding;
    JettyServerManager httpServer;
    CredentialsStore settingsStore;
    private final ThreadLocal<User> currentUser = new ThreadLocal<>();

    public ServerController(AirControlServer context, TreeManager tree) {
        this.context = context;
        this.tree = tree;
    }

    /**
     * Opens the database and loads the node tree, then starts the web server on the configured
     * addresses with the REST API, the heartbeat receiver and the RPC channel, watches the
     * network for address changes and handles the stop and reload signals.
     */
    public void start3() {
        ServerSettings settings = context.serverSettings;
        settings.loadFromPropertiesFile();
        context.database = context.createStorageFactory().createServer(context);
        context.database.init();
        context.nodeTree = context.database.getCaches();
        context.backupStore = context.database.getGauges();
        settingsStore = context.database.getJobs();
        context.loadNodes(context.nodeTree.getNodesById());
        context.groupManager = new TaskExecutor(context);
        context.eventBus2 = new WebSocketRpcServer.Credentials(context.database.getTables());
        WebSocketRpcServer.register("ac", this);
        httpServer = new JettyServerManager(context);
        httpServer.addModule(new RestAPIHttpModule());
        httpServer.addModule(new HeartbeatServlet(context, this));
        httpServer.addModule(new WebSocketRpcServer(context.eventBus2));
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
            context.restart();
        } else {
            context.setStopping(true);
            context.suspend();
            AirControlServer.removePidFile();
            System.exit(0);
        }
    }

    /** Stops the web server and closes the database. */
    public void shutdown2() {
        if (httpServer != null) {
            httpServer.stopServer();
        }
        if (context.database != null) {
            context.database.flush();
            context.database.close();
        }
        context.setRunning(false);
    }

    /** The configured addresses, or every local address when none is configured. */
    List<String> resolveLocalAddresses(List<String> configured) {
        return configured == null || configured.isEmpty() ? new ArrayList<>(ByteUtil.getLocalIpAddresses()) : new ArrayList<>(configured);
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

    /** The stored backups with the given ids; ids without a backup are left out. */
    public Map<Integer, ConfigurationBackup> getBackupsById(List<Integer> ids) {
        return context.backupStore.getAllByIds(ids);
    }

    public void reconnectDevice(Set<String> serverAddresses, String globalServerIp, Device device, String reason, boolean force) {
        throw unsupported("reconnectDevice");
    }

    private static UnsupportedOperationException unsupported(String call) {
        return new UnsupportedOperationException(call + "() is not available on this server");
    }

    // ---- DeviceRegistry

    @Override
    public RecordBatch getRecordBatch() {
        throw unsupported("getRecordBatch");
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
        throw unsupported("getTaggedFields");
    }

    @Override
    public void expandNode(Node node) {
        throw unsupported("expandNode");
    }

    @Override
    public void expandNodeAt(Node node, int index) {
        throw unsupported("expandNodeAt");
    }

    @Override
    public void expandNodeRange(Node node, int start, int end) {
        throw unsupported("expandNodeRange");
    }

    @Override
    public int uploadFirmware(Firmware firmware, byte[] firmwareData) {
        throw unsupported("uploadFirmware");
    }

    @Override
    public void applyFieldSet(FieldSet fieldSet) {
        throw unsupported("applyFieldSet");
    }

    @Override
    public void setUpdateInterval(int interval) {
        throw unsupported("setUpdateInterval");
    }

    @Override
    public void collapseNode(Node node) {
        context.applyChange(node, false, false, -1, true, true);
    }

    @Override
    public void selectDevices(List<Integer> ids) {
        throw unsupported("selectDevices");
    }

    @Override
    public byte[] readBlock(int blockSize) {
        throw unsupported("readBlock");
    }

    @Override
    public LocalizedMessage runTask(AbstractTask task, boolean holdStart) {
        return context.groupManager.executeTask(task, getCurrentUser(), holdStart);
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

    @Override
    public void notifyStatus(int statusCode, String message) {
        throw unsupported("notifyStatus");
    }

    @Override
    public void handleResponse(byte[] response) {
        throw unsupported("handleResponse");
    }

    @Override
    public Map<String, SerialBlock> parseConfigMap(byte[] configData) {
        throw unsupported("parseConfigMap");
    }

    /**
     * Logs the RPC connection's user in: the name must be the one this connection proved the
     * password of in the key exchange. Returns the user's id, 0 when refused.
     */
    @Override
    public int compareVersion(String userName, String password) {
        User user = null;
        if (userName != null && userName.equals(context.getEventBus2().getUsername())) {
            for (User u : context.getUsers()) {
                if (userName.equals(User.nameOf(u))) {
                    user = u;
                }
            }
        }
        if (user == null) {
            return 0;
        }
        setCurrentUser(user);
        return user.id;
    }

    @Override
    public void logMessage(String message) {
        throw unsupported("logMessage");
    }

    @Override
    public List<ConfigurationBackup> loadBackups(List<Integer> ids) {
        return new ArrayList<>(getBackupsById(ids).values());
    }

    @Override
    public void setListener(NodeLayoutState nodeLayoutState) {
        throw unsupported("setListener");
    }

    @Override
    public NetworkSnapshot scheduleJob(AlertListener alertListener, String jobDescription, String logMessage, long delayMs) {
        throw unsupported("scheduleJob");
    }

    @Override
    public void setTimeout(String jobDescription, long timeoutMs) {
        throw unsupported("setTimeout");
    }

    @Override
    public int queryPort(int ipv4Address, String hostname, boolean checkPrivileged, boolean downloadImage) {
        throw unsupported("queryPort");
    }

    @Override
    public void configureRule(int ruleId, boolean ruleAllowed, String jobDescription, boolean temporary, boolean scheduled) {
        throw unsupported("configureRule");
    }

    @Override
    public void writeEntry(int entryId, int entryType, int errorHash, String summaryIndex) {
        throw unsupported("writeEntry");
    }

    @Override
    public void applySimParams(int deviceId, SimParams simParams) {
        throw unsupported("applySimParams");
    }

    @Override
    public void removeDevices(List<Integer> ids) {
        throw unsupported("removeDevices");
    }

    @Override
    public ConfigurationBackup getBackup(int id) {
        return context.backupStore.find(id);
    }

    @Override
    public int countTagged(Tag tag) {
        throw unsupported("countTagged");
    }

    @Override
    public void setFlags(int flags, boolean enabled, boolean verbose) {
        throw unsupported("setFlags");
    }

    @Override
    public void clearCache() {
        context.clearCache();
    }

    @Override
    public byte[] readChunk(int maxLength) {
        throw unsupported("readChunk");
    }

    @Override
    public boolean isReady(int statusId) {
        throw unsupported("isReady");
    }

    @Override
    public void reset() {
        throw unsupported("reset");
    }

    @Override
    public void runBenchmark(BenchmarkTask task) {
        throw unsupported("runBenchmark");
    }

    @Override
    public void writeBuffer(int dataType, byte[] data, int length) {
        throw unsupported("writeBuffer");
    }

    @Override
    public int findIdByName(int id, String name) {
        throw unsupported("findIdByName");
    }

    @Override
    public void renameItem(int index, String newName) {
        throw unsupported("renameItem");
    }

    @Override
    public void removeAt(int idx) {
        throw unsupported("removeAt");
    }

    @Override
    public void sendPacket(int packetNumber, int dataLength, byte[] data, Switchable network) {
        throw unsupported("sendPacket");
    }

    @Override
    public void setRange(int minValue, int maxValue) {
        throw unsupported("setRange");
    }

    @Override
    public String decodeText(byte[] textData, String encoding) {
        return new String(textData, Charset.forName(encoding));
    }

    @Override
    public DeviceCredentials getSlot(int slotNumber) {
        throw unsupported("getSlot");
    }

    @Override
    public void selectSlot(int slotNumber) {
        throw unsupported("selectSlot");
    }

    @Override
    public DeviceCredentials getSlotAt(int index) {
        throw unsupported("getSlotAt");
    }

    @Override
    public void setSlot(DeviceCredentials slot) {
        throw unsupported("setSlot");
    }

    @Override
    public void applyEntries(List<DeviceSshSettings> deviceEntries, int updateType, boolean notify) {
        throw unsupported("applyEntries");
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

    @Override
    public void setPair(int startId, int endId) {
        throw unsupported("setPair");
    }

    @Override
    public void ignoreDevices(List<Integer> ids) {
        throw unsupported("ignoreDevices");
    }

    @Override
    public void onEvent(TreeEvent treeEvent) {
        context.fireTreeEvent(treeEvent);
    }

    @Override
    public int getCount() {
        return context.nextId();
    }

    @Override
    public boolean checkCredentials(int counter, String username, String password) {
        throw unsupported("checkCredentials");
    }

    @Override
    public void updateDevices(List<Integer> ids, boolean useDhcp, String ipAddress, boolean compareData) {
        throw unsupported("updateDevices");
    }

    @Override
    public void forgetDevices(List<Integer> ids) {
        throw unsupported("forgetDevices");
    }

    @Override
    public void assignUser(User user, String username, int userRole) {
        throw unsupported("assignUser");
    }

    @Override
    public void setOptions(int indices, boolean autoSave, boolean snapshot) {
        throw unsupported("setOptions");
    }

    @Override
    public boolean setEnabled(String scriptPath, boolean fromAutosave) {
        throw unsupported("setEnabled");
    }

    @Override
    public boolean isValidName(String scriptPath) {
        throw unsupported("isValidName");
    }

    @Override
    public ConfigBackupState planGroups(List<Integer> backupIds, List<Integer> backupDestIds, List<String> configPaths) {
        throw unsupported("planGroups");
    }

    @Override
    public void flush() {
        context.getDatabase().flush();
    }

    @Override
    public LocalizedMessage connectServer(ServerSettings serverSettings, String customSettings, String failoverSettings) {
        throw unsupported("connectServer");
    }

    @Override
    public boolean canRemove(List<Integer> ids) {
        throw unsupported("canRemove");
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

    @Override
    public void showAlerts(List<Alert> alerts) {
        throw unsupported("showAlerts");
    }

    @Override
    public void hideDevices(List<Integer> ids) {
        throw unsupported("hideDevices");
    }

    @Override
    public String getVersionString() {
        return AirServerLauncher.version;
    }

    @Override
    public void setLevel(int level) {
        throw unsupported("setLevel");
    }

    @Override
    public void restoreDevices(List<Integer> ids) {
        throw unsupported("restoreDevices");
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
        throw unsupported("getReporterSettings");
    }

    @Override
    public byte[] buildPayload(boolean appendNewline) {
        throw unsupported("buildPayload");
    }

    @Override
    public void clearAll() {
        throw unsupported("clearAll");
    }

    @Override
    public void setRemovalPolicy(ServerDataRemovalPolicy policy) {
        context.serverSettings.setDataRemovalPolicy(policy);
    }

    @Override
    public void applyRemovalPolicy(ServerDataRemovalPolicy serverDataRemovalPolicy) {
        throw unsupported("applyRemovalPolicy");
    }

    @Override
    public void refreshTasks() {
        throw unsupported("refreshTasks");
    }

    @Override
    public int countNames(List<String> names) {
        throw unsupported("countNames");
    }

    @Override
    public void lockDevices(List<Integer> ids) {
        throw unsupported("lockDevices");
    }

    @Override
    public void shutdown() {
        context.suspend();
    }

    @Override
    public void setMode(int mode) {
        throw unsupported("setMode");
    }

    @Override
    public void setCount(int count) {
        throw unsupported("setCount");
    }

    @Override
    public AlertListener getSettings() {
        throw unsupported("getSettings");
    }

    @Override
    public List<String> listNames() {
        throw unsupported("listNames");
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
        Node node = context.getNodeById(id);
        return node != null ? node.getNodeName() : null;
    }

    @Override
    public void setLabel(int id, String label) {
        Node node = context.getNodeById(id);
        if (node != null) {
            node.setNodeName(label);
            collapseNode(node);
        }
    }

    @Override
    public void addDevice(Device device) {
        context.addChild(device, -1);
    }

    @Override
    public RegDomainCache getStatus() {
        throw unsupported("getStatus");
    }

    @Override
    public boolean sameHost(String nodeA, String nodeB) {
        throw unsupported("sameHost");
    }

    @Override
    public boolean matchDevice(Device device, boolean strict, Set<String> matchedNames) {
        throw unsupported("matchDevice");
    }

    @Override
    public AbstractTask createTask(int originId, boolean holdStart) {
        return context.groupManager.repeatTask(originId, holdStart);
    }
}
