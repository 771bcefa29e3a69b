package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.MonitoredField;
import com.alvavia.ac.statstracker.TaggedField;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.dbcp2.BasicDataSource;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Statistics segments, event segments and device credentials saved to PostgreSQL and read back.
 * The database is given by the system properties test.db.url, test.db.user and test.db.password
 * (by default jdbc:postgresql://localhost:5432/actest as actest/actest); the tests work in the
 * schema d_test, which they drop at the end.
 */
class StatsStorageDbTest {
    private static final String SCHEMA = "d_test";
    private static final int FIELD = 9102;
    private static BasicDataSource dataSource;

    @BeforeAll
    static void connect() {
        dataSource = new BasicDataSource();
        dataSource.setUrl(System.getProperty("test.db.url", "jdbc:postgresql://localhost:5432/actest"));
        dataSource.setUsername(System.getProperty("test.db.user", "actest"));
        dataSource.setPassword(System.getProperty("test.db.password", "actest"));
        new Database(dataSource).execute("DROP SCHEMA IF EXISTS " + SCHEMA + " CASCADE; CREATE SCHEMA " + SCHEMA);
        TaggedField field = new TaggedField();
        field.id = FIELD;
        field.name = "testCounter";
        field.sizeBytes = 4;
        field.units = UnitFormatter.NONE;
        FieldLookup.addTagged(field);
    }

    @AfterAll
    static void dropSchema() throws Exception {
        new Database(dataSource).execute("DROP SCHEMA IF EXISTS " + SCHEMA + " CASCADE");
        dataSource.close();
    }

    private static SampleStore sampleStore() {
        return new SampleStore(ResolutionPreset.SECONDS_SCALE, SCHEMA + ".seconds_statistics",
                new Database(dataSource), new SampleTableSchema());
    }

    private static EventsWriter eventsWriter() {
        EventsWriter writer = new EventsWriter(null);
        StorageContext context = new StorageContext();
        context.setSchemaName(SCHEMA);
        context.setConnection(new Database(dataSource));
        context.setTarget(new TimestampedTableSql());
        writer.configure(context);
        return writer;
    }

    @Test
    void statisticsSegmentReadsBackAfterFirstAndLaterSaves() {
        SampleStore store = sampleStore();
        store.createTable();
        int time = ResolutionPreset.SECONDS_SCALE.floorToSegment(TimeUtil.nowSeconds());
        StatsStore segment = (StatsStore) store.createSegment(time, ResolutionPreset.SECONDS_SCALE);

        Device device = new Device();
        MonitoredField monitored = new MonitoredField();
        monitored.tagged = FieldLookup.getTaggedField(FIELD);
        DeviceProperty value = new IntWithDefaultProperty() {
        };
        value.bind(monitored, device);
        RecordListener page = (RecordListener) segment.getOrCreate(5).getPage(FIELD);
        value.value = 7;
        page.onRecord(null, time, 30, 0, value, 7);
        store.saveSegment(segment);
        value.value = 9;
        page.onRecord(null, time + 30, 30, 30, value, 9);
        store.saveSegment(segment);

        SampleStore reopened = sampleStore();
        reopened.loadLatest();
        StatsStore loaded = (StatsStore) reopened.getLatest();
        assertEquals(time, loaded.getPosition());
        assertEquals(List.of(5), new ArrayList<>(loaded.getBuckets().keySet()));
        ByteStream written = new ByteStream();
        segment.getBucket(5).writeTo(written, true);
        ByteStream read = new ByteStream();
        loaded.getBucket(5).writeTo(read, true);
        assertArrayEquals(written.toByteArray(), read.toByteArray());
        assertEquals(List.of(7, 9), values(loaded.getBucket(5).getStatsBuffer(FIELD)));
    }

    @Test
    void storedEventsAreLoadedPerDevice() {
        EventsWriter writer = eventsWriter();

        int yesterday = DayIndex.DAYS.floorToSegment(TimeUtil.nowSeconds()) - 86400;
        EventBatch batch = new EventBatch();
        batch.addEvent(new RebootEvent(3, yesterday + 10));
        batch.addEvent(new RebootEvent(4, yesterday + 20));
        writer.addEntry(0, DayIndex.DAYS, batch);
        BatchSlot slot = writer.queue.poll();
        writer.process(slot);
        assertEquals(List.of(yesterday + 10), storedTimes(writer, 3, yesterday));
        // a later save of the same day replaces its row
        batch.addEvent(new RebootEvent(3, yesterday + 30));
        writer.process(slot);
        assertEquals(List.of(yesterday + 10, yesterday + 30), storedTimes(writer, 3, yesterday));
    }

    @Test
    void todaysEventsOfSeveralDevicesAreAllAnswered() {
        EventsWriter writer = eventsWriter();
        int now = TimeUtil.nowSeconds();
        writer.onTreeEvent(new RebootEvent(3, now));
        writer.onTreeEvent(new RebootEvent(4, now));

        ByteStream request = new ByteStream();
        request.writeInt(3);
        request.writeLong(0);
        request.writeInt(4);
        request.writeLong(0);
        List<Integer> devIds = new ArrayList<>();
        for (SerialBlock segment : writer.parse(request.toByteArray()).values()) {
            for (DeviceEvent event : ((EventBatch) segment).getEvents()) {
                devIds.add(event.devId);
            }
        }
        assertEquals(List.of(3, 4), devIds);
    }

    @Test
    void credentialsSetAsAMapAreReadBack() {
        DeviceBlobStorage storage = new DeviceBlobStorage();
        StorageContext context = new StorageContext();
        context.setSchemaName(SCHEMA);
        context.setConnection(new Database(dataSource));
        context.setTarget(new DeviceBlobSqlScripts());
        storage.init(context);
        DeviceCredentials login = new DeviceCredentials(4);
        login.setUsername("admin");

        storage.setCredentialsMap(Map.of(4, login));
        assertEquals("admin", storage.getCredentialsMap().get(4).getUsername());
    }

    /** The event times of one device on one day, as the events store answers a client request. */
    private static List<Integer> storedTimes(EventsWriter writer, int devId, int day) {
        ByteStream request = new ByteStream();
        request.writeInt(devId);
        request.writeLong(ByteUtil.packLong(DayIndex.DAYS.id, day));
        Map<String, SerialBlock> answer = writer.parse(request.toByteArray());
        List<Integer> times = new ArrayList<>();
        for (SerialBlock segment : answer.values()) {
            for (DeviceEvent event : ((EventBatch) segment).getEvents()) {
                assertEquals(devId, event.devId);
                times.add(event.time);
            }
        }
        return times;
    }

    private static List<Integer> values(StatsBuffer buffer) {
        ByteStream in = buffer.getBuffer();
        int start = in.position;
        int length = in.readUnsignedShort();
        in.readInt();
        in.readUnsignedShort();
        List<Integer> values = new ArrayList<>();
        while (in.position < start + length) {
            values.add(in.readInt());
        }
        return values;
    }
}
