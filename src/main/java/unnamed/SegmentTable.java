/*
 * Base for tables that store NodeState segments keyed by timestamp while keeping the most recent
 * one in memory as latest. Subclasses supply row parsing, segment creation, and the insert and
 * update writes. This class chooses between insert and update on save, and builds the create,
 * delete and latest-select SQL from SqlProvider templates with the table name as {0}. iterator
 * walks the stored timestamps through SegmentIterator. createTable, saveSegment and loadLatest are
 * synchronized on the instance.
 */
package unnamed;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Iterator;

/**
 * Basic table abstraction for time segments stored by timestamp.
 *
 * @param <T> {@link NodeState} type that is provided by 'this' table implementation
 */
public abstract class SegmentTable<T extends NodeState> {

    protected T latest;

    protected Database database;

    protected Calendar calendar = SqlUtil.gmtCalendar();

    protected String tableName;

    protected SqlProvider sqlProvider;

    public SegmentTable(ScaleInfo info, String tableName, Database database, SqlProvider sqlProvider) {
        // createSegment runs before tableName, database and sqlProvider are assigned, and before
        // any subclass fields are initialized, so implementations must not depend on them.
        this.latest = createSegment(0, info);
        this.tableName = tableName;
        this.database = database;
        this.sqlProvider = sqlProvider;
    }

    public abstract T fromResultSet(ResultSet rs);

    public abstract T createSegment(int timeStamp, ScaleInfo info);

    public T getLatest() {
        return latest;
    }

    public void setLatest(T latest) {
        this.latest = latest;
    }

    public synchronized void createTable() {
        String query = MessageFormat.format(sqlProvider.getQuery(SqlQueryType.CREATE), tableName);
        database.execute(query);
        // Resetting the cached segment makes it start empty to match the freshly created table.
        latest.reset();
    }

    public synchronized void saveSegment(T segment) {
        // Segments whose position is zero or negative are skipped without any database write and
        // without changing their dirty flag.
        if (segment.getPosition() <= 0) {
            return;
        }
        // A dirty (already stored) segment updates its row; otherwise a new row is inserted.
        if (segment.isDirty()) {
            updateSegment(segment);
        }
        else {
            insertSegment(segment);
        }
        // After saving, the segment is always marked dirty again, so the next save updates.
        segment.setDirty(true);
    }

    protected abstract void updateSegment(T segment);

    protected abstract void insertSegment(T segment);

    public void dropTable() {
        // With SqlStatements the DELETE template is TRUNCATE TABLE {0}, so the rows are removed
        // and the table itself stays.
        String dropStatement = MessageFormat.format(sqlProvider.getQuery(SqlQueryType.DELETE), tableName);
        database.execute(dropStatement);
    }

    public Iterator<T> iterator() {
        // Raw cast, because SegmentIterator yields NodeState rather than T; the elements are
        // whatever fromResultSet returns.
        return (Iterator) new SegmentIterator(this, tableName, database, sqlProvider);
    }

    public synchronized void loadLatest() {
        // Closing db at the end of the try-with-resources closes the shared connection once the
        // latest row has been read.
        try (Database db = getDatabase()) {
            Connection conn = db.getConnection();
            try (Statement stmt = conn.createStatement();
                 ResultSet rs = stmt.executeQuery(
                         MessageFormat.format(sqlProvider.getQuery(SqlQueryType.LATEST_SELECT), tableName))
            ) {
                NodeState segment = fromResultSet(rs);
                // If fromResultSet yields null, latest keeps its previous value; after
                // construction that value is the segment from createSegment(0, info).
                if (segment != null) {
                    latest = (T) segment;
                }
            } catch (SQLException e) {
                // Rolls back through the shared database before reporting the failure.
                database.rollback();
                DataAccessException.logAndThrow("Failed to load latest time segment", e);
            }
        }
    }

    public Database getDatabase() {
        return database;
    }
}
