/*
 * Holds the server-side state and lifecycle. Static switches and paths are shared by startup code,
 * an id counter numbers new nodes, and the constructor creates a controller backend unless
 * standalone is set. suspend stops the controller and clears cached nodes, devices and queued
 * work; resume re-initialises field lookups and starts the controller again, and restart and
 * restore run both in that order. backupConfiguration, updateDevice and replaceDevice store
 * gzipped configuration backups or board fields and push update events to clients. A bounded,
 * insertion-ordered cache keeps recent report entries, and a lock on the database lock file lets
 * only one server hold the database.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Backup;
import com.alvavia.ac.model.nodes.BackupGroup;
import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.Rule;
import com.alvavia.ac.model.nodes.ServerSettings;
import com.alvavia.ac.model.nodes.User;
import com.alvavia.ac.statstracker.ConfigurationBackup;
import com.alvavia.ac.storage.StorageFactory;
import com.alvavia.lib.tree.Node;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.management.ManagementFactory;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Adds process-wide settings, kept in static fields and read by every instance, on top of the
 * shared server state.
 */
public class AirControlServer extends AbstractServerState
{
    /**
     * This class represents the main controller of server-side application.
     *
     */
    public static boolean verbose = false;
    public static boolean backupsEnabled = true;
    public static boolean monitoringEnabled = true;
    public static boolean tlsDisabled = false;
    public static boolean autoCleanup = true;
    public static boolean autoRestart = true;
    public static boolean skipMigration = false;
    public static boolean standalone = false;
    public static String pidDir = "/var/run";
    public static String pidFileName = "aircontrol2.pid";
    public static String simulationNetworkName = "STRESS-TEST SIMULATION NETWORK";
    public static boolean ignoreLicense = false;
    public static boolean demoMode = false;
    public static boolean loggingEnabled = true;
    public static boolean readOnly = false;
    public static boolean dryRun = false;
    public static boolean versionCheck = true;
    public static String libDir = "lib";
    public static String serverLogConfig = "ac_server_logging.properties";
    public static String clientLogConfig = "ac_client_logging.properties";
    public static boolean forceRestore = false;
    public static boolean cloudMode = false;
    public static File lockFile = null;
    public static boolean strictMode = false;
    public static boolean offlineMode = false;
    public static boolean legacyProtocol = true;
    public static boolean telemetryEnabled = false;
    public static boolean ipv6Enabled = false;
    public static boolean sslVerify = false;
    public static boolean debugTraces = false;
    public static String extraOption = null;
    public static String extraOptionValue = null;
    public static final String DEVICES_KEY = "devices";
    public static boolean allowDowngrade = true;
    public static boolean keepBackups = true;
    public static boolean compressBackups = false;
    public static boolean preserveIds = false;
    public static boolean notifyUsers = false;
    public static boolean skipValidation = false;
    public static boolean logRequests = false;
    public static boolean trackStats = false;
    public static boolean verifyChecksums = false;
    public static boolean safeMode = false;
    /**
     * Computed once at class initialisation from libDir, so changing libDir later moves neither
     * dbDir nor dbBackupsDir, firmwareImagesDir, downloadsDir or dbLockFile.
     */
    public static final String dbDir = libDir + "/db";
    public static String applyTestConfigCommand =
        "[ -f /var/run/testmode ] && rm /var/run/testmode" +
        " && /usr/bin/sort /tmp/running.cfg > /tmp/system.cfg && /sbin/cfgmtd -p /etc/ -w > /dev/null 2>&1";
    public static String revertTestConfigCommand =
        "rm /var/run/testmode; rm /tmp/system.cfg; /sbin/cfgmtd -p /etc/ -r -f /tmp/system.cfg && /usr/etc/rc.d/rc.softrestart" +
        " test > /dev/null 2>&1";
    public static String saveConfigCommand = "/usr/etc/rc.d/rc.softrestart save > /dev/null 2>&1";
    public static String testTimeCommand = "echo {time} > /var/run/testmode; /usr/etc/rc.d/rc.softrestart test > /dev/null 2>&1";
    public static String forceConfigCommand =
        "cfgmtd -w -p /etc && cp /tmp/system.cfg /tmp/running.cfg &&" + "/usr/etc/rc.d/rc.softrestart force > /dev/null 2>&1";
    public static int reconnectIntervalSec = 180;
    public static int heartbeatTimeoutSec = 600;
    public static boolean fastBoot = false;
    /**
     * Four days in seconds: 4 * 24 * 60 * 60 = 345600.
     */
    public static int backupMaxAgeSeconds = 4 /* days */ * 24 * 60 * 60;
    public static int maxRetryCount = 2;
    public static final String clientSetupPropertiesPath = "./etc/client_setup.properties";
    public static final String segmentInfosDbFile = "ac_segminfos.db";
    public static final String fieldsDbFile = "ac_fields.db";
    public static final String regDomainsDbFile = "ac_regdomains.db";
    public static final String boardInfosDbFile = "ac_boardinfos.db";
    public static final String dbBackupsDir = dbDir + "/dbbackups";
    public static final String firmwareImagesDir = dbDir + "/firmwareimages";
    public static final String downloadsDir = dbDir + "/downloads";
    public static final String dbLockFile = dbDir + "/db.lock";
    public static final String logsDir = "./logs";
    public static final String systemLogDir = "/var/log/aircontrol2";
    public static final String serverPropertiesFile = "ac_server.properties";

