/*
 * Supplies the user table's SQL templates by query type, with {0} standing for the table name that
 * UserTable fills in; types other than CREATE, SELECT and DELETE throw DataAccessException.
 */
package unnamed;

public class UserTableSql implements SqlProvider {
    @Override
    public String getQuery(SqlQueryType type) {
        switch (type) {
        case CREATE:
            return "CREATE TABLE IF NOT EXISTS {0} (name text PRIMARY KEY, passwordHash text, bcryptHash text)";
        case SELECT:
            return "SELECT * FROM {0}";
        case DELETE:
            return "DELETE FROM {0}";
        default:
            throw new DataAccessException("Sql '" + type + "' query not supported.");
        }
    }
}
