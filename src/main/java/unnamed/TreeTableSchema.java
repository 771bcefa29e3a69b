/*
 * Creates a one-column table from a jsonb literal; MessageFormat turns ''{1}'' into the value
 * inside single quotes.
 */
package unnamed;

public class TreeTableSchema extends DatabaseSqlTemplates {


    @Override
    public String getQuery(SqlQueryType type) {
        switch (type) {
            case CREATE:
                return "CREATE TABLE {0} (data) AS SELECT ''{1}''::jsonb";
            default:
                return super.getQuery(type);
        }
    }
}
