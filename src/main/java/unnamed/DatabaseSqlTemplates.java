/*
 * Supplies SQL patterns whose {0} MessageFormat fills; any other query type throws
 * DataAccessException.
 */
package unnamed;

public class DatabaseSqlTemplates implements SqlProvider {
    @Override
    public String getQuery(final SqlQueryType queryType) {
        switch (queryType) {
            case SELECT:
                return "select * from {0}";
            case CUSTOM_STATEMENT:
                // In MessageFormat each '' yields one quote, giving pg_database_size('name').
                return "select pg_database_size(\'\'{0}\'\')";
            case UPDATE:
                return "UPDATE {0} SET data = ?";
            default:
                throw new DataAccessException("Sql '" + queryType + "' query not supported.");
        }
    }
}
