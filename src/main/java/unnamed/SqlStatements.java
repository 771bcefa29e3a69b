/*
 * Supplies MessageFormat templates for six query types, where {0} is the table name and {1} is a
 * timestamp or a list of timestamps. Any other type throws DataAccessException.
 */
package unnamed;

/**
 * Default SQL query templates for segment tables.
 */
public class SqlStatements implements SqlProvider {

    @Override
    public String getQuery(SqlQueryType qe) {
        switch (qe) {
            case LATEST_SELECT:
                // {0} appears twice and MessageFormat fills both, so table t gives SELECT * FROM t
                // WHERE timestamp in (SELECT max(timestamp) FROM t).
                return "SELECT * FROM {0} WHERE timestamp in (SELECT max(timestamp) FROM {0})";
            case MULTI_SELECT:
                return "SELECT * FROM {0} WHERE timestamp in ({1})";
            case SINGLE_SELECT:
                return "SELECT * FROM {0} WHERE timestamp = {1}";
            case DELETE:
                return "TRUNCATE TABLE {0}";
            case MULTI_DELETE:
                return " DELETE FROM {0} WHERE timestamp = {1}";
            case ITERATOR:
                // Descending order puts the newest timestamp at the head of the queue that
                // TimestampedTable builds.
                return "SELECT DISTINCT timestamp FROM {0} ORDER BY timestamp DESC";
            default:
                throw new DataAccessException("Sql '" + qe + "' query not supported.");
        }
    }
}
