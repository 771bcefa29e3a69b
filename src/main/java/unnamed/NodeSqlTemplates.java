/*
 * Supplies the node table's SQL patterns: {0} is the table, {1} is a where clause or an id list,
 * and unlisted types throw.
 */
package unnamed;

public class NodeSqlTemplates implements SqlProvider {
    @Override
    public String getQuery(final SqlQueryType queryType) {
        switch (queryType) {
            case SINGLE_SELECT:
                return "SELECT * FROM {0} WHERE nodeId = ?";
            case MULTI_SELECT:
                return "SELECT * FROM {0} WHERE {1}";
            case INSERT:
                // The two placeholders take the node id first and the JSON data second, matching
                // the row layout.
                return "INSERT INTO {0} VALUES (?, ?)";
            case UPDATE:
                return "UPDATE {0} SET data = ? WHERE nodeId = ?";
            case MULTI_DELETE:
                return "DELETE FROM {0} WHERE nodeId IN ({1})";
            case SELECT:
                return "SELECT * FROM {0}";
            case DELETE:
                return "DELETE FROM {0}";
            default:
                throw new DataAccessException("Sql '" + queryType + "' query not supported.");
        }
    }
}
