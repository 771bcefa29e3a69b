package unnamed;

/**
 * SQL Queries for DeviceBlobStorage. 
 * specify here if you need some modifications of query
 */
public class DeviceBlobSqlScripts extends DeviceAuthSqlQueries {

    @Override
    public String getQuery(SqlQueryType queryType) {
        // Two columns matching DeviceBlobCodec's order: integer id then bytea data.
        if (SqlQueryType.CREATE.equals(queryType)) {
            return "CREATE TABLE IF NOT EXISTS {0} (deviceId integer PRIMARY KEY, data bytea)";
        }
        return super.getQuery(queryType);
    }
    
}