    protected boolean stopping = false;
    protected boolean running = false;
    private static final boolean alwaysTrue = true;
    protected NodeIndex nodeTree;
    protected ConfigBackupStore backupStore;
    /**
     * Set by tryAcquireDbLock; a non-null value means this process holds the lock on dbLockFile.
     */
    FileLock dbFileLock;
    /**
     * Raised only inside backupConfiguration while the backupStore monitor is held, so each stored
     * backup gets a distinct id.
     */
    protected int backupIdCounter;
    /**
     * Raised to the highest loaded id by loadNodes and incremented under the instance monitor by
     * nextId.
     */
    protected int idCounter;

    public static Integer repairTarget = null;
    protected CryptoSession rpcCredentials;
    protected AlertManager settingsFactory;
    GroupsTracker licenseManager;
    RoleVisibilityIndex updateManager;
    protected HealthTracker statsCollector;
    protected ReconnectScheduler reconnectScheduler;
    protected ModelTaskScheduler taskScheduler;
    JobScheduler jobScheduler;
    ServerModule serverModule;
    ServiceRegistry database;
    protected TaskExecutor groupManager;
    protected AlertRegistry scheduler;
    protected FirmwareUpdateService watchdog;

    /**
     * Set by suspend and cleared by resume; suspend checks it, so a second suspend in a row does
     * nothing.
     */
    public volatile boolean closed;

    public static long startTimeMillis;

    /**
     * Open handle on the pid file, kept from writePidFile until removePidFile closes it.
     */
    private static RandomAccessFile pidFile;
    Backup currentBackup;
    /**
     * Stamped by reparentNode whenever the new parent is a device.
     */
    private long lastDeviceActivity;
    protected ReportGenerator lifecycle;
    public StatsHolder primaryStats = new StatsHolder();
    public StatsHolder secondaryStats = new StatsHolder();
    /** Selection and queued work of the running server, dropped when it is suspended. */
    protected Node selectedNode;
    protected final List<Device> pendingDevices = new ArrayList<Device>();
    protected final List<Node> pendingTasks = new ArrayList<Node>();
    protected final List<Node> pendingGroups = new ArrayList<Node>();

    /**
     * The ServerController is created only when standalone is false. getCurrentUser,
     * getCallingClient and getUserName check the backend before using it, while resume, suspend,
     * getConnectionIds and getProvider cast it directly.
     */
    public AirControlServer() {
        if (!standalone) {
            backend = createController();
        }
    }

    @Override
    public int nextId() {
        // The monitor gives concurrent callers distinct ids, and the pre-increment means that
        // after loading a highest id of 42 the next id is 43.
        synchronized (this) {
            return (++idCounter);
        }
    }

    /** New node ids go on from the highest id loaded. */
    @Override
    public void loadNodes(Map<Integer, Node> nodes) {
        // Example: loading ids 5, 17 and 9 leaves idCounter at 17, so nextId returns 18. The
        // counter only grows here; it is never lowered below its current value.
        for (Integer id : nodes.keySet()) {
            idCounter = Math.max(idCounter, id);
        }
        super.loadNodes(nodes);
    }

    /** The addresses of this server that devices can report to. */
    public List<String> getConnectionIds() {
        // Needs the ServerController backend created in the constructor.
        return ((ServerController) backend).localAddresses;
    }

    /** Sends a node update to the clients. */
    public void queueItemUpdate(ItemUpdate update) {
        sendUpdate(update);
    }

