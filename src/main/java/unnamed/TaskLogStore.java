/*
 * Writes task benchmark logs to a database table as rows of an int id, a GMT timestamp and a
 * binary payload, and reads a payload back by task id. initialize must run first. It
 * schema-qualifies the table name and runs a CREATE template that also receives the table name of
 * the owner's node index. setTask serialises a whole task's entries, while addChunk stores a
 * ready-made chunk; both use the INSERT template. setTask, addChunk and reset commit, and roll
 * back the stored session on SQLException. The four database methods are synchronized, so only one
 * runs at a time on the shared session.
 */
package unnamed;

import com.alvavia.ac.model.tasks.benchmark.BenchmarkTask;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.Calendar;

/**
 * Store for writing and reading task benchmark logs, kept as one binary
 * record per entry in a database table.
 */
public class TaskLogStore implements BenchmarkCursor {

	/**
	 * Well-known table name.
	 */
	public static final String TABLE_NAME = "task_logs";
	public String tableName = TABLE_NAME;
	
	/**
	 * One GMT calendar is passed with every timestamp, so times are written in GMT whatever the
	 * JVM's default zone is.
	 */
	private Calendar calendar = SqlUtil.gmtCalendar(); 
	
	private Database session;
	private SqlProvider queries;

	public void initialize(StorageContext context) {

		queries = context.getTarget();
		
		session = context.getConnection();
		tableName = SqlUtil.qualify(context.getSchemaName(), tableName);
		// the CREATE query also takes the node index table name
		NodeIndex nodeIndex = context.getOwner().getCaches();
		// {0} becomes the log table and {1} the node index table; the cast requires the owner's
		// caches to be an AbstractNodeStore.
		String query = MessageFormat.format(queries.getQuery(SqlQueryType.CREATE),
				tableName, ((AbstractNodeStore) nodeIndex).getTableName());
		session.execute(query);
	}

	@SuppressWarnings("OverlyBroadThrowsClause")
	@Override
	public synchronized void setTask(BenchmarkTask task) {
		try {
			try (Database session = getSession()) {
				try (PreparedStatement preparedStatement = session.getConnection()
						.prepareStatement(MessageFormat.format(queries.getQuery(SqlQueryType.INSERT), tableName))) {

					// Column 1 takes the task id here, but addChunk fills the same column with
					// log.kind.
					preparedStatement.setInt(1, task.id);
					// setTask stamps the current time, unlike addChunk, which keeps the chunk's
					// own timestamp.
					preparedStatement.setTimestamp(2, new Timestamp(System.currentTimeMillis()), calendar);
					
					// The entries are written through a codec over a 10240-byte buffer, and
					// toByteArray supplies the bytes stored in column 3.
					BinaryCodec codec = BinaryCodec.wrap(new byte[10240]);
					task.saveEntries(codec);
					preparedStatement.setBytes(3, codec.toByteArray());
					
					preparedStatement.execute();
					session.commit();
				}
			}
		} catch (SQLException e) {
			session.rollback();
			DataAccessException.logAndThrow("Failed to save task " + task.id + " logs.", e);
		}
	}

	@SuppressWarnings("OverlyBroadThrowsClause")
	@Override
	public synchronized void addChunk(BenchmarkChunk log) {
		try {
			try (Database session = getSession()) {
				try (PreparedStatement preparedStatement = session.getConnection()
						.prepareStatement(MessageFormat.format(queries.getQuery(SqlQueryType.INSERT), tableName))) {

					preparedStatement.setInt(1, log.kind);
					// log.timestamp is read as epoch milliseconds by the Timestamp constructor.
					preparedStatement.setTimestamp(2, new Timestamp(log.timestamp), calendar);
					preparedStatement.setBytes(3, log.data);

					preparedStatement.execute();
					session.commit();
				}
			}
		} catch (SQLException e) {
			session.rollback();
			DataAccessException.logAndThrow("Failed to save task log " + log.kind + " data.", e);
		}
	}
	
	@SuppressWarnings({"OverlyBroadThrowsClause", "NullReturn"})
	@Override
	public synchronized byte[] readBytes(int taskId) {

		try {
			try (Database session = getSession()) {
				try (Statement statement = session.getConnection().createStatement()) {
					try (ResultSet result = statement.executeQuery( 
							String.format(queries.getQuery(SqlQueryType.SINGLE_SELECT), tableName, taskId))) {
						
						// Only the first matching row's third column is returned.
						if (result.next())
							return result.getBytes(3);
					}
				}
			}
		} catch (SQLException e) {
			DataAccessException.logAndThrow("Failed to load task " + taskId + " logs.", e);
		}

		// Reached when no row matches the task id.
		return null;
	}

	@SuppressWarnings("OverlyBroadThrowsClause")
	@Override
	public synchronized void reset() {
		try (Database session = getSession()) {
			try (Statement statement = session.getConnection().createStatement()) {

				// With TaskLogQueries the DELETE template is a TRUNCATE, so every row is removed.
				statement.execute(MessageFormat.format(queries.getQuery(SqlQueryType.DELETE), tableName));
				session.commit();

			} catch (SQLException e) {
				session.rollback();
				DataAccessException.logAndThrow("Failed to truncate table " + tableName, e);
			}
		}		
	}

	@Override
	public boolean hasNext() {
		// The iterator methods are unsupported, and next delegates to nextLog, so it throws as
		// well.
		throw new UnsupportedOperationException ("hasNext() not implemented");
	}

	public BenchmarkChunk nextLog() {
		throw new UnsupportedOperationException ("next() not implemented");
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException ("remove() not implemented");
	}

	public Database getSession() {
		return session;
	}

	@Override
	public BenchmarkChunk next() {
		return nextLog();
	}
}
