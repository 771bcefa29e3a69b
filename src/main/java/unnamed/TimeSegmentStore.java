/*
 * Stores BatchSlot segments in a table keyed by timestamp, one row per segment, with its batch
 * serialized to bytes. fromResultSet turns the next row into a segment at the store's own scale.
 * insertSegment and updateSegment fill the INSERT or UPDATE template with the table name and the
 * segment's formatted position. They bind the serialized bytes as the only parameter, commit on
 * success and roll back on SQLException.
 */
package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;

import lombok.SneakyThrows;

public class TimeSegmentStore extends SegmentTable<BatchSlot> {
    /**
     * Kept here because fromResultSet builds every segment with it; the same scale also goes to
     * the superclass.
     */
    private final ScaleInfo segmentScale;

    public TimeSegmentStore(ScaleInfo scale, String tableName, Database connectionSource, SqlProvider sqlProvider) {
        super(scale, tableName, connectionSource, sqlProvider);
        this.segmentScale = scale;
    }

    @Override
    public BatchSlot createSegment(int timestamp, ScaleInfo scale) {
        return new BatchSlot(timestamp, scale);
    }

    /**
     * SneakyThrows lets a SQLException from the result set leave this method without being
     * declared.
     */
    @Override
    @SneakyThrows
    public BatchSlot fromResultSet(ResultSet rs) {
        // Advances the cursor by one row per call and returns null once no row is left.
        if (rs.next()) {
            // Uses the calendar inherited from SegmentTable to read the timestamp, which TimeUtil
            // then turns into an int position.
            Timestamp time = rs.getTimestamp(1, calendar);
            // Uses the scale the table was built with.
            BatchSlot segment = new BatchSlot(TimeUtil.dateToTimestamp(time), segmentScale);
            byte[] bytes = rs.getBytes(2);
            segment.getBatch().readBody(new ByteStream(bytes));
            segment.setDirty(true);
            return segment;
        }
        return null;
    }

    /**
     * SegmentTable.saveSegment sends stored (dirty) segments here, so their row is updated; a new
     * segment goes through insertSegment, which inserts its row.
     */
    @Override
    protected void updateSegment(BatchSlot segment) {
        try (Database connection = getDatabase()) {
            // The position goes into the SQL text as {1}; only the data bytes are bound as
            // parameter 1.
            try (PreparedStatement ps = connection.getConnection().prepareStatement(MessageFormat
                    .format(sqlProvider.getQuery(SqlQueryType.UPDATE), tableName,
                            SqlUtil.formatTimestamp(segment.getPosition())))) {

                ps.setBytes(1, serialize(segment));
                ps.execute();
                connection.commit();
            } catch (SQLException e) {
                connection.rollback();
                DataAccessException.logAndThrow("Failed to save time segment.", e);
            }
        }
    }

    @Override
    protected void insertSegment(BatchSlot segment) {
        try (Database connection = getDatabase()) {
            try (PreparedStatement ps = connection.getConnection().prepareStatement(MessageFormat
                    .format(sqlProvider.getQuery(SqlQueryType.INSERT), tableName,
                            SqlUtil.formatTimestamp(segment.getPosition())))) {

                ps.setBytes(1, serialize(segment));
                ps.execute();
                connection.commit();
            } catch (SQLException e) {
                connection.rollback();
                DataAccessException.logAndThrow("Failed to save time segment.", e);
            }
        }
    }

    /**
     * Writes the segment's batch into a new ByteStream through onStatusChanged(stream, true) and
     * returns the bytes it collected.
     */
    private static byte[] serialize(BatchSlot segment) {
        ByteStream stream = new ByteStream();
        segment.getBatch().onStatusChanged(stream, true);

        return stream.toByteArray();
    }
}