    /** The user of the call this thread runs (a REST request or a client's RPC call). */
    @Override
    public User getCurrentUser() {
        // Falls back to the superclass when the backend is not a ServerController, as in
        // standalone mode.
        return backend instanceof ServerController ? ((ServerController) backend).getCurrentUser() : super.getCurrentUser();
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public void setStopping(boolean stopping) {
        this.stopping = stopping;
    }

    public void resume() {
        // closed is reset before the controller restarts, so a later suspend runs its clean-up
        // again.
        closed = false;
        // a suspend cleared the platforms' fields: they are defined again for the devices to monitor
        FieldLookup.init();
        ((ServerController) backend).start();
    }

    /**
     * Releases resources and clears the cached node state.
     */
    public void suspend() {
        // Stops the controller and the group executor first, then empties the node map, the device
        // registry, the selection and the pending lists, and resets the product catalog.
        if (!closed) {
            closed = true;
            ((ServerController) backend).stop();
            groupManager.shutdownExecutor();
            nodesById.clear();
            deviceRegistry.clear();
            selectedNode = null;
            pendingDevices.clear();
            pendingTasks.clear();
            pendingGroups.clear();
            ProductCatalog.getInstance().reset();
            // the tagged fields are those of this database: the next start reads them anew
            FieldLookup.setTaggedFields(new ArrayList<>());
        }
    }

    public void restart() {
        // If the server is already suspended, suspend skips its work and resume still runs.
        suspend();
        resume();
    }

    @Override
    public RemoteDeviceApi getBackend() {
        return backend;
    }

    protected ServerController createController() {
        return new ServerController(this, this);
    }

    private static File resolveRunDir() {
        // On Windows the JVM temporary directory replaces pidDir. The directory is created when
        // missing, and the result of mkdirs is not checked.
        File runDir = new File(pidDir);
        if (ByteUtil.isWindows()) {
            runDir = new File(System.getProperty("java.io.tmpdir"));
        }
        if (!runDir.exists()) {
            runDir.mkdirs();
        }
        return runDir;
    }

    public static File getPidFile() {
        // Resolved anew on each call, so later changes to pidDir or pidFileName change the path.
        return new File(resolveRunDir(), pidFileName);
    }

    public static void writePidFile() {
        // The runtime name is split at its first '@' and the part before it is written as the pid;
        // for "12345@host" the file gets "12345". A name without '@' writes nothing and opens
        // nothing.
        String processNameInfo = ManagementFactory.getRuntimeMXBean().getName();
        int apos = processNameInfo.indexOf('@');
        if (apos != -1) {
            String pidStr = processNameInfo.substring(0, apos);
            File pidFile = getPidFile();
            try {
                ByteUtil.writeFile(pidFile, pidStr.getBytes());
                // The file is reopened read-write and the handle is kept in the static field; any
                // failure is only logged.
                AirControlServer.pidFile = new RandomAccessFile(getPidFile(), "rw");
            } catch (Exception e) {
                Loggers.serverLog.error("failed opening pid file", e);
            }
        }
    }

    public static void removePidFile() {
        // Closes the held handle if there is one, then deletes the file in either case; the result
        // of delete is not checked.
        if (pidFile != null) {
            try {
                pidFile.close();
            } catch (IOException e) {
                Loggers.serverLog.error("failed releasing pid file lock ", e);
            }
        }
        getPidFile().delete();
    }

    @Override
    public DeviceRegistry getProvider() {
        return (ServerController) backend;
    }

    /**
     * Each change empties nodeTree, then removes or updates the node inside an action log tagged
     * with the current user name, and finally refreshes the index.
     */
    @Override
    protected void onNodeChanged(Node node, boolean fullReload, boolean completelyRemoved) {
        nodeTree.clear();
        if (completelyRemoved) {
            ActionLogger actionLog = new ActionLogger(Loggers.serverLog, "Delete Node", getUserName());
            actionLog.logStart("data: " + node.toString());
            nodeTree.removeNode(node);
            actionLog.logEnd();
        } else {
            ActionLogger actionLog = new ActionLogger(Loggers.serverLog, "Update Node", getUserName());
            actionLog.logStart("data: " + node.toString());
            nodeTree.updateNode(node);
            actionLog.logEnd();
        }
        nodeTree.refresh();
    }

    /**
     * Returns null when no backup store exists. Otherwise it stores a gzipped copy of body under a
     * new backup id, linked to the device's previous backup, and points the device's backup id,
     * CRC and time at the new record.
     */
    public ConfigBackupEvent backupConfiguration(Device device, int backupType, int eventType, byte[] body, int crc) {
        if (backupStore == null) {
            return null;
        }
        // Holding the store's monitor makes the counter increment and the save one step, so two
        // devices backing up at once get different ids.
        synchronized (backupStore) {
            logDebug("---------- backing up configuration for device " + device + " reason " + backupType + " -----------");
            ConfigurationBackup hvConfBackup =
                new ConfigurationBackup(device.getId(), eventType, ByteUtil.gzipRange(body, 0, body.length));
            // The counter is pre-incremented: a counter at 41 gives this backup id 42.
            backupIdCounter++;
            hvConfBackup.id = backupIdCounter;
            Map<String, String> options = BoardConfigUtils.parseKeyValues(body);
            String ccode = options.get("radio.1.countrycode");
            // A body without the "radio.1.countrycode" key is stored with "840".
            if (ccode == null) {
                ccode = "840";
            }
            hvConfBackup.ccode = ccode;
            hvConfBackup.crc = crc;
            String details = "No changes";
            // Only a positive backup id on the device counts as an earlier backup; 0 leaves
            // prevBackupId unset.
            if (device.getConfigBackupId() > 0) {
                hvConfBackup.prevBackupId = device.getConfigBackupId();
                // A diff is computed only for backupType 2 and only when the previous backup is
                // still found; in every other case details stays "No changes", whatever the
                // content.
                if (backupType == 2) {
                    ConfigurationBackup prevConfigBackup = getBackup(device.getConfigBackupId());
                    if (prevConfigBackup != null) {
                        details = ConfigurationBackup.diffConfigs(ByteUtil.gunzip(prevConfigBackup.configContentGzipped), body);
                    }
                }
            }
            hvConfBackup.details = details;
            backupStore.save(hvConfBackup);
            // The device is updated only after the save, so its backup id refers to a stored
            // record.
            device.setConfigBackupCRC(crc);
            device.setConfigBackupId(hvConfBackup.getId());
            device.setConfigBackupTime(hvConfBackup.getTime());
            return new ConfigBackupEvent(hvConfBackup.getId(), crc, details, backupType, eventType, device.getId());
        }
    }

    private void reconnectDevices(final ServerSettings settings) {
        // reconnect devices with the new heartbeat parameters
        boolean interval = serverSettings.getHeartbeatingIntervalAP() != settings.getHeartbeatingIntervalAP();
        // applySettings calls this before applyChange, so serverSettings still holds the old
        // intervals when these two flags are computed.
        boolean intervalSta = serverSettings.getHeartbeatingIntervalSTA() != settings.getHeartbeatingIntervalSTA();
        // When neither interval changed, no thread is started.
        if (interval || intervalSta) {
            // The reconnection runs on its own thread, so applySettings returns without waiting
            // for devices.
            new Thread(() -> {
                // Limits above the thresholds are halved: 150 parallel SSH connections give 75,
                // while 100 stays 100; 40 tunnels give 20, while 30 stays 30.
                final int maxConnectionsToUse = serverSettings.getMaxParallelSshConns() > 100 ? serverSettings.getMaxParallelSshConns() / 2
                    : serverSettings.getMaxParallelSshConns();
                final int maxTunnelsToUse =
                    serverSettings.getMaxTunnels() > 30 ? serverSettings.getMaxTunnels() / 2 : serverSettings.getMaxTunnels();
                logDebug("Max connections used for reconnect: " + maxConnectionsToUse + ", max tunnels: " + maxTunnelsToUse);
                DeviceBatchRunner<Device> batchRunner = new DeviceBatchRunner<Device>(maxConnectionsToUse, maxTunnelsToUse);
                batchRunner.runAll(getDevices(), device -> {
                    if (device.isOnline()) {
                        // A device is reconnected only if it is online, its kind (access point or
                        // not) had its interval changed, and its own interval differs from the new
                        // one.
                        if ((device.isAccessPoint() && interval && device.getHeartbeatInterval() != settings.getHeartbeatingIntervalAP())
                            || (device.isNotAccessPoint() && intervalSta
                                && device.getHeartbeatInterval() != settings.getHeartbeatingIntervalSTA())) {
                            // get proper heartbeat parameter here
                            device.setHeartbeatInterval(settings.getHeartbeatingIntervalFor(device));
                            // Each device gets a fresh set copy of the server's connection ids.
                            Set<String> ids = new HashSet<String>(getConnectionIds());
                            String globalServerIp = null;
                            // A global report URL is passed only when the settings define a global
                            // server IP; otherwise null is passed.
                            if (serverSettings.hasGlobalServerIp()) {
                                globalServerIp =
                                    Endpoints.buildReportUrl(serverSettings.getGlobalServerIp(), serverSettings.getGlobalServerPort());
                            }
                            // Any failure is caught per device, so the batch goes on with the
                            // remaining devices.
                            try {
                                ((ServerController) getBackend()).reconnectDevice(ids, globalServerIp, device,
                                    "heartbeat interval change", false);
                                // Clients receive an update for the device that carries the new
                                // heartbeat interval as its timeout.
                                final ItemUpdate update = new ItemUpdate(device.getId());
                                update.skipIfNotRoot = true;
                                update.timeout = device.getHeartbeatInterval();
                                queueItemUpdate(update);
                            } catch (Throwable e) {
                                // ignored
                            }
                        }

                    }
                });
            }).start();
        }
    }

    private void applyTunnelSettings(ServerSettings settings) {
        // Does nothing when there is no firmware update service.
        if (watchdog == null) {
            return;
        }

        if (settings.isEnableNewFirmwaresCheck() || settings.isEnableServerNewVersionCheck()) {
            // The previous auto-download flag is read before it is overwritten, so a change from
            // off to on can be detected below.
            boolean autoDownload = watchdog.isDownloadFirmware();
            watchdog.setDownloadFirmware(settings.isAutoDownloadNewFirmwares());
            watchdog.setAllowPrerelease(settings.isCheckForBetaFirmwareUpdates());
            watchdog.setCheckEnabled((settings.isEnableNewFirmwaresCheck()));
            watchdog.setUpdateAirControl(settings.isEnableServerNewVersionCheck());
            watchdog.setAllowDevelopmentAirControl(settings.isCheckForServerBetaUpdates());
            // Start the checker if it is idle; otherwise run it now when auto-download was just enabled.
            if (!watchdog.isRunning()) {
                watchdog.start();
            } else if (settings.isAutoDownloadNewFirmwares() && !autoDownload) {
                watchdog.runInBackground();
            }
        } else {
            // With both checks off, a running checker has its cache cleared before it stops; an
            // idle one is left as is.
            if (watchdog.isRunning()) {
                watchdog.clearCache();
                watchdog.stop();
            }
        }
    }

    public TaskExecutor getGroupManager()
    {
        return groupManager;
    }

    public AlertRegistry getScheduler()
    {
        return scheduler;
    }

    public FirmwareUpdateService getWatchdog()
    {
        return watchdog;
    }

    /** The listener of the client whose RPC call this thread runs, null elsewhere. */
    public AlertListener getCallingClient() {
        // Returns null when the backend is not a ServerController.
        return backend instanceof ServerController ? ((ServerController) backend).getCallingClient() : null;
    }

    /**
     * Records the client on the controller as the caller of the current thread.
     */
    @Override
    public void attachClient(AlertListener client) {
        ((ServerController) backend).setCallingClient(client);
    }

    /**
     * Takes changed server settings: devices whose heartbeat interval changed are reconnected,
     * the update service follows the new checks, and the stored settings node is updated for
     * every client.
     */
    public void applySettings(ServerSettings settings) {
        // reconnectDevices must run before applyChange, because it compares the new values against
        // the settings still stored.
        reconnectDevices(settings);
        applyTunnelSettings(settings);
        applyChange(settings, false, false, -1, true, true);
    }

    /** The author of the tasks the server starts by itself: the first full administrator. */
    public User getDefaultUser() {
        // Returns the first full administrator in the order of getUsers, or null when there is
        // none.
        for (User user : getUsers()) {
            if (user.isFullAdmin()) {
                return user;
            }
        }
        return null;
    }

    /**
     * Restores the database from the backup of the given Backup node: the server stops, the
     * backup is loaded and the server starts again on it.
     */
    public void restore(int backupNodeId) {
        // When the node is missing or no backup entry matches its info id, the method logs and
        // returns without suspending the server.
        Backup backup = getNodeById(backupNodeId);
        BackupStore store = database.getHealth();
        BackupInfo entry = backup != null ? store.findById(backup.getBackupInfoId()) : null;
        if (entry == null) {
            logWarn("no database backup for node " + backupNodeId);
            return;
        }
        // The server is suspended while the store handles the entry. A failure is only logged, and
        // resume runs in either case, so the server comes back up.
        suspend();
        try {
            store.save(entry);
        } catch (IOException | InterruptedException e) {
            logError("Failed to restore database backup " + entry.getName(), e);
        }
        resume();
    }

    /** Keeps a Backup node for every database backup file, from now on as files come and go. */
    void watchBackups(BackupStore store) {
        // Nothing is watched unless both the store and the backup group exist.
        if (store == null || getBackupGroup() == null) {
            return;
        }
        // The listener is registered before the store is opened and listed, so later changes to
        // the files reach the tree.
        store.addListener(new BackupListener() {
            @Override
            public void onAdded(BackupInfo info) {
                createBackup(info, true);
            }

            @Override
            public void onRemoved(BackupInfo info) {
                // Removes every Backup node whose info id matches, not only the first.
                for (Backup backup : getBackupGroup().<Backup>collectNodesByClass(Backup.class)) {
                    if (backup.getBackupInfoId() == info.getId()) {
                        removeNodeQuietly(backup);
                    }
                }
            }

            @Override
            public void onChanged(BackupInfo info) {
                for (Backup backup : getBackupGroup().<Backup>collectNodesByClass(Backup.class)) {
                    if (backup.getBackupInfoId() == info.getId()) {
                        // Copies the entry's timestamp into the node's size, as createBackup does,
                        // then updates the node and notifies listeners.
                        backup.setSize(info.getTimestamp());
                        updateNode(backup, true);
                    }
                }
            }
        });
        store.open();
        // Entries already present become nodes without notifying listeners.
        for (BackupInfo entry : store.list()) {
            createBackup(entry, false);
        }
    }

    /**
     * Records device activity when a node is moved under a device, then delegates to the
     * superclass.
     */
    @Override
    protected Node reparentNode(Node parent, int index, boolean b, boolean secondFlag) {
        if (parent != null) {
            if (parent.isDevice()) {
                lastDeviceActivity = System.currentTimeMillis();
            }
        }
        return super.reparentNode(parent, index, b, secondFlag);
    }

    private void updateNode(Node itemData, boolean notifyUpdates) {
        // An id that is not in the node map is ignored.
        Node node = nodesById.get(itemData.id);
        if (node == null) {
            return;
        }
        // When a different object is passed, its fields are copied into the stored node while the
        // stored node keeps its own parent. Listeners receive the object that was passed in.
        if (node != itemData) {
            int parentId = node.parentId;
            node.copyFromNode(itemData);
            node.parentId = parentId;
        }
        node.initializeExternalReferences(this);
        if (notifyUpdates) {
            dispatch(listener -> listener.onNodeUpdated(itemData), false, true);
        }
    }

    /**
     * Builds a Backup node under the backup group with a fresh id. The entry's sort order becomes
     * the creation time, its name the node and file name, its description the file path and its
     * timestamp the size. The node is registered in the map, and listeners are told only when
     * notifyUpdates is set.
     */
    void createBackup(BackupInfo entry, boolean notifyUpdates) {
        BackupGroup backupGroup = getBackupGroup();
        Backup backup = new Backup();
        backup.setId(nextId());
        backup.setParent(backupGroup);
        backup.setCreatedOn(entry.getSortOrder());
        backup.setNodeName(entry.getName());
        backup.setBackupInfoId(entry.getId());
        backup.setFileName(entry.getName());
        backup.setFilePath(entry.getDescription());
        backup.setSize(entry.getTimestamp());
        backupGroup.add(backup);
        nodesById.put(backup.getId(), backup);
        backup.initializeExternalReferences(this);
        if (notifyUpdates) {
            dispatch(listener -> listener.onNodeAdded(backup, -1), false, true);
        }
    }

    /**
     * Locks server's database by locking db.lock file. If this method returns false,
     * the lock could not be acquired and this server should be stopped.
     */
    final boolean tryAcquireDbLock() {
        // tryLock returns null when another process holds the lock, and the overlap exception
        // means this JVM already holds it; both give false. The file is not closed here, because
        // closing its channel would release the lock.
        try {
            RandomAccessFile trackerFile = new RandomAccessFile(dbLockFile, "rw");
            try {
                dbFileLock = trackerFile.getChannel().tryLock();
            } catch (OverlappingFileLockException e) {
                // the lock is already held.
                return false;
            }
            return dbFileLock != null;
        } catch (IOException e) {
            Loggers.serverLog.error("Error while trying to create " + dbLockFile + " file", e);
            return false;
        }
    }

    void dropSchema() {
        logInfo("Dropping database schema...");
        // Replaces the database with a new server storage from the configured factory, then runs
        // init and flush on it; createStorageFactory throws when no factory class is set.
        database = createStorageFactory().createServer(this);
        database.init();
        database.flush();
        logInfo("Database schema dropped successfully.");
    }

    void repairData(String objectType) {
        // Only the "devices" object type is handled; any other value does nothing.
        if (objectType.equals(DEVICES_KEY)) {
            Loggers.serverLog.info("Fixing device records ...");
            // collect device records with a missing mac address or serial number
            List<Device> devices = new ArrayList<Device>();
            for (Device device : getDevices()) {
                // Devices are selected when their mac is null or empty, and then pushed together.
                if (device.getMac() == null || device.getMac().isEmpty() || device.getMac() == null) {
                    devices.add(device);
                }
            }
            pushDevices(devices);
            Loggers.serverLog.info("Device records fixed");
            Loggers.serverLog.info("Remove --repairData argument and restart server.");
        }

    }

    public Integer getRepairTarget() {
        return repairTarget;
    }

    public void setRepairTarget(Integer repairTarget) {
        // The static field is written, so the value is shared by all instances.
        this.repairTarget = repairTarget;
    }

    public CryptoSession getRpcCredentials() {
        return rpcCredentials;
    }

    @Override
    public void addLocalListener(final AlertListener listener) {
        backend.applySettings(listener);
    }

    public ServiceRegistry getDatabase() {
        return database;
    }

    public JobScheduler getJobScheduler() {
        return jobScheduler;
    }

    /* initialization */

    public StorageFactory createStorageFactory() {
        // The class named in the settings is loaded by reflection and must have an accessible
        // no-argument constructor. A null name ends in the "not specified" exception.
        String storageFactoryClass = serverSettings.getDbFactoryClass();
        if (storageFactoryClass != null) {
            try {
                Class<?> factoryClass = Class.forName(storageFactoryClass);
                return (StorageFactory) factoryClass.newInstance();
            } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
                DataAccessException.logAndThrow("Failed to initialize storage factory", e);
            }
        }
        throw new DataAccessException("Storage factory class not specified");
    }

