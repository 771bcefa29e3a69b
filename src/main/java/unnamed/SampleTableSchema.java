/*
 * Supplies the sample table's create statement with a composite (timestamp, deviceId) key and
 * bytea data; other types go to the parent.
 */
package unnamed;

public class SampleTableSchema extends SqlStatements {

    @Override
    public String getQuery(SqlQueryType type) {
        if (SqlQueryType.CREATE.equals(type)) {
            return "CREATE TABLE IF NOT EXISTS {0} (timestamp timestamp, deviceId int, data bytea, PRIMARY KEY (timestamp, deviceId))";
        }
        return super.getQuery(type);
    }

}
