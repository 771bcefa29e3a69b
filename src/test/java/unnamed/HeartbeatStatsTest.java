package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.HardwareItem;
import com.alvavia.ac.model.nodes.MonitoredField;
import com.alvavia.ac.statstracker.TaggedField;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Device heartbeats, as the heartbeat servlet queues them, turned into device statistics on the
 * server and on the client.
 */
class HeartbeatStatsTest {
    private static final int FIELD = 9101;
    private static final int DEV = 41;
    private static TaggedField field;

    @BeforeAll
    static void registerField() {
        AppVersionLoader.initDevices();
        field = new TaggedField();
        field.id = FIELD;
        field.name = "testCounter";
        field.sizeBytes = 4;
        field.units = UnitFormatter.NONE;
        FieldLookup.addTagged(field);
    }

    private static Device device() {
        Device device = new Device();
        device.id = DEV;
        device.setHeartbeatInterval(30);
        MonitoredField monitored = new MonitoredField(field, FieldRegistry.FLAG_8);
        DeviceProperty value = new IntWithDefaultProperty() {
        };
        value.bind(monitored, device);
        device.monitoredValues = new ArrayList<>(Collections.singletonList(value));
        return device;
    }

    private static AbstractServerState serverWith(Device device) {
        AbstractServerState state = new AbstractServerState() {
            @Override
            public int nextId() {
                return 0;
            }
        };
        state.nodesById.put(device.id, device);
        return state;
    }

    /** One record as the heartbeat servlet writes it: field 0 carries the value. */
    private static RepositoryEntry heartbeat(Device device, int time, FieldWriter fields) {
        RecordBatch batch = new RecordBatch();
        Map<String, String> args = new HashMap<>();
        args.put("uptime", "100");
        batch.writeRecord(device, time, 17, fields, args);
        return batch.getEntries().get(0);
    }

    private static RepositoryEntry heartbeat(Device device, int time, int value) {
        return heartbeat(device, time, (d, out, args) -> {
            out.writeByte(0);
            out.writeInt(value);
        });
    }

    /** The values of the first sample group of a seconds-scale buffer. */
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

    @Test
    void recordFieldsReachTheUpdaterWithTimeSincePreviousRecord() {
        Device device = device();
        List<int[]> calls = new ArrayList<>();
        DeviceUpdaterBase updater = new DeviceUpdaterBase(serverWith(device)) {
            @Override
            public boolean accepts(int devId) {
                return true;
            }

            @Override
            public void beginDevice(int time, Device d) {
            }

            @Override
            public void onField(ByteStream in, int time, int delta, DeviceProperty property) {
                calls.add(new int[] {time, delta, property.readValue(in)});
            }
        };
        updater.process(heartbeat(device, 1000, 7));
        updater.process(heartbeat(device, 1030, 9));
        // an index past the device's values ends the record
        updater.process(heartbeat(device, 1060, (d, out, args) -> {
            out.writeByte(0);
            out.writeInt(11);
            out.writeByte(3);
            out.writeInt(99);
        }));
        Device unknown = device();
        unknown.id = DEV + 1;
        updater.process(heartbeat(unknown, 1090, 5));
        // a value not reported for statistics (a name, a MAC) is only read into the device
        DeviceProperty mode = new IntWithDefaultProperty() {
        };
        mode.bind(new MonitoredField(field, 0), device);
        device.monitoredValues.add(mode);
        updater.process(heartbeat(device, 1120, (d, out, args) -> {
            out.writeByte(1);
            out.writeInt(5);
            out.writeByte(0);
            out.writeInt(13);
        }));

        assertEquals(5, mode.getIntValue());
        assertEquals(4, calls.size());
        assertArrayEquals(new int[] {1000, 0, 7}, calls.get(0));
        assertArrayEquals(new int[] {1030, 30, 9}, calls.get(1));
        assertArrayEquals(new int[] {1060, 30, 11}, calls.get(2));
        assertArrayEquals(new int[] {1120, 60, 13}, calls.get(3));
    }

    private static ResolutionPreset tracker(Device device) {
        ResolutionPreset tracker = new ResolutionPreset(serverWith(device)) {
            @Override
            public void onStart() {
            }

            @Override
            public void onStop() {
            }
        };
        tracker.initScales();
        tracker.setSegmentStates(new HashMap<>());
        return tracker;
    }

    /** The times and values of the points, in turn. */
    private static List<Integer> points(IntPairBuffer points) {
        points.rewind();
        List<Integer> seen = new ArrayList<>();
        while (points.advance()) {
            seen.add(points.key());
            seen.add(points.value());
        }
        return seen;
    }

    @Test
    void clientUptimeCountsFromTheLastHeartbeat() {
        Device device = device();
        device.status = HardwareItem.STATUS_HEARTBEATING;
        HeartbeatTimeCounter uptime = new HeartbeatTimeCounter();
        uptime.bind(new MonitoredField(field, 0), device);
        device.monitoredValues.add(uptime);
        int t = TimeUtil.currentTimestamp - 30;
        // no chart has asked for the device, so it is not tracked; its values are still read
        tracker(device).addEntry(heartbeat(device, t, (d, out, args) -> {
            out.writeByte(0);
            out.writeInt(7);
            out.writeByte(1);
            out.writeInt(100);
        }));
        assertEquals(t, device.lastTcpHeartbeatTime);
        assertEquals(UnitFormatter.formatDuration(100 + TimeUtil.currentTimestamp - t), uptime.getValueText(device));
    }

    @Test
    void clientTrackerChartsHeartbeatsAndItsSegmentReadsBack() {
        Device device = device();
        ResolutionPreset tracker = tracker(device);
        int t0 = ResolutionPreset.SECONDS_SCALE.floorToSegment(TimeUtil.nowSeconds()) + 60;
        // a device is tracked from its first query on
        assertEquals(0, tracker.query(DEV, FIELD, t0, t0 + 100, ResolutionPreset.SECONDS_SCALE).size());
        tracker.addEntry(heartbeat(device, t0, 7));
        tracker.addEntry(heartbeat(device, t0 + 30, 9));

        assertEquals(List.of(t0, 7, t0 + 30, 9), points(tracker.query(DEV, FIELD, t0, t0 + 100, ResolutionPreset.SECONDS_SCALE)));

        StatsSegment segment = (StatsSegment) tracker.firstScale.last();
        ByteStream written = new ByteStream();
        segment.onStatusChanged(written, true);
        StatsSegment copy = new StatsSegment();
        copy.init(segment.startIndex, ResolutionPreset.SECONDS_SCALE);
        copy.readBody(new ByteStream(written.toByteArray()));
        assertEquals(List.of(7, 9), values(copy.getDevStats(DEV).getStatsBuffer(FIELD)));
        ByteStream again = new ByteStream();
        copy.onStatusChanged(again, true);
        assertArrayEquals(written.toByteArray(), again.toByteArray());
    }
}
