/*
 * Adds a backup group node and records database version 5. update is overridden without calling
 * super.update. It reads the largest node id over the context's current connection and, if that id
 * is positive, saves a new BackupGroup under parent id 1 with the next id. getObjects and saveAll
 * mirror version 1's handling of the numbers 62 and 63.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.alvavia.ac.model.nodes.BackupGroup;
import com.alvavia.ac.storage.migration.ServerMigration;

import java.util.ArrayList;
import java.util.List;

public class Version5Migration extends AbstractMigrator {
    @Override
    protected List<JsonObject> getObjects() {
        List<JsonObject> objects = new ArrayList<>();
        addIfAbsent(62, AppConstants.DEFAULT_WIRELESS_INTERFACE, objects);
        addIfAbsent(63, AppConstants.DEFAULT_WIRELESS_INTERFACE, objects);
        return objects;
    }

    @Override
    protected void updateObject(JsonElement rule, String condition) {
    }

    @Override
    protected void saveAll(Iterable<JsonObject> objects) {
        JsonPath path = new JsonPath("json", "element", "monitoredFields");
        for (JsonElement rule : objects) {
            boolean ethernetOk = hasKindThree(rule);
            JsonElement monitoredFields = JsonQuery.query(rule, path, null);
            if (monitoredFields == null || monitoredFields.getAsJsonArray().size() <= 0) {
                continue;
            }
            addReport(62, 10, AppConstants.DEFAULT_WIRELESS_INTERFACE, monitoredFields, ethernetOk);
            addReport(63, 10, AppConstants.DEFAULT_WIRELESS_INTERFACE, monitoredFields, ethernetOk);
        }
    }

    @Override
    public void update(StorageContext b) {
        Loggers.serverLog.info("Migrating database to version 5");
        AbstractNodeStore nodeStore = (AbstractNodeStore) b.getOwner().getCaches();
        String nodeStoreTable = nodeStore.tableName;
        int parentId = NodeTreeBuilder.queryMaxNodeId(b.getConnection(), nodeStoreTable);
        // For example, a maximum id of 40 gives the backup group id 41. With no positive id
        // nothing is added, but the version is still recorded.
        if (parentId > 0) {
            int backupId = parentId + 1;
            BackupGroup backupGroups = new BackupGroup();
            backupGroups.setParentId(1);
            backupGroups.setId(backupId);
            nodeStore.updateNode(backupGroups);
        }
        ServerMigration.setDbVersion(b.getOwner().getSettingsProvider(), 5.0);
    }
}
