package unnamed;

/**
 * SQL syntax provider for the task log table.
 */
public class TaskLogQueries implements SqlProvider {

	/**
	 * Returns the SQL template for the given query type.
	 */
	@Override
	public String getQuery(SqlQueryType queryName) {

		switch (queryName) {
		case SINGLE_SELECT:
			// taskId is inlined into the SQL as a number, filled by String.format.
			return "SELECT * FROM %s WHERE taskId = %d";
		case INSERT:
			// Three positional values in column order: id, timestamp, payload.
			return "INSERT INTO {0} VALUES (?, ?, ?)";
		case DELETE:
			return "TRUNCATE TABLE {0}";
		default:
			throw new DataAccessException("Sql '" + queryName + "' query not supported.");
		}
	}
}
