/*
 * Overrides only CREATE, adding a deviceId index whose name must be passed as format argument {1};
 * other types use the parent.
 */
package unnamed;

public class ConfigBackupTableSql extends ConfigurationBackupSqlQueries {
    @Override
    public String getQuery(SqlQueryType type) {
        if (SqlQueryType.CREATE.equals(type)) {
            return "CREATE TABLE IF NOT EXISTS {0} (configId integer PRIMARY KEY, deviceId integer, properties jsonb, configData bytea);CREATE INDEX {1} ON {0} (deviceId)";
        } else {
            return super.getQuery(type);
        }
    }
}
