/*
 * Supplies the task table's create statement; {1} names the node table, and deleting a node there
 * also deletes its task.
 */
package unnamed;

public class TaskTableSchema extends TaskLogQueries {

    @Override
    public String getQuery(SqlQueryType type) {
        if (SqlQueryType.CREATE.equals(type)) {
            return "CREATE TABLE IF NOT EXISTS {0} (taskId integer PRIMARY KEY REFERENCES {1} (nodeId) ON DELETE CASCADE, timestamp timestamp, data bytea)";
        }
        return super.getQuery(type);
    }
}
