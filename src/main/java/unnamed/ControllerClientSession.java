package unnamed;

import com.alvavia.ac.appevents.ServerUpdateEvent;
import com.alvavia.ac.model.alerts.Alert;
import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.PlaceableNode;
import com.alvavia.ac.model.nodes.Role;
import com.alvavia.ac.model.nodes.ServerSettings;
import com.alvavia.ac.model.nodes.User;
import com.alvavia.ac.model.tasks.DiscoverTask;
import com.alvavia.ac.storage.StorageFactory;
import com.alvavia.ac.storage.legacy.LegacyDbFactory;
import com.alvavia.lib.tree.Node;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Client-side session state of a controller connection: it logs in, loads the node tree and
 * applies the user's permissions.
 */
public class ControllerClientSession extends AbstractServerState {

    TaskRunner listener;

    private ServerProfile credentials;

    public volatile boolean loggingIn = false;  /// set while a login is in progress

    private DeviceTreeListener loginTask;

    private RpcClient connection;

    int sessionIndex = 0;

    StateHolder storage;

    AlertList nodeRegistry;

    private ServerUpdateEvent serverUpdate;


    @Override
    public int nextId() {
        // Ids come from the backend count, so they are unique only as far as that counter is.
        return backend.getCount();
    }

    public boolean isActive() {
        // Not active during login, even when connected, because the tree is only partly loaded
        // then.
        return connection != null && connection.isConnected() && !loggingIn;
    }



    public ControllerClientSession(RemoteDeviceApi device, RpcClient connection, boolean cloneMode) {
        super();
        this.backend = device;
        this.connection = connection;
        this.cloneOnWrite = cloneMode;

        nodeRegistry = new AlertList(this, null);

        permissionCache = new DevicePermissionCache(this);

        registerListener( new NodeChangeListener( this ) );
    }


    public void initSession(MainController app)
    {
        app.setController(this);

        // The listener must be registered before login so it is in place for the refresh timer
        // that login restarts.
        loginTask = new DeviceTreeListener(this, app);
        registerListener(loginTask);

        login(new TreeEventRelay(this, this));
    }

    /**
     * A cheap round trip, made every few seconds so that an idle connection still gets answers
     * (IdleWatchdog restarts the client after 30 s without any).
     */
    public void resetState() {
        backend.getGeneralInfo();
    }

    public TaskRunner getListener() {
        return listener;
    }

    public void setListener(TaskRunner listener) {
        this.listener = listener;
    }

    public void setCredentials(ServerProfile credentials) {
        this.credentials = credentials;
    }

    public ServerProfile getCredentials() {
        return credentials;
    }

    public RpcClient getConnection() {
        return connection;
    }

    public void setConnection(RpcClient connection) {
        this.connection = connection;
    }

    public ServerUpdateEvent getServerUpdate() {
        return serverUpdate;
    }

    public void setServerUpdate(ServerUpdateEvent serverUpdate) {
        this.serverUpdate = serverUpdate;
    }

    @Override
    public void onInit() {
        if (cloneOnWrite) {
            backend.refreshAll();
        }
    }

    @Override
    public void logDebug(String str) {
        Loggers.clientLog.debug(str);
    }

    @Override
    public void logError(String str, Throwable e) {
        Loggers.clientLog.error( str, e );
    }

    @Override
    public void logTrace(String str) {
        Loggers.clientLog.trace(str);
    }

    public StateHolder getStorage() {
        return storage;
    }

    /**
     * Creates the storage factory used for the session's data
     */
    private StorageFactory createStorageFactory() {
        return new LegacyDbFactory();
    }

    public AlertList getNodeRegistry() { return nodeRegistry; }



    /**
     * Convert all nodes to a map with an integer key instead of string keys
     */
    private Map<Integer, com.alvavia.lib.tree.Node> toIntKeyMap(Map<String, Node> index) {
        // Every key must parse as an int or NumberFormatException is thrown.
        Map<Integer, com.alvavia.lib.tree.Node> res = new HashMap( index.size() );

        for (Map.Entry<String, Node> next : index.entrySet()) {
            res.put( Integer.parseInt( next.getKey() ), next.getValue() );
        }

        return res;
    }


    /**
     * Recursively apply permissions to the plan tree starting at the topologyRoot
     */
    public void applyPermissions(User u) {
        applyPermissionRecursive( topologyRoot, 0, u );

        // A root left without permissions gets monitor rights, so the tree root is always
        // readable.
        if (topologyRoot.permissionBits == 0) {
            topologyRoot.permissionBits = Role.MASK_MONITOR;
        }

        updateVisibility( topologyRoot, null );
    }

    /**
     * Resolve the role associated with a single node or use the same role as the parent
     */
    private int resolvePermission(PlaceableNode curr, int resolved, User u) {
        // A node without its own role inherits the role of its parent; the walk starts at 0 at the
        // root.
        NodeRole nodeRole = u.getRole().getPermission(curr);
        return nodeRole != null ? nodeRole.role : resolved;
    }

    /**
     * Recursively apply permissions for each node in the plan tree
     */
    private void applyPermissionRecursive(PlaceableNode curr, int resolved, User u) {
        int perm = resolvePermission(curr, resolved, u);
        curr.setPermissionBits(perm);

        for(com.alvavia.lib.tree.Node n : curr.getChildren()) {
            applyPermissionRecursive((PlaceableNode) n, perm, u);
        }
    }