    public List<PageIndex> decodeConfig(byte[] content) {
        // Delegates to the database's decoder with its flag set to false.
        return getDatabase().getCounters().decode(content, false);
    }

    public AlertManager getSettingsFactory() {
        return settingsFactory;
    }

    public long getLastDeviceActivity() {
        return lastDeviceActivity;
    }

    public void setLastDeviceActivity(long lastDeviceActivity) {
        this.lastDeviceActivity = lastDeviceActivity;
    }

    public Map<String, Rule> getRulesByName() {
        Map<String, Rule> result = new HashMap<String, Rule>();
        // Only system rules are kept, keyed by name; when two system rules share a name, the later
        // one in the list wins. A null list yields an empty map.
        List<? extends Node> rules = getTopologyRoot().collectNodesByClassToNodeList(Rule.class);
        if (rules != null) {
            for (Node node : rules) {
                if (node instanceof Rule) {
                    Rule rule = (Rule) node;
                    if (rule.isSystem()) {
                        result.put(rule.getName(), rule);
                    }
                }
            }
        }
        return result;
    }

    final String getUserName() {
        // Returns null without a backend or without a current user; the action logs in
        // onNodeChanged take this value as their user.
        if (backend != null) {
            User currentUser = ((ServerController) backend).getCurrentUser();
            if (currentUser != null) {
                return currentUser.getNodeName();
            }
        }
        return null;
    }

