package unnamed;

import java.sql.ResultSet;
import java.sql.Timestamp;
import java.text.MessageFormat;

import lombok.SneakyThrows;

/**
 * Reads and writes StatsStore records as one row per bucket in the sample table.
 */
public class SampleStore extends SegmentTable {

    /**
     * Instantiates a new store for the specified scale.
     *
     * @param scaleInfo          The scale to use.
     * @param table              The table name.
     * @param databaseConnection The database connection manager.
     * @param statements         The SQL statements.
     */
    public SampleStore(ScaleInfo scaleInfo, String table, Database databaseConnection, SqlProvider statements) {
        super(scaleInfo, table, databaseConnection, statements);
    }

    @SneakyThrows
    public StatsStore parseRecord(ResultSet resultSet) {
        // The scale is taken from the latest record, so latest must already hold a StatsStore.
        ScaleInfo scale = ((StatsStore) latest).getSettings();
        StatsStore statistics = new StatsStore(0, scale);
        // Column order follows the table schema: timestamp, device id, then bucket bytes.
        while (resultSet.next()) {
            Timestamp ts = resultSet.getTimestamp(1, calendar);
            int id = resultSet.getInt(2);
            byte[] bytes = resultSet.getBytes(3);
            statistics.setPosition(TimeUtil.dateToTimestamp(ts));
            statistics.loadBucket(id, bytes);
            statistics.setDirty(true);
        }

        // Returns null, not an empty record, when no row produced data.
        if (!statistics.getBuckets().isEmpty()) {
            return statistics;
        }
        return null;
    }

    public StatsStore newRecord(int deviceId, ScaleInfo scale) {
        return new StatsStore(deviceId, scale);
    }

    protected void deleteRecords(StatsStore statistics) {
        PgCopyWriter<PageIndex> writer = new PgCopyWriter<>(tableName, 0, 3, new SampleRowWriter(this));
        String time = SqlUtil.formatTimestamp(statistics.getPosition());
        // Quotes are doubled after formatting because the command is embedded as a string inside
        // the copy SQL.
        final String multiDeleteCommand = MessageFormat.format(sqlProvider.getQuery(SqlQueryType.MULTI_DELETE), tableName, time).replace("'", "''");
        // The delete runs before the copy, so the segment's stored rows are replaced by its
        // buckets instead of colliding with the primary key.
        writer.setTruncateSql(multiDeleteCommand);
        writer.copy(statistics.getBuckets().values(), database);
    }

    protected void insertRecords(StatsStore statistics) {
        PgCopyWriter<PageIndex> writer = new PgCopyWriter<>(tableName, 0, 3, new SampleRowWriter(this));
        // An empty truncate command means rows are only appended.
        writer.setTruncateSql("");
        writer.copy(statistics.getBuckets().values(), database);
    }

    @Override
    protected void insertSegment(NodeState record) {
        // Inserts append rows without deleting first.
        insertRecords((StatsStore) record);
    }

    @Override
    protected void updateSegment(NodeState record) {
        // Updates go through the delete-then-copy path.
        deleteRecords((StatsStore) record);
    }

    @Override
    public NodeState createSegment(int owner, ScaleInfo scale) {
        return newRecord(owner, scale);
    }

    @Override
    public NodeState fromResultSet(ResultSet resultSet) {
        return parseRecord(resultSet);
    }
}
