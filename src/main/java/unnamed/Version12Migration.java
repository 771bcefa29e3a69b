/*
 * Rewrites stored rules, device groups and user settings to newer formats, then records database
 * version 12. migrate opens a counting database and points the storage context at the node table.
 * It loads only the node types needed to rebuild the tree from the root down to users, rules and
 * device groups, and it fails if any of those three parent groups is missing. Rule and
 * device-group label expressions are re-parsed and normalized, and users get their web properties
 * JSON, property views and legacy views converted. Changed nodes are written through the node
 * storage and committed together, so an exception skips both the commit and the version update.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.alvavia.ac.model.nodes.AutomationGroup;
import com.alvavia.ac.model.nodes.DevicesGroup;
import com.alvavia.ac.model.nodes.FolderNode;
import com.alvavia.ac.model.nodes.GroupsNode;
import com.alvavia.ac.model.nodes.Role;
import com.alvavia.ac.model.nodes.RootNode;
import com.alvavia.ac.model.nodes.Rule;
import com.alvavia.ac.model.nodes.RulesGroup;
import com.alvavia.ac.model.nodes.ServerGroup;
import com.alvavia.ac.model.nodes.User;
import com.alvavia.ac.model.nodes.UserRolesGroup;
import com.alvavia.ac.model.nodes.UsersGroup;
import com.alvavia.ac.model.viewitems.ItemView;
import com.alvavia.ac.model.viewitems.PropView;
import com.alvavia.ac.storage.migration.ServerMigration;
import com.alvavia.lib.expressions.Expression;
import com.alvavia.lib.tree.Node;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import javax.sql.DataSource;

public class Version12Migration {
    public void migrate(StorageContext b) {
        Loggers.serverLog.info("Migrating database to version " + version);
        DataSource dts = b.getConnection().getDataSource();


        try (CountingDatabase database = new CountingDatabase(dts)) {
            database.getConnection();
            b.setConnection(database);

            NodeStorage nodeStorage = new NodeStorage();
            b.setTarget(new NodeTableSchema());
            // When init receives the context, it already carries the counting database and the
            // node table schema.
            nodeStorage.init(b);

            // Nodes of any other type are not loaded, so the tree holds only these types.
            RootNode rootNode = NodeTreeBuilder.buildTree(nodeStorage.loadMatching(() ->
                    " data->>'type' = '" + RootNode.class.getTypeName() + "'" +
                            " OR data->>'type' = '" + ServerGroup.class.getTypeName() + "'" +
                            " OR data->>'type' = '" + UserRolesGroup.class.getTypeName() + "'" +
                            " OR data->>'type' = '" + Role.class.getTypeName() + "'" +
                            " OR data->>'type' = '" + UsersGroup.class.getTypeName() + "'" +
                            " OR data->>'type' = '" + User.class.getTypeName() + "'" +
                            " OR data->>'type' = '" + GroupsNode.class.getTypeName() + "'" +
                            " OR data->>'type' = '" + FolderNode.class.getTypeName() + "'" +
                            " OR data->>'type' = '" + DevicesGroup.class.getTypeName() + "'" +
                            " OR data->>'type' = '" + AutomationGroup.class.getTypeName() + "'" +
                            " OR data->>'type' = '" + RulesGroup.class.getTypeName() + "'" +
                            " OR data->>'type' = '" + Rule.class.getTypeName() + "'" +
                            "")
            );

            Node usersNode = rootNode.findNodeByClass(UsersGroup.class);
            if (usersNode == null) {
                throw new RuntimeException("Database is corrupt. Could not find UsersGroup node");
            }
            Node rulesNode = rootNode.findNodeByClass(RulesGroup.class);
            if (rulesNode == null) {
                throw new RuntimeException("Database is corrupt. Could not find RulesGroup node");
            }
            Node deviceGroups = rootNode.findNodeByClass(GroupsNode.class);
            if (deviceGroups == null) {
                throw new RuntimeException("Database is corrupt. Could not find GroupsNode node");
            }

            // Each step writes its changed nodes right away through nodeStorage, and the commit
            // below makes all of them final together.
            migrateUsers(nodeStorage, usersNode);
            migrateRules(nodeStorage, rulesNode);
            migrateDevicesGroups(nodeStorage, deviceGroups);

            database.commit();
        }

        ServerMigration.setDbVersion(b.getOwner().getSettingsProvider(), version);
    }
    static final double version = 12.0;
    /**
     * A single normalizer instance is shared by every rule and device-group rewrite in this run.
     */
    private ExpressionNormalizer variables = new ExpressionNormalizer();

    private void migrateRules(NodeStorage nodeStorage, Node rulesNode) {
        ExpressionParser parser = new ExpressionParser(null);

        for (Rule rule : rulesNode.<Rule>collectNodesByClass(Rule.class)) {
            rewriteExpressions(parser, rule, variables, nodeStorage::updateNode);
        }
    }

    private void migrateDevicesGroups(NodeStorage nodeStorage, Node devicesGroups) {
        ExpressionParser parser = new ExpressionParser(null);

        for (DevicesGroup group : devicesGroups.<DevicesGroup>collectNodesByClass(DevicesGroup.class)) {
            rewriteExpressions(parser, group, variables, nodeStorage::updateNode);
        }
    }

    /**
     * Parses the label, lets the normalizer visit the expression tree, formats it back, and saves
     * the node only when the text differs, so labels that are already normalized cause no write.
     * Null or empty labels are skipped. A label that fails to parse or format is left as it is,
     * because the exception is swallowed. The labelled object must also be a Node so that it can
     * be handed to the save callback.
     */
    static void rewriteExpressions(ExpressionParser parser, Labelled labelled, ExpressionNormalizer variables, Consumer<Node> save) {
        String expression = labelled.getLabel();
        if (expression == null || expression.isEmpty()) {
            return;
        }

        try {
            Expression expr = parser.parseForObject(null, expression);
            expr.accept(variables);
            String newExression = parser.format(expr);
            if (!expression.equals(newExression)) {
                labelled.setLabel(newExression);
                save.accept((Node) labelled);
            }
        } catch (Exception e) {
            // skip expression
        }
    }

    /**
     * Each converter is called before the ||, so it always runs; written as updated ||
     * convert(...), the expression would short-circuit and skip later conversions once one had
     * succeeded. The user is saved once, and only if some step changed it.
     */
    private void migrateUsers(NodeStorage nodeStorage, Node usersNode) {
        Gson gson = new GsonBuilder().create();
        for (User user : usersNode.<User>collectNodesByClass(User.class)) {
            boolean updated = false;
            updated = convertWebProperties(gson, user) || updated;
            updated = convertWlanOpModeViews(user) || updated;
            updated = hasLegacyViews(user) || updated;
            updated = hasLegacyViewsWithVariables(user) || updated;
            if (updated) {
                nodeStorage.updateNode(user);
            }
        }
    }

    /**
     * Removes at most one "nat" view from each list. The list column views are scanned twice, so
     * up to two can be removed from that list.
     */
    private boolean hasLegacyViews(User user) {
        boolean modified = false;
        modified = removeNatView(user.getListColumnViews()) || modified;
        modified = removeNatView(user.getApDetailViews()) || modified;
        modified = removeNatView(user.getStaDetailViews()) || modified;
        modified = removeNatView(user.getApTagViews()) || modified;
        modified = removeNatView(user.getStaTagViews()) || modified;
        modified = removeNatView(user.getListColumnViews()) || modified;
        modified = removeNatView(user.getLinkViews()) || modified;
        return modified;
    }

    /**
     * Works like hasLegacyViews, but for views named "firmware".
     */
    private boolean hasLegacyViewsWithVariables(User user) {
        boolean modified = false;
        modified = removeFirmwareView(user.getListColumnViews()) || modified;
        modified = removeFirmwareView(user.getApDetailViews()) || modified;
        modified = removeFirmwareView(user.getStaDetailViews()) || modified;
        modified = removeFirmwareView(user.getApTagViews()) || modified;
        modified = removeFirmwareView(user.getStaTagViews()) || modified;
        modified = removeFirmwareView(user.getListColumnViews()) || modified;
        modified = removeFirmwareView(user.getLinkViews()) || modified;
        return modified;
    }

    /**
     * Returns right after removing, so the loop never continues over the modified list, which a
     * fail-fast iterator such as ArrayList's would reject. Each call removes only the first match.
     */
    private boolean removeNatView(List<ItemView> listColumnViews) {
        for (ItemView view : listColumnViews) {
            if ("nat".equals(view.getProperty("name"))) {
                return listColumnViews.remove(view);
            }
        }
        return false;
    }

    private boolean removeFirmwareView(List<ItemView> listColumnViews) {
        for (ItemView view : listColumnViews) {
            if ("firmware".equals(view.getProperty("name"))) {
                return listColumnViews.remove(view);
            }
        }
        return false;
    }

    /**
     * Renames wlanOpMode property views in the list column, station detail, AP detail and multi
     * detail lists. Every view is visited, even after a match.
     */
    private boolean convertWlanOpModeViews(User user) {
        boolean result = false;
        for (ItemView view : user.getListColumnViews()) {
            result = convertWlanOpMode(view) || result;
        }
        for (ItemView view : user.getStaDetailViews()) {
            result = convertWlanOpMode(view) || result;
        }
        for (ItemView view : user.getApDetailViews()) {
            result = convertWlanOpMode(view) || result;
        }
        for (ItemView view : user.getMultiDetailViews()) {
            result = convertWlanOpMode(view) || result;
        }
        return result;
    }

    /**
     * Only PropView instances are changed, and updateExpression runs after propName is set, so it
     * sees wlanOpModeString.
     */
    private boolean convertWlanOpMode(ItemView view) {
        if (view instanceof PropView) {
            if (((PropView) view).propName.equals("wlanOpMode")) {
                PropView propView = (PropView) view;
                propView.propName = "wlanOpModeString";
                propView.updateExpression();
                return true;
            }
        }
        return false;
    }


    /**
     * webProperties is a JSON string in the user's UI properties. Under its devicesList object,
     * each value is an array of device elements, and each element is converted in place. For
     * example, {"devicesList":{"g1":[{"name":"freq"}]}} becomes
     * {"devicesList":{"g1":[{"name":"freq","interface":"ath0","interfaceText":"WLAN"}]}}. The
     * string is re-serialized and stored only if some element changed; a missing or empty value,
     * or one with no devicesList, leaves the user unchanged.
     */
    private boolean convertWebProperties(Gson gson, User user) {

        boolean result = false;
        String value = (String) user.getUiProperties().get("webProperties");
        if (value != null && !value.isEmpty()) {
            JsonObject wpObject = gson.fromJson(value, JsonObject.class);
            JsonElement devicesList = wpObject.get("devicesList");
            if (devicesList != null) {
                Set<Map.Entry<String, JsonElement>> entries = devicesList.getAsJsonObject().entrySet();
                for (Map.Entry<String, JsonElement> dgEntry : entries) {
                    JsonArray group = dgEntry.getValue().getAsJsonArray();
                    for (int i = 0; i < group.size(); i++) {
                        result = convertDeviceElement(group.get(i)) || result;
                    }
                }
                if (result) {
                    user.putUiProperty("webProperties", gson.toJson(wpObject));
                }
            }
        }
        return result;
    }

    /**
     * Chooses the update by the element's name. Elements without a name, or with any name not
     * listed, are left alone and report no change.
     */
    private boolean convertDeviceElement(JsonElement deviceElement) {
        JsonElement name = deviceElement.getAsJsonObject().get("name");
        if (name == null) return false;
        JsonObject deviceElementObject = deviceElement.getAsJsonObject();
        switch (name.getAsString()) {
            case "signal":
            case "amq":
            case "amc":
            case "ccq":
            case "downlinkCap":
            case "uplinkCap":
                return addDefaultWlanFields(deviceElementObject);
            case "freq":
                return addInterfaceDefaults(deviceElementObject);
            case "freq@ath0":
                return renameFreqAth0(deviceElementObject);
            case "cpuUsage":
            case "pingLatency":
            case "memUsage":
            case "memFree":
            case "chain0Signal":
            case "chain1Signal":
            case "numClients":
            case "txTroughput":
            case "rxTroughput":
            case "loadAvg":
            case "afTxcapacity":
            case "afRxcapacity":
            case "noise":
            case "airTime":
            case "rxRate":
            case "txRate":
            case "wlanLatency":
                return addPeriodDefault(deviceElementObject);
            case "wlanOpMode":
                return renameWlanOpMode(deviceElementObject);
        }
        return false;
    }

    /**
     * Both defaults are applied, because the second call sits before the || and is not
     * short-circuited.
     */
    private boolean addDefaultWlanFields(JsonObject deviceElement) {
        boolean result = addInterfaceDefaults(deviceElement);
        result = addPeriodDefault(deviceElement) || result;
        return result;
    }

    /**
     * Adds interface ath0 and interfaceText WLAN only where they are missing, keeping values
     * already present; returns true if either was added.
     */
    private boolean addInterfaceDefaults(JsonObject deviceElementObject) {
        boolean result = false;
        if (!deviceElementObject.has("interface")) {
            deviceElementObject.addProperty("interface", "ath0");
            result = true;
        }
        if (!deviceElementObject.has("interfaceText")) {
            deviceElementObject.addProperty("interfaceText", "WLAN");
            result = true;
        }
        return result;
    }

    /**
     * For example, {"name":"cpuUsage"} gains "period":"current", while an element that already has
     * a period keeps it.
     */
    private boolean addPeriodDefault(JsonObject deviceElement) {
        if (!deviceElement.has("period")) {
            deviceElement.addProperty("period", "current");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Overwrites the name freq@ath0 with freq and fills in the interface fields if they are
     * missing. It always reports a change, because the name was rewritten.
     */
    private boolean renameFreqAth0(JsonObject deviceElement) {
        deviceElement.addProperty("name", "freq");
        addInterfaceDefaults(deviceElement);
        return true;
    }

    private boolean renameWlanOpMode(JsonObject deviceElement) {
        deviceElement.addProperty("name", "wlanOpModeString");
        return true;
    }
}