    /**
     * Upper bound on the number of entries kept in recentEntries.
     */
    public static final int MAX_CACHE_SIZE = 300;
    /**
     * Insertion-ordered, so the first key is the least recently cached; it is guarded by its own
     * monitor.
     */
    public final Map<String, ReportEntry> recentEntries = new LinkedHashMap<String, ReportEntry>();
    /**
     * Guarded by its own monitor, separate from recentEntries.
     */
    public final List<ConfigRecord> recentItems = new ArrayList<ConfigRecord>();

    public void cacheEntry(ReportEntry se) {
        synchronized (recentEntries) {
            final String key = se.getName();
            // A repeated name increments the count on the cached entry and moves it to the end;
            // the incoming object is discarded.
            if (recentEntries.containsKey(key)) {
                ReportEntry item = recentEntries.get(key);
                item.second = item.second + 1;
                se = item;
                recentEntries.remove(key);
            }
            recentEntries.put(key, se);
            // keep last MAX_CACHE_SIZE entries in cache
            if (recentEntries.size() > MAX_CACHE_SIZE) {
                Map.Entry<String, ReportEntry> eldest = recentEntries.entrySet().iterator().next();
                recentEntries.remove(eldest.getKey());
            }
        }
    }

    public void clearCache() {
        // The two collections are cleared under separate locks, not as one atomic step.
        synchronized (recentEntries) {
            recentEntries.clear();
        }
        synchronized (recentItems) {
            recentItems.clear();
        }
    }

