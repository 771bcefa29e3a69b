/*
 * Maps each SqlQueryType to a MessageFormat template whose {0} is the table name. Any type not
 * listed, CREATE included, throws DataAccessException.
 */
package unnamed;

/**
 * Sql queries for alert records.
 */
public class AlertSqlQueries implements SqlProvider {

    @Override
    public String getQuery(SqlQueryType type) {
        switch (type) {
            case SELECT:
                return "SELECT * FROM {0}";
            case MULTI_DELETE:
                // {1} takes an already joined id list, for example "3, 7".
                return "DELETE FROM {0} WHERE id IN ({1})";
            case UPDATE:
                return "UPDATE {0} SET deviceid = ?, timestamp = ?, data = ? " +
                        " WHERE id = ?";
            case LATEST_SELECT:
                return "SELECT max(id) FROM {0}";
            default:
                throw new DataAccessException("Sql '" + type + "' query not supported.");
        }
    }

}
