package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Device events kept in day segments: written and read back.
 */
class EventSegmentsTest {

    private static List<String> describe(List<DeviceEvent> events) {
        List<String> result = new ArrayList<>();
        for (DeviceEvent e : events) {
            result.add(e.type + "/" + e.devId + "/" + e.time);
        }
        return result;
    }

    @Test
    void segmentReadsBackItsEventsCompressedOrNot() {
        EventBatch batch = new EventBatch();
        batch.addEvent(new RebootEvent(3, 1000));
        batch.addEvent(new RebootEvent(4, 1010));
        for (boolean raw : new boolean[] {true, false}) {
            ByteStream out = new ByteStream();
            batch.onStatusChanged(out, raw);
            EventBatch copy = new EventBatch();
            copy.readBody(new ByteStream(out.toByteArray()));
            assertEquals(List.of("1/3/1000", "1/4/1010"), describe(copy.getEvents()));
        }
    }
}
