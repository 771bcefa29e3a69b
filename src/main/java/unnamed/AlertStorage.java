/*
 * Stores alerts in a Postgres table whose rows hold an id, a device id, a timestamp and the alert
 * as jsonb. setAlerts bulk-copies a whole list through PgCopyWriter, with AlertEntryCodec encoding
 * each row. addAlerts writes alerts through a batched prepared statement. removeAlertsById deletes
 * by a list of ids, and getAlertCount reads one integer. Each JDBC method takes a Database from
 * getDatabase, commits on success, and on SQLException rolls back and reports through
 * DataAccessException. Query text comes from sqlQueries, with the table name put in for {0}.
 */
package unnamed;

import com.alvavia.ac.model.alerts.Alert;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.List;

import org.postgresql.util.PGobject;

public class AlertStorage extends AlertDao {

    /**
     * Only delegates to AlertDao.init.
     */
    @Override
    public void init(StorageContext context) {
        super.init(context);
    }

    @Override
    public void setAlerts(List<Alert> alerts) {
        // AlertEntryCodec keeps a reference to this storage so that it can use the same gson for
        // the jsonb column.
        PgCopyWriter<Alert> writer = new PgCopyWriter<Alert>(tableName, 0, 4,
                new AlertEntryCodec(this));
        writer.setTruncateSql("");
        writer.copy(alerts, getDatabase());
    }

    @Override
    public void addAlerts(List<Alert> alerts) {
        try (Database data = getDatabase()) {
            Connection c = data.getConnection();
            // The query is built once and reused for every alert in the batch.
            String updateSql = MessageFormat.format(sqlQueries.getQuery(SqlQueryType.UPDATE), tableName);
            try (PreparedStatement ps = c.prepareStatement(updateSql)) {
                int i = 0;
                // i is increased before the modulo check, so a batch runs after every 250th alert;
                // for example, 600 alerts run batches at 250 and 500, and the final executeBatch
                // sends the last 100.
                while (i < alerts.size()) {
                    Alert alert = alerts.get(i);
                    i++;
                    ps.setInt(1, alert.getDevId());
                    // The time is reduced to whole seconds before being scaled to milliseconds, so
                    // any fraction of a second is dropped.
                    long epochMillis = TimeUtil.timestampToSeconds(alert.getTime()) * 1000;
                    // Passing the inherited calendar fixes the time zone the driver uses to
                    // convert this timestamp.
                    ps.setTimestamp(2, new Timestamp(epochMillis), calendar);
                    ps.setObject(3, toJsonbObject(alert));
                    // The id is bound last, after device id, time and data, so the UPDATE query
                    // must expect these four parameters in this order.
                    ps.setInt(4, alert.getId());
                    ps.addBatch();
                    if (i % 250 == 0) {
                        ps.executeBatch();
                    }
                }
                // Sends whatever is left after the last full 250-alert batch, then commits all
                // batches together.
                ps.executeBatch();
                data.commit();
            } catch (SQLException ex) {
                data.rollback();
                DataAccessException.logAndThrow("Failed to update alerts", ex);
            }
        }
    }

    @Override
    public void removeAlertsById(List<Integer> ids) {
        try (Database data = getDatabase()) {
            Connection c = data.getConnection();
            try (Statement st = c.createStatement()) {
                // The joined ids are formatted straight into the SQL text as {1}, so the delete
                // runs as a plain Statement rather than a prepared one.
                String deleteSql = MessageFormat.format(sqlQueries.getQuery(SqlQueryType.MULTI_DELETE), tableName, SqlUtil.joinIds(ids));
                st.execute(deleteSql);
                data.commit();
            } catch (SQLException ex) {
                data.rollback();
                DataAccessException.logAndThrow("Failed to delete alerts", ex);
            }
        }
    }

    @Override
    public int getAlertCount() {
        try (Database data = getDatabase()) {
            Connection c = data.getConnection();
            try (Statement st = c.createStatement()) {
                String latestSql = MessageFormat.format(sqlQueries.getQuery(SqlQueryType.LATEST_SELECT), tableName);
                // Returns the first column of the first row, or 0 when the query yields no rows.
                try (ResultSet rs = st.executeQuery(latestSql)) {
                    while (rs.next()) {
                        return rs.getInt(1);
                    }
                    return 0;
                }
            } catch (SQLException ex) {
                data.rollback();
                DataAccessException.logAndThrow("Failed to update node", ex);
            }
        }
        // Reached only if logAndThrow returns instead of throwing.
        return 0;
    }

    /**
     * Typing the PGobject as jsonb makes the driver send the gson text as jsonb, not as plain
     * text.
     */
    private PGobject toJsonbObject(Alert alert) throws SQLException {
        PGobject out = new PGobject();
        out.setType("jsonb");
        out.setValue(gson.toJson(alert, Alert.class));
        return out;
    }
    
}
