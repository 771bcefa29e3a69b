/*
 * Moves the stored node tree to version 10.0. It loads every node through a counting database that
 * is set on the context, and rebuilds the tree. Each device gets the station or access-point
 * heartbeat interval from the server settings, and devices in the online or offline state are
 * flagged for reconnection. Add-device tasks are removed from the finished-tasks group. The
 * changes are committed together, and a reconnect job is scheduled after the commit. Any exception
 * rolls the work back and is only logged. The version is recorded afterwards either way.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.FinishedTasksGroup;
import com.alvavia.ac.model.nodes.RootNode;
import com.alvavia.ac.model.nodes.ServerSettings;
import com.alvavia.ac.model.tasks.AddDeviceTask;
import com.alvavia.ac.storage.migration.ServerMigration;
import com.alvavia.lib.tree.Node;

import java.util.Collection;
import java.util.Map;

import javax.sql.DataSource;

/**
 * Migrates the database to version 10.0. Every device gets the heartbeat interval from the
 * server settings that matches its kind, active devices are scheduled for reconnection and
 * finished add-device tasks are removed.
 */
public class HeartbeatIntervalMigration {

    /**
     * Used in the log message and written as the stored database version once migration ends.
     */
    static final double VERSION = 10.0;


    public void migrate(StorageContext context) {
        String message = "Migrating database to version " + VERSION;
        Loggers.serverLog.info(message);
        DataSource ds = context.getConnection().getDataSource();
        try (Database dbm = new CountingDatabase(ds)) {
            try {
                dbm.getConnection();
                // Set before store.init so the store built from this context works on the
                // migration's database.
                context.setConnection(dbm);
                NodeStorage store = new NodeStorage();
                context.setTarget(new NodeTableSchema());
                store.init(context);
                Map<Integer, Node> nodesById = store.getNodesById();
                RootNode root = NodeTreeBuilder.buildTree(nodesById);
                ServerSettings settings = root.findNodeByClass(ServerSettings.class);

                Loggers.serverLog.debug("Station device heartbeat interval: " + settings.getHeartbeatingIntervalSTA());
                Loggers.serverLog.debug("Access Point device heartbeat interval: " + settings.getHeartbeatingIntervalAP());

                Collection<Device> devices = root.collectNodesByClass(Device.class);
                int reconnectCount = 0;
                for (Device device : devices) {
                    // A device for which isNotAccessPoint is true takes the station interval; any
                    // other device takes the access-point interval.
                    device.setHeartbeatInterval(device.isNotAccessPoint()
                            ? settings.getHeartbeatingIntervalSTA()
                            : settings.getHeartbeatingIntervalAP());
                    if (device.isOnlineOrOfflineState()) {
                        device.setReconnectRequired(true);
                        // The count is only reported in the log line after the commit.
                        ++reconnectCount;
                    }
                    store.updateNode(device);
                }

                FinishedTasksGroup tasks = root.findNodeByClass(FinishedTasksGroup.class);
                for (Node task : tasks.getChildren()) {
                    if (task instanceof AddDeviceTask) {
                        store.removeNode(task);
                    }
                }

                // Committing before the job is scheduled means reconnection is only scheduled for
                // changes that were saved.
                dbm.commit();
                message = "Scheduling reconnect for " + reconnectCount + " active devices.";
                Loggers.serverLog.info(message);
                AirControlServer server = context.getContext();
                ReconnectJob job = new ReconnectJob(server);
                server.getJobScheduler().addSchedule(job);

            } catch (Exception ex) {
                // Any exception in the block, including one from scheduling, lands here; it is
                // logged and not rethrown, so migrate returns normally.
                dbm.rollback();
                Loggers.serverLog.error("Failed to update device heartbeat interval", ex);
            }

            // This runs after the inner try, so the version becomes 10.0 whether the update
            // succeeded or was rolled back.
            DatabaseSettingsProvider target = context.getOwner().getSettingsProvider();
            ServerMigration.setDbVersion(target, VERSION);
        }
    }
}
