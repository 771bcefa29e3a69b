package unnamed;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.LinkedList;
import java.util.Queue;

/**
 * Class, designed for retrieving unique 'timestamp' column field by running a database query,
 * then wrapping it into queue-backed iterator.
 *
 * @param <T> any object type, stored in returned iterator.
 */
public abstract class TimestampedTable<T> extends QueueBackedIterator<T, Integer> {

    private Database database;

    private SqlProvider sqlProvider;

    public TimestampedTable(String name, Database database, SqlProvider sqlProvider) {
        super(name);
        this.database = database;
        this.sqlProvider = sqlProvider;
    }

    /**
     * Runs the ITERATOR query once and reads column 1 as int timestamps, in query order.
     */
    @Override
    protected Queue<Integer> loadQueue() {
        Queue<Integer> result = new LinkedList<>();
        try (Database db = getDatabase();
             Statement stmt = db.getConnection().createStatement();
             ResultSet rs = stmt.executeQuery(
                     MessageFormat.format(sqlProvider.getQuery(SqlQueryType.ITERATOR), getName()))
        ) {
            while (rs.next()) {
                result.add(rs.getInt(1));
            }
        } catch (SQLException e) {
            // On failure this throws, so no partial queue is returned.
            DataAccessException.logAndThrow("Failed to retrieve segment timestamps.", e);
        }
        return result;
    }

    public Database getDatabase() {
        return database;
    }
}