    public Map<String, ReportEntry> copyCache() {
        // The copy is a HashMap, so it does not keep recency order. Each value is a new
        // ReportEntry built from the cached one.
        Map<String, ReportEntry> cacheCopy = new HashMap<String, ReportEntry>();
        synchronized (recentEntries) {
            Set<String> keys = recentEntries.keySet();
            for (String key : keys) {
                cacheCopy.put(key, new ReportEntry(recentEntries.get(key)));
            }
        }
        return cacheCopy;
    }

    public List<ConfigRecord> copyRecentItems() {
        // Copies each record with copy() while holding the list's lock.
        List<ConfigRecord> cacheCopy = new ArrayList<ConfigRecord>();
        synchronized (recentItems) {
            for (ConfigRecord configRecord : recentItems) {
                cacheCopy.add(configRecord.copy());
            }
        }
        return cacheCopy;
    }

    public static Rule createRule(int id, String name, String description, int parentId) {
        Rule rule = new Rule();
        rule.setName(name);
        rule.setDescription(description);
        rule.setParentId(parentId);
        rule.setId(id);
        // Every rule built here has alert generation enabled.
        rule.setGeneratesAlert(true);
        return rule;
    }

    void replaceDevice(Device device, Map<String, String> newProps, ByteEntryStore fieldsFile) {
        List<PlatformInfo> matchingDevices = BoardConfigUtils.findMatchingModels(newProps);
        // Returns silently when no model matches the new properties.
        if (matchingDevices == null) {
            return;
        }
        String deviceName = BoardConfigUtils.getBoardName(newProps);
        // The old mac and platform are captured before they are overwritten, for the replacement
        // event sent at the end.
        MacPlatformPair oldIdentifier = new MacPlatformPair();
        oldIdentifier.setPlatform(device.getPlatform());
        oldIdentifier.setMacAddress(device.getMac());

        // The new mac comes from the "$board_hwaddr" entry of the board properties.
        String mac = WirelessSettings.lookupSetting(newProps, "$board_hwaddr");
        String newModelName = deviceName + "(" + mac + ")";
        ActionLogger actionLog = new ActionLogger(Loggers.serverLog, "Replace Device");
        actionLog.logStart("Replacing " + device.toString(), "New Model:" + newModelName);
        device.setOldMac(device.getMac());
        device.setMac(mac);
        // The first matching model supplies the platform and category.
        PlatformInfo platformInfo = matchingDevices.get(0);
        device.setPlatform(platformInfo.getPlatformId());
        device.setProductCategory(platformInfo.getDescription());
        device.setProduct(deviceName);
        saveDeviceConfig(fieldsFile, device, newProps);
        MacPlatformPair newIdentifier = new MacPlatformPair();
        newIdentifier.setPlatform(device.getPlatform());
        newIdentifier.setMacAddress(device.getMac());
        // The stored address pairs and probe addresses are reset for the new hardware.
        device.setMacIpPairs(new ArrayList<>());
        device.setIpsToProbe(new ArrayList<>());
        List<Integer> deviceIds = new ArrayList<Integer>();
        deviceIds.add(device.getId());
        // All configuration backups of this device are exported by id.
        List<ConfigurationBackup> backups = getBackups(deviceIds);
        List<Integer> ids = new ArrayList<Integer>();
        for (ConfigurationBackup backup : backups) {
            ids.add(backup.getId());
        }
        exportBackups(ids);
        FieldRegistry registry = ProductCatalog.getInstance().getRegistryFor(device.getPlatform());
        registry.updateDevice(device);
        actionLog.logEnd();
        // The replacement event goes out only after the device and its field registry are updated.
        sendUpdate(new DeviceReplacedEvent(device.getId(), oldIdentifier, newIdentifier));
    }

