/*
 * Gives table-name templates filled through {0}: SELECT, DELETE and a two-parameter INSERT. Any
 * other query type throws DataAccessException.
 */
package unnamed;

/**
 * The default SQL template provider.
 */
public class DefaultSqlTemplates implements SqlProvider {
    @Override
    public String getQuery(SqlQueryType query) {
        switch (query) {
            case SELECT:
                return "SELECT * FROM {0}";
            case DELETE:
                return "DELETE FROM {0}";
            case INSERT:
                return "INSERT INTO {0} VALUES(?, ?)";
            default:
                throw new DataAccessException("Sql '" + query + "' query not supported.");
        }
    }
}