    /**
     * Rebuilds the lists of visible children, skipping nodes that are not visible
     */
    private void updateVisibility(com.alvavia.lib.tree.Node curr, com.alvavia.lib.tree.Node lastVisible) {
        // curr is visible, add to last visible's list of visible children
        curr.clearVisibleChildren();
        if (curr.isVisible()) {
            if (lastVisible != null) {
                lastVisible.addVisibleChild(curr);
            }

            // recursively process all children
            for (com.alvavia.lib.tree.Node child : curr.getChildren()) {
                updateVisibility(child, curr);
            }
        } else { // curr is invisible. process all the children
            for (com.alvavia.lib.tree.Node child : curr.getChildren()) {
                updateVisibility(child, lastVisible);
            }
        }
    }


    /**
     * Logs the current session into the controller using the specified credentials
     */
    public void login(AlertListener rhttpc) {

        // Marks the session inactive until loading finishes; isActive checks this flag.
        loggingIn = true;

        deviceRegistry.clear();

        // make the login request on the server and get back a set of data
        NetworkSnapshot data = backend.scheduleJob(rhttpc, credentials.getName(), credentials.getUrl(), System.currentTimeMillis());
        // In clone mode the snapshot is deep-copied so that later edits do not touch the backend's
        // objects.
        if (cloneOnWrite) {
            data = BinaryCodec.deepCopy( data );
        }

        // A null snapshot is only logged here; the next line dereferences it.
        if (data == null) {
            logDebug( "WARNING:: client login failed!" );
        }
        // update revision / retry counts
        setRevision( data.count );
        TimeUtil.setClockSkew( data.generation );
        TimeUtil.refreshClock();
        setRetryCount( data.sequence );
        logDebug( "client got session-id " + data.sequence + "-" + sessionIndex );

        String username = this.credentials.getName();
        User currentUser = null;
        for (Map.Entry<String, Node> it : data.nodes.entrySet()) {
                Node node = it.getValue();
                // Takes the first user whose name matches the login credentials; later duplicates
                // are ignored.
                if (node instanceof User && ((User) node).getName().equals(username) && currentUser == null) {
                    currentUser = (User) node;
                    currentUser.setPasswordChangeRequired(data.enabled);
                }
                if (node instanceof ServerSettings) {
                    this.serverSettings = (ServerSettings) node;
                }
        }
        this.serverUpdate = data.lastUpdate;
        setCurrentUser(currentUser);


        // Tagged fields are global, so they are set only when not cloning.
        if (!cloneOnWrite) {
            FieldLookup.setTaggedFields(data.taggedFields);
        }
        loadNodes( toIntKeyMap( data.nodes ) );




        List<Alert> alerts = data.alerts;
        nodeRegistry.setUser(currentUser);
        nodeRegistry.reload( alerts );

        serverSettings.setModel(this);

        versionRegistry = new FirmwareIndex( this );
        versionRegistry.refresh();

        // Storage is created only after nodes, alerts and settings are loaded, and is flushed
        // right away.
        StorageFactory factory = createStorageFactory();
        storage = factory.createDatabase( this );
        storage.flush();

        // bind the received monitored values to each device's monitored fields
        for (String id : data.samplesByKey.keySet()) {
            Integer deviceId = Integer.valueOf(id);
            Device d = (Device)getNodeById(deviceId);
            if(d==null)
                logDebug("ooooops id "+deviceId);
            List<DeviceProperty> readFields = data.samplesByKey.get(id);
            // Bind by position: the snapshot's sample list must be at least as long as the
            // device's monitored fields and in the same order.
            for (int i = 0; i != d.monitoredFields.size(); ++i) {
                readFields.get(i).bind( d.monitoredFields.get(i), d );
            }
            d.setMonitoredValues(readFields);
            d.rebuildMonValsMap();
            d.registerMonitoredValues();
        }
        TimeDivLoader ti = storage.getConfig();
        if (ti instanceof DayIndex) {
            ((DayIndex) ti).appendSegments( data.samples );
        }

        // Each alert raises its device's count; alerts for unknown devices are skipped.
        if (alerts != null) {
            for (Alert alert : alerts) {
                Device d = (Device) getNodeById(alert.getDevId());
                if (d != null)
                    d.incrementAlerts();
            }
        }

        updateTreeFlags();

        // Permissions must be applied after updateTreeFlags so visibility is computed on the final
        // tree.
        applyPermissions(getCurrentUser());

        loginTask.restartRefreshTimer();



        // do this after load completed
        serverSettings.recalculateStatistics();

        loggingIn = false;


        // check for abandoned tasks
        for(DiscoverTask task : getRunningTasksGroup().<DiscoverTask>collectNodesByClass(DiscoverTask.class)) {
            if (task.getStarterSessionId() != retryCount && task.getStartedByUser().equals(getCurrentUser().getName()) && getCurrentUser().getNumSessions() == 1) {
                task.setStarterSessionId(retryCount);
                if (task.isRunningOrPaused()) {
                    logDebug("Canceling abandoned task: " + task.getTaskName());
                    assignTask(task, getCurrentUser());
                }
            }
        }

        ConfigurationBackupManager.getInstance( this );
    }

}
