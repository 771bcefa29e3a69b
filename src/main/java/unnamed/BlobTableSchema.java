/*
 * Supplies the blob table's create statement, keyed by integer crc, and leaves every other query
 * type to the parent.
 */
package unnamed;

public class BlobTableSchema extends SharedKeyQueries {


    @Override
    public String getQuery(SqlQueryType type) {
        switch (type) {
            case CREATE:
                return "CREATE TABLE IF NOT EXISTS {0} (crc integer PRIMARY KEY, guid bytea, key text)";
            default:
                return super.getQuery(type);
        }
    }
}
