/*
 * Templates for device credential rows. DELETE writes the id as {1} straight into the SQL text,
 * while UPDATE and INSERT use ? parameters that DeviceAuthDao binds.
 */
package unnamed;

/**
 * Sql queries for device authentication records.
 */
public class DeviceAuthSqlQueries implements SqlProvider {

    @Override
    public String getQuery(SqlQueryType type) {
        switch (type) {
            case SELECT:
                return "SELECT * FROM {0}";
            case DELETE:
                return "DELETE FROM {0} WHERE deviceId = {1}";
            case UPDATE:
                return "UPDATE {0} SET data = ? WHERE deviceId = ?";
            case INSERT:
                return "INSERT INTO {0} VALUES(?, ?)";
            default:
                throw new DataAccessException("Sql '" + type + "' query not supported.");
        }
    }

}
