/*
 * Maps each SqlQueryType to a MessageFormat SQL template that callers fill in with a table name.
 */
package unnamed;

public interface SqlProvider {

    String getQuery(SqlQueryType qe);
}
