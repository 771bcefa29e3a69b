/*
 * Reads stored statistic segments for several scales with a single UNION query and rebuilds them
 * as PageIndex buckets. buildQuery emits one SELECT per lookup that has buckets, tagging each row
 * with the lookup's map key as its scale id. loadSegments maps that id through segmentTypes to a
 * ScaleInfo, reads the timestamp in GMT and fills the bucket with the device id and the raw bytes.
 */
package unnamed;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StatisticSegmentStore extends NoOpModelListener {

    /**
     * A GMT calendar, so that getTimestamp reads the stored times as GMT rather than in the JVM's
     * local zone.
     */
    private Calendar calendar = SqlUtil.gmtCalendar();
    /**
     * Keys are preset ids; the first column of each row is looked up here.
     */
    public static Map<Integer, ScaleInfo> segmentTypes = new HashMap<Integer, ScaleInfo>();

    static {
        segmentTypes.put(ResolutionPreset.SECONDS_SCALE.id, ResolutionPreset.SECONDS_SCALE);
        segmentTypes.put(ResolutionPreset.MINUTES_SCALE.id, ResolutionPreset.MINUTES_SCALE);
        segmentTypes.put(ResolutionPreset.HOURS_SCALE.id, ResolutionPreset.HOURS_SCALE);
    }

    private Database connection;

    public StatisticSegmentStore(final Database connection) {
        this.connection = connection;
    }

    public List<PageIndex> loadSegments(final Map<Integer, PendingLookup> lookups) {

        try (final Database db = getConnection()) {
            final Connection connection = db.getConnection();
            final String sql = buildQuery(lookups);
            // An empty string means every lookup had no buckets, so no query is run.
            if (sql.isEmpty()) {
                return new ArrayList<PageIndex>();
            }

            try (final Statement statement = connection.createStatement()) {
                final List<PageIndex> segments = new ArrayList<PageIndex>();

                try (final ResultSet resultSet = statement.executeQuery(sql)) {

                    while (resultSet.next()) {
                        final int aggregationType = resultSet.getInt(1);

                        // The column order is fixed by buildQuery: scaleId, timestamp, deviceId,
                        // data.
                        final Timestamp time = resultSet.getTimestamp(2, calendar);
                        final int timemillis = TimeUtil.dateToTimestamp(time);
                        final PageIndex index = StatsStore.createBucket(segmentTypes.get(aggregationType), timemillis);
                        index.setLimit(resultSet.getInt(3));

                        index.data = resultSet.getBytes(4);
                        // finish runs after the data bytes are assigned.
                        index.finish();
                        segments.add(index);
                    }
                }
                return segments;
            }

        } catch (SQLException e) {
            DataAccessException.logAndThrow("Failed to extract statistic segments.", e);
        }
        // Reached only if logAndThrow returns normally.
        return Collections.emptyList();
    }


    public Database getConnection() {
        return connection;
    }


    private static String buildQuery(Map<Integer, PendingLookup> lookups) {
        final StringBuilder selectSql = new StringBuilder();
        for (final Map.Entry<Integer, PendingLookup> entry : lookups.entrySet()) {
            final PendingLookup lookup = entry.getValue();
            final Set<Integer> timestamps = lookup.getBuckets();
            final Integer id = entry.getKey();

            // Lookups with no buckets add nothing, so " UNION " joins only the non-empty ones. For
            // keys 1 and 2 the result is "SELECT 1 as scaleId ... UNION SELECT 2 as scaleId ...".
            if (!timestamps.isEmpty()) {
                if (selectSql.length() > 0) {
                    selectSql.append(" UNION ");
                }
                selectSql.append("SELECT ")
                        .append(id).append(" as scaleId, timestamp, deviceId, data FROM ")
                        .append(lookup.getTableName())
                        .append(" WHERE timestamp in (").append(SqlUtil.joinFormattedTimes(timestamps)).append(")")
                        .append(" AND deviceId in (").append(SqlUtil.joinIds(lookup.getIds())).append(")");
            }
        }
        // Empty when the map is empty or all of its lookups have empty bucket sets.
        return selectSql.toString();
    }

}
