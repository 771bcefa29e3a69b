package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The stand-in radio's heartbeats reach the heartbeat servlet; the server's record flush gives
 * the device its field values and the statistics writer stores them, to be read back from the
 * database.
 */
class StandInRadioHeartbeatTest {

    @Test
    void heartbeatsBecomeFieldValuesAndStoredStatistics(@TempDir Path dir) throws Exception {
        try (StandInServer s = new StandInServer(dir)) {
            int first = waitForHeartbeatAfter(s, 0);
            waitForHeartbeatAfter(s, first);

            s.controller.flushRecords();

            DeviceProperty memFree = value(s, "memFree");
            assertTrue(memFree.getIntValue() > 0);
            s.statistics.close();
            SampleStore stored = new SampleStore(ResolutionPreset.SECONDS_SCALE, s.schema + ".seconds_statistics",
                    new Database(s.dataSource), new SampleTableSchema());
            stored.loadLatest();
            StatsStore segment = (StatsStore) stored.getLatest();
            List<Integer> stats = values(segment.getBucket(s.device.id).getStatsBuffer(memFree.field.tagged.id));
            assertEquals(memFree.getIntValue(), stats.get(stats.size() - 1));
        }
    }

    private static int waitForHeartbeatAfter(StandInServer s, int time) throws InterruptedException {
        for (int i = 0; i < 100 && s.device.getLastTcpHeartbeatTime() <= time; i++) {
            Thread.sleep(100);
        }
        assertTrue(s.device.getLastTcpHeartbeatTime() > time, "no heartbeat arrived");
        return s.device.getLastTcpHeartbeatTime();
    }

    private static DeviceProperty value(StandInServer s, String name) {
        for (DeviceProperty value : s.device.monitoredValues) {
            if (name.equals(value.field.tagged.name)) {
                return value;
            }
        }
        throw new AssertionError("no field " + name);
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