    private void saveDeviceConfig(ByteEntryStore fieldsFile, Device device, Map<String, String> newProps) {
        // The key is the decimal CRC-32 of the serialized properties, so identical properties give
        // the same key in the fields store; it is also saved on the device, and a fetch of board
        // info is marked as no longer needed.
        byte[] encoded = BoardConfigUtils.serializeMap(newProps);
        String configHash = "" + ByteUtil.crc32(encoded);
        device.setReservedField2(configHash);
        device.setBoardInfoFetchRequired(false);
        fieldsFile.putEntry(configHash, encoded);
    }

    void updateDevice(Device device, Map<String, String> newProps, ByteEntryStore fieldsFile) {
        // Unsupported hardware throws "device_not_supported". On every path that does not throw,
        // the properties are saved at the end.
        String deviceName = BoardConfigUtils.getBoardName(newProps);
        List<PlatformInfo> matchingDevices = BoardConfigUtils.findMatchingModels(newProps);
        if (matchingDevices == null) {
            throw new DeviceException(device, "device_not_supported");
        }
        String mac = WirelessSettings.lookupSetting(newProps, "$board_hwaddr");
        // With the same mac but a different product name, the device takes the platform of the
        // first matching model. Assumes the device has a mac.
        if (device.getMac().equals(mac) && !device.getProduct().equals(deviceName)) {
            //update platform id
            PlatformInfo platformInfo = matchingDevices.get(0);
            device.setPlatform(platformInfo.getPlatformId());
            device.setProduct(deviceName);
            device.setProductCategory(platformInfo.getDescription());
        }

        // This branch needs the macs to differ, so it never runs after the platform switch above.
        // A different mac on a matching platform is handled as a replacement with the same model,
        // unless another device already has that mac, which throws.
        if (!device.getMac().equals(mac) && containsMac(matchingDevices, device.getPlatform())) {
            Device otherDevice = getDeviceByKey(mac);
            if (otherDevice != null) {
                throw new DeviceException(device, "another_device_with_the_same_mac_address_already_exists");
            } else {
                logDebug("Detected a device replaced with the same model, updating mac address for " + device.toString());
                MacPlatformPair oldIdentifier = new MacPlatformPair();
                oldIdentifier.setPlatform(device.getPlatform());
                oldIdentifier.setMacAddress(device.getMac());
                device.setOldMac(device.getMac());
                device.setMac(mac);
                MacPlatformPair newIdentifier = new MacPlatformPair();
                newIdentifier.setPlatform(device.getPlatform());
                newIdentifier.setMacAddress(device.getMac());
                sendUpdate(new DeviceReplacedEvent(device.getId(), oldIdentifier, newIdentifier));
            }
        }
        saveDeviceConfig(fieldsFile, device, newProps);
    }

    boolean containsMac(List<PlatformInfo> matchingDevices, String platform) {
        // Compares platform ids case-insensitively; an empty list gives false.
        for (PlatformInfo infoPt : matchingDevices) {
            if (infoPt.getPlatformId().equalsIgnoreCase(platform)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public List<Device> getAllPermittedDevices() {
        List<Device> result = new ArrayList<Device>();
        Collection<Device> devices = deviceRegistry.getAll(Device.class);
        synchronized (devices) {
            result.addAll(devices);
        }
        return result;
    }

    @Override
    public Device getDeviceIfPermitted(int id) {
        // An unknown id gives null; an id of a node that is not a Device would throw
        // ClassCastException.
        return (Device)nodesById.get(id);
    }

    public GroupsTracker getLicenseManagerRef() {
        return licenseManager;
    }

    public RoleVisibilityIndex getUpdateManagerRef() {
        return updateManager;
    }
}
