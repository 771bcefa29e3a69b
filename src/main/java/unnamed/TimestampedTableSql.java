/*
 * Templates for a table keyed by timestamp: {1} puts a formatted timestamp into the SQL, and data
 * is the one bound parameter.
 */
package unnamed;

public class TimestampedTableSql extends SqlStatements {
    @Override
    public String getQuery(SqlQueryType type) {
        switch (type) {
            case CREATE:
                return "CREATE TABLE IF NOT EXISTS {0} (timestamp timestamp PRIMARY KEY, data bytea)";

            case UPDATE:
                return "UPDATE {0} SET data = ? WHERE timestamp = {1}";

            case INSERT:
                return "INSERT INTO {0} VALUES({1}, ?)";
        }
        return super.getQuery(type);
    }
}
