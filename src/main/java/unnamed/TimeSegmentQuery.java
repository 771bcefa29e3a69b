/*
 * Loads several time segments from one table in a single query. The lookup's table name fills {0}
 * and its buckets, joined as formatted times, fill {1} of the MULTI_SELECT template. Each row is a
 * timestamp read in GMT plus a byte column, and it becomes a day-scale BatchSlot whose batch is
 * filled from those bytes.
 */
package unnamed;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class TimeSegmentQuery {
    private Database connection;
    private SqlProvider sqlTemplates;
    /**
     * Reads timestamps in GMT so that row times are not shifted by the local time zone.
     */
    private Calendar calendar = SqlUtil.gmtCalendar();

    public TimeSegmentQuery(Database connection, SqlProvider sqlTemplates) {
        this.connection = connection;
        this.sqlTemplates = sqlTemplates;
    }

    public List<BatchSlot> loadSegments(PendingLookup lookup) {
        try (Database database = getConnection();
             Statement selectAll = database.getConnection().createStatement();
             ResultSet apSegments = selectAll
                     .executeQuery(MessageFormat.format(sqlTemplates.getQuery(SqlQueryType.MULTI_SELECT),
                             lookup.getTableName(), SqlUtil.joinFormattedTimes(lookup.getBuckets())))) {
            // Every loaded segment gets the DAYS scale, whatever table it came from.
            ScaleInfo scale = DayIndex.DAYS;
            List<BatchSlot> loadedSegments = new ArrayList<>();

            while (apSegments.next()) {
                Timestamp time = apSegments.getTimestamp(1, calendar);
                byte[] bytes = apSegments.getBytes(2);
                BatchSlot segment = new BatchSlot(TimeUtil.dateToTimestamp(time), scale);
                // Marked dirty, as TimeSegmentStore does for rows it loads, so a later save treats
                // the segment as already stored.
                segment.setDirty(true);
                segment.getBatch().readBody(new ByteStream(bytes));
                loadedSegments.add(segment);
            }

            return loadedSegments;
        } catch (SQLException e) {
            DataAccessException.logAndThrow("Failed to retrieve events", e);
            // Reached only if logAndThrow returns; the caller then gets an empty list.
            return Collections.emptyList();
        }
    }

    public Database getConnection() {
        return connection;
    }
}
