/*
 * Templates for board records, with {0} as the table name. INSERT binds two values by position, in
 * the table's column order, and other types throw.
 */
package unnamed;

/**
 * Sql queries for board information records.
 */
public class BoardInfoSqlQueries implements SqlProvider {

    @Override
    public String getQuery(SqlQueryType type) {
        switch (type) {
            case SELECT:
                return "SELECT * FROM {0}";
            case DELETE:
                return "DELETE FROM {0}";
            case INSERT:
                return "INSERT INTO {0} VALUES(?, ?)";
            default:
                throw new DataAccessException("Sql '" + type + "' query not supported.");
        }
    }

}
