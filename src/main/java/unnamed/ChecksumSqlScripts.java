package unnamed;

/**
 * SQL Queries for KeyedBlobStorage. 
 * specify here if you need some modifications of query
 */
public class ChecksumSqlScripts extends BoardInfoSqlQueries {

    @Override
    public String getQuery(SqlQueryType queryType) {
        // The crc key column and jsonb data column match the KeyedBlobCodec column order.
        if (SqlQueryType.CREATE.equals(queryType)) {
            return "CREATE TABLE IF NOT EXISTS {0} (crc integer PRIMARY KEY, data jsonb)";
        }
        return super.getQuery(queryType);
    }
    
}
