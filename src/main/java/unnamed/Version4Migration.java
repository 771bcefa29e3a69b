/*
 * Deletes all alert and alert group nodes from the node table and adds a bcrypthash text column to
 * the user table if it is missing, then commits and records version 4.
 */
package unnamed;

import com.alvavia.ac.storage.migration.ServerMigration;

import javax.sql.DataSource;

public class Version4Migration {
    public void migrate(StorageContext b) {
        Loggers.serverLog.info("Migrating database to version 4");
        DataSource dts = b.getConnection().getDataSource();
        try (Database database = new Database(dts)) {
            database.getConnection();
            b.setConnection(database);
            AbstractNodeStore nodeStore = (AbstractNodeStore) b.getOwner().getCaches();
            String nodeStoreTable = nodeStore.tableName;
            UserTable userTable = (UserTable) b.getOwner().getTables();
            String userStoreTable = userTable.tableName;

            // Matches on the type name stored in each node's JSON data.
            database.execute("DELETE FROM " + nodeStoreTable + " WHERE data->>'type' in ('com.alvavia.ac.model.nodes.Alert', 'com.alvavia.ac.model.nodes.UncheckedAlertsGroup', 'com.alvavia.ac.model.nodes.AlertsGroup', 'com.alvavia.ac.model.nodes.CheckedAlertsGroup')");

            // Checking first keeps the ALTER from failing when the column already exists, so a
            // repeated run still succeeds.
            boolean hasPasswordHash = database.columnExists(b.getSchemaName(), "users", "bcrypthash");
            if (!hasPasswordHash) {
                database.execute("ALTER TABLE " + userStoreTable + " ADD COLUMN " + "bcrypthash" + " text");
            }
            database.commit();
        }
        ServerMigration.setDbVersion(b.getOwner().getSettingsProvider(), 4.0);
    }
}
