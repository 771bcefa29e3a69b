/*
 * Migration to database version 2 built on AbstractMigrator: update runs the inherited update and
 * then records version 2.0. getObjects asks addIfAbsent for the numbers 68, 69, 70 and 2, using
 * the default wireless interface for the first two. saveAll adds reports for the same four numbers
 * to each rule with monitored fields.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.alvavia.ac.storage.migration.ServerMigration;

import java.util.ArrayList;
import java.util.List;

public class Version2Migration extends AbstractMigrator {
    @Override
    public void update(StorageContext b) {
        Loggers.serverLog.info("Migrating database to version 2");
        super.update(b);
        ServerMigration.setDbVersion(b.getOwner().getSettingsProvider(), 2.0);
    }

    @Override
    protected List<JsonObject> getObjects() {
        List<JsonObject> objects = new ArrayList<>();
        addIfAbsent(68, AppConstants.DEFAULT_WIRELESS_INTERFACE, objects);
        addIfAbsent(69, AppConstants.DEFAULT_WIRELESS_INTERFACE, objects);
        addIfAbsent(70, null, objects);
        addIfAbsent(2, null, objects);
        return objects;
    }

    /**
     * Left empty, so this migration rewrites no condition array.
     */
    @Override
    protected void updateObject(JsonElement rule, String condition) {

    }

    @Override
    protected void saveAll(Iterable<JsonObject> objects) {
        JsonPath path = new JsonPath("json", "element", "monitoredFields");
        for (JsonElement rule : objects) {
            boolean ethernetOk = hasKindThree(rule);
            JsonElement monitoredFields = JsonQuery.query(rule, path, null);
            // Rules whose monitoredFields is missing or empty are skipped.
            if (monitoredFields == null || monitoredFields.getAsJsonArray().size() <= 0) {
                continue;
            }
            addReport(68, 10, AppConstants.DEFAULT_WIRELESS_INTERFACE, monitoredFields, ethernetOk);
            addReport(69, 10, AppConstants.DEFAULT_WIRELESS_INTERFACE, monitoredFields, ethernetOk);
            addReport(70, 2, null, monitoredFields, ethernetOk);
            addReport(2, 2, null, monitoredFields, ethernetOk);
        }
    }
}
