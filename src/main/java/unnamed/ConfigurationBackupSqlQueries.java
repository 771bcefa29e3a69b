/*
 * Supplies the SQL templates for the configuration backup table: {0} is filled with the table name
 * and {1} with a joined list of ids.
 */
package unnamed;

public class ConfigurationBackupSqlQueries implements SqlProvider {
    @Override
    public String getQuery(SqlQueryType queryType) {
        switch(queryType) {
            case COUNT:
                // Yields the largest config id, not a row count.
                return "SELECT max(configId) FROM {0}";
            case SELECT:
                return "SELECT * FROM {0}";
            case MULTI_SELECT:
                return "SELECT * FROM {0} WHERE configId IN ({1})";
            case MULTI_DELETE:
                return "DELETE FROM {0} WHERE configId IN ({1})";
            case FILTER:
                // Filters by device id and leaves out the gzipped content column.
                return "SELECT configId, deviceId, properties FROM {0} WHERE deviceid IN ({1})";
            case INSERT:
                return "INSERT INTO {0} values(?, ?, ?, ?)";
            default:
                // A type with no template here fails at call time with DataAccessException.
                throw new DataAccessException("Sql '" + queryType + "' query not supported.");
        }
    }
}
