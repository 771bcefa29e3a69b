/*
 * Turns each timestamp from the inherited TimestampedTable query into a NodeState. It fills the
 * owner's SINGLE_SELECT template with the owner's table name and the formatted timestamp, runs it,
 * and lets the owning SegmentTable parse the rows. The database comes from the inherited getter.
 */
package unnamed;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;

/**
 * Iterates the segments of a table, loading each segment by its timestamp.
 */
class SegmentIterator extends TimestampedTable<NodeState> {

    final SegmentTable owner;

    SegmentIterator(SegmentTable owner, String name, Database database, SqlProvider sqlProvider) {
        super(name, database, sqlProvider);
        this.owner = owner;
    }

    @Override
    protected NodeState createElement(String table, Integer value) {
        return loadSegment(value);
    }

    private NodeState loadSegment(int timestamp) {
        // Closing db at the end of the try-with-resources closes the shared connection after each
        // segment load, and the next getConnection reopens it.
        try (Database db = getDatabase();
             Statement stmt = db.getConnection().createStatement();
             ResultSet rs = stmt.executeQuery(
                     MessageFormat.format(
                             owner.sqlProvider.getQuery(SqlQueryType.SINGLE_SELECT), owner.tableName, SqlUtil.formatTimestamp(timestamp))
             )
        ) {
            return owner.fromResultSet(rs);
        } catch (SQLException e) {
            DataAccessException.logAndThrow("Failed to load time segment", e);
            return null;
        }
    }
}
