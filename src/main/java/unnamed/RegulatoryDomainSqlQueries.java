/*
 * SQL templates for the regulatory domain table, where {0} is the table name.
 */
package unnamed;

public class RegulatoryDomainSqlQueries implements SqlProvider {
    @Override
    public String getQuery(SqlQueryType queryType) {
        switch(queryType) {
            case SELECT:
                return "SELECT * FROM {0} ";
            case REPLACE:
                // Truncates and inserts in one statement, so the new row takes the place of the
                // old contents.
                return " TRUNCATE TABLE {0};  INSERT INTO {0} VALUES(?) ";
            default:
                throw new DataAccessException("Sql '" + queryType + "' query not supported.");
        }
    }
}
