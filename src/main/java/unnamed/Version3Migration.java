/*
 * Drops task log rows whose task id has no matching node, then ties the task log table to the node
 * table with a foreign key. Both changes are committed together before version 3 is recorded.
 */
package unnamed;

import com.alvavia.ac.storage.migration.ServerMigration;

import javax.sql.DataSource;

public class Version3Migration {
    public void migrate(StorageContext b) {
        Loggers.serverLog.info("Migrating database to version 3");
        DataSource dts = b.getConnection().getDataSource();
        try (CountingDatabase database = new CountingDatabase(dts)) {
            database.getConnection();
            b.setConnection(database);
            TaskLogStore taskStore = (TaskLogStore) b.getOwner().getTraces();
            AbstractNodeStore nodeStore = (AbstractNodeStore) b.getOwner().getCaches();
            String taskStoreTable = taskStore.tableName;
            String nodeStoreTable = nodeStore.tableName;
            // The orphan rows must go first, because adding the foreign key fails while any row
            // references a missing node.
            database.execute("DELETE FROM " + taskStoreTable + " WHERE taskid NOT IN (SELECT nodeid FROM " + nodeStoreTable + ")");
            // ON DELETE CASCADE removes a task's log rows when its node is deleted.
            database.execute("ALTER TABLE " + taskStoreTable + " ADD FOREIGN KEY (taskId) REFERENCES " + nodeStoreTable + " (nodeId) ON DELETE CASCADE");
            database.commit();
        }
        ServerMigration.setDbVersion(b.getOwner().getSettingsProvider(), 3.0);
    }
}
