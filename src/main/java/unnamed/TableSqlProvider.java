/*
 * Replaces only the CREATE statement with an idempotent table of an integer key and a jsonb field,
 * and takes the other queries from the defaults.
 */
package unnamed;

public class TableSqlProvider extends DefaultSqlTemplates
{
	@Override
	public String getQuery(SqlQueryType operation)
	{
		if (SqlQueryType.CREATE.equals(operation))
			return "CREATE TABLE IF NOT EXISTS {0} (id integer PRIMARY KEY, field jsonb)";

		return super.getQuery(operation);
	}
}
