/*
 * Supplies the alert table's CREATE script, a table plus an index on device id and timestamp, and
 * passes every other query type to AlertSqlQueries.
 */
package unnamed;

public class AlertSqlScripts extends AlertSqlQueries {

    @Override
    public String getQuery(SqlQueryType queryType) {
        if (SqlQueryType.CREATE.equals(queryType)) {
            // MessageFormat replaces both {0} placeholders with the table name, so the table and
            // its index are created in one statement string.
            return "CREATE TABLE IF NOT EXISTS {0} (id int PRIMARY KEY, deviceid int, timestamp timestamp, data jsonb);"
                    + "CREATE INDEX device_timestamp_index ON {0} (deviceid, timestamp);";
        }
        return super.getQuery(queryType);
    }

}
