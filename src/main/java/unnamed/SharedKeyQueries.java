package unnamed;

/**
 * SQL syntax provider for the shared key table.
 */
public class SharedKeyQueries implements SqlProvider {

	/**
	 * Returns the SQL template for the given query type.
	 */
	@Override
	public String getQuery(SqlQueryType queryName) {

		switch (queryName) {
		case SELECT:
			return "SELECT * FROM {0}";
		case INSERT:
			// The column order matches the parameters bound in addSegment: crc, guid, key.
			return "INSERT INTO {0} (crc, guid, key) VALUES (?, ?, ?)";
		case UPDATE:
			// Parameter 1 is the encoded key, parameter 2 is the CRC of the id.
			return "UPDATE {0} SET key = ? WHERE crc = ?";
		case DELETE:
			return "DELETE FROM {0}";
		default:
			throw new DataAccessException("Sql '" + queryName + "' query not supported.");
		}
	}
}
