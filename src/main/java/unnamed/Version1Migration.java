/*
 * Migration to database version 1 built on AbstractMigrator: it supplies the objects to add, a
 * rewrite for a rule condition array, and the per-rule report additions. update calls the
 * inherited update and then records version 1.0. getObjects collects objects for the numbers 62 to
 * 67 through addIfAbsent, the first two tied to the default wireless interface. updateObject
 * inserts chain signal and modulation rate views into a condition array, and saveAll adds reports
 * for the same six numbers to each rule that has monitored fields.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.alvavia.ac.storage.migration.ServerMigration;

import java.util.ArrayList;
import java.util.List;

public class Version1Migration extends AbstractMigrator {
    @Override
    public void update(StorageContext b) {
        Loggers.serverLog.info("Migrating database to version 1");
        super.update(b);
        ServerMigration.setDbVersion(b.getOwner().getSettingsProvider(), 1.0);
    }

    @Override
    protected List<JsonObject> getObjects() {
        List<JsonObject> objects = new ArrayList<>();
        addIfAbsent(62, AppConstants.DEFAULT_WIRELESS_INTERFACE, objects);
        addIfAbsent(63, AppConstants.DEFAULT_WIRELESS_INTERFACE, objects);
        addIfAbsent(64, null, objects);
        addIfAbsent(65, null, objects);
        addIfAbsent(66, null, objects);
        addIfAbsent(67, null, objects);
        return objects;
    }

    @Override
    protected void updateObject(JsonElement rule, String condition) {
        // Rules without json.element, or without the named condition under it, are left untouched.
        final JsonElement element = JsonQuery.query(rule, new JsonPath("json", "element"), null);
        if (element == null) {
            return;
        }
        final JsonElement conditionNode = JsonQuery.query(element, new JsonPath(condition), null);
        if (conditionNode == null) {
            return;
        }

        List<JsonElement> newViews = new ArrayList<>();

        addPropertyView("chain0Signal", "current",
                "Chain 0",
                "chain0Signal@ath0~current",
                conditionNode, newViews);
        addPropertyView("chain1Signal", "current",
                "Chain 1",
                "chain1Signal@ath0~current",
                conditionNode, newViews);
        // Each insertion works on the array returned by the previous one, so views land after
        // their matching entries. The current chain 0 and chain 1 views go after the current
        // signal view, the TX and RX modulation rates after rxRate, and the 30-minute chain views
        // after the 30-minute signal view.
        JsonArray result = JsonQuery.insertAfterMatches(conditionNode.getAsJsonArray(), new JsonPath("element"),
                new PropertyMatcher("propName", "signal", "avgPeriod", "current"),
                newViews.toArray(new JsonElement[newViews.size()]));

        // newViews is reused, so it is cleared before each group to keep earlier views from being
        // inserted again.
        newViews.clear();

        addPropertyView("txModRate", "current",
                "TX Modulation Rate", "txModRate",
                conditionNode, newViews);
        addPropertyView("rxModRate", "current",
                "RX Modulation Rate", "rxModRate",
                conditionNode, newViews);

        result = JsonQuery.insertAfterMatches(result, new JsonPath("element"),
                new PropertyMatcher("propName", "rxRate"),
                newViews.toArray(new JsonElement[newViews.size()]));
        newViews.clear();
        addPropertyView("chain0Signal", "30min",
                "Chain 0",
                "chain0Signal@ath0~30min",
                conditionNode, newViews);
        addPropertyView("chain1Signal", "30min",
                "Chain 1",
                "chain1Signal@ath0~30min",
                conditionNode, newViews);
        result = JsonQuery.insertAfterMatches(result, new JsonPath("element"),
                new PropertyMatcher("propName", "signal", "avgPeriod", "30min"),
                newViews.toArray(new JsonElement[newViews.size()]));

        // The rewritten array replaces the original condition value on the element.
        element.getAsJsonObject().add(condition, result);
    }

    @Override
    protected void saveAll(Iterable<JsonObject> objects) {
        JsonPath path = new JsonPath("json", "element", "monitoredFields");
        for (JsonElement rule : objects) {
            JsonElement monitoredFields = JsonQuery.query(rule, path, null);
            // Rules with a missing or empty monitoredFields array get no reports.
            if (monitoredFields == null || monitoredFields.getAsJsonArray().size() <= 0) {
                continue;
            }
            // hasKindThree is evaluated once per rule, and its result is passed to every addReport
            // call.
            boolean ethernetOk = hasKindThree(rule);
            addReport(62, 10, AppConstants.DEFAULT_WIRELESS_INTERFACE, monitoredFields, ethernetOk);
            addReport(63, 10, AppConstants.DEFAULT_WIRELESS_INTERFACE, monitoredFields, ethernetOk);
            addReport(64, 2, null, monitoredFields, ethernetOk);
            addReport(65, 2, null, monitoredFields, ethernetOk);
            addReport(66, 10, null, monitoredFields, ethernetOk);
            addReport(67, 10, null, monitoredFields, ethernetOk);
        }
    }
}
