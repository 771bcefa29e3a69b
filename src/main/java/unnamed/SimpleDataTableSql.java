/*
 * Adds a CREATE template for a table with one bytea data column; other query types defer to the
 * parent.
 */
package unnamed;

public class SimpleDataTableSql extends RegulatoryDomainSqlQueries {
    @Override
    public String getQuery(SqlQueryType type) {
        if (SqlQueryType.CREATE.equals(type)) {
            return "CREATE TABLE IF NOT EXISTS {0} (data bytea)";
        } else {
            return super.getQuery(type);
        }
    }
}
