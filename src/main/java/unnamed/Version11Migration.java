/*
 * Adds a system rule that flags an unexpected device reboot, unless a system rule with that name
 * already exists, and then records database version 11. migrate opens a counting database on the
 * current data source and installs it as the context's connection, so the node store writes
 * through it. It builds the rule with a condition on two reset reasons and on uptime, looks up
 * existing system rule names with a JSON query on the node table, and saves the rule under the
 * next free node id. Any failure is rolled back and logged rather than thrown.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Rule;
import com.alvavia.ac.storage.migration.ServerMigration;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.sql.DataSource;

public class Version11Migration {
    public void migrate(StorageContext b) {
        Loggers.serverLog.debug("Migrating database to version " + version);
        DataSource dts = b.getConnection().getDataSource();
        try (Database database = new CountingDatabase(dts)) {
            try {
                database.getConnection();
                b.setConnection(database);
                AbstractNodeStore nodeStore = (AbstractNodeStore) b.getOwner().getCaches();
                String rebootRuleName = "Unexpected reboot detected";
                Rule updateRule = AirControlServer.createRule(0, rebootRuleName, "Unexpected device reboot was detected. Please connect to device and send Crash Report to Example Vendor.", 16);
                // The condition text is stored as the rule's label. It holds when either of the
                // first two reset reason names is on in statusFlags and notAcknowledgedSince holds
                // for uptime.
                String conditionTemplate = "(statusFlags isOn \"" + ResetReasonProperty.REASON_NAMES[1] + "\" OR statusFlags isOn \"" +
                        ResetReasonProperty.REASON_NAMES[0] + "\") AND " +
                        "notAcknowledgedSince" + "(" + "uptime" + ")";
                updateRule.setLabel(conditionTemplate);
                updateRule.setActive(true);

                String tableName = nodeStore.tableName;
                int parentId = NodeTreeBuilder.queryMaxNodeId(database, tableName);

                Set<String> existingRules = findSystemRuleNames(database, tableName, toSqlList(Collections.singletonList(rebootRuleName)));

                if (!existingRules.contains(rebootRuleName)) {
                    // The new id is one past the largest node id in the table; for example, a
                    // maximum of 120 gives 121.
                    updateRule.id = parentId + 1;
                    nodeStore.updateNode(updateRule);
                }


                database.commit();
            } catch (Exception e) {
                database.rollback();
                Loggers.serverLog.error("Failed to create Unexpected Device Reboot rule", e);
            }
        }
        // This is reached after the database is closed, also when the rule already existed or its
        // creation was rolled back.
        ServerMigration.setDbVersion(b.getOwner().getSettingsProvider(), version);
    }
    static final double version = 11.0;

    private Set<String> findSystemRuleNames(Database database, String tableName, String rules) {
        Set<String> nrs = new HashSet<>();
        Connection connection = database.getConnection();
        try {
            try (Statement statement = connection.createStatement()) {
                try (ResultSet resultSet = statement.executeQuery("SELECT data->'element'->>'name' FROM " + tableName + " WHERE data->'element'->>'name' IN (" + rules + ") AND data->'element'->>'isSystem' = 'true'")) {
                    while (resultSet.next()) {
                        nrs.add(resultSet.getString(1));
                    }
                }
            }
        } catch (SQLException e) {
            Loggers.LIBRARY_LOG.error("Failed to retrieve rule names.", e);
        } finally {
            database.close();
        }
        return nrs;
    }

    /**
     * Builds a quoted SQL IN list: ["a", "b"] gives 'a','b', and an empty input gives an empty
     * string.
     */
    private static String toSqlList(Iterable<String> strings) {
        StringBuilder sb = new StringBuilder();
        Iterator<String> iterator = strings.iterator();
        if (iterator.hasNext()) {
            sb.append("'").append(iterator.next()).append("'");
        }
        while (iterator.hasNext()) {
            sb.append(",").append("'").append(iterator.next()).append("'");
        }
        return sb.toString();
    }
}
