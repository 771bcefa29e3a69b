/*
 * Supplies the node table's create statement, an integer nodeId key with jsonb data, and leaves
 * other queries to the parent.
 */
package unnamed;

public class NodeTableSchema extends NodeSqlTemplates {


    @Override
    public String getQuery(SqlQueryType type) {
        if (SqlQueryType.CREATE.equals(type)) {
            return "CREATE TABLE IF NOT EXISTS {0} (nodeId integer PRIMARY KEY, data jsonb)";
        }
        return super.getQuery(type);
    }
}
