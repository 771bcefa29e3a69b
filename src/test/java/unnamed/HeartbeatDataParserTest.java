package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.jupiter.api.Test;

class HeartbeatDataParserTest {

    @Test
    void flattensNestedMembersAndSkipsArrays() {
        Map<String, String> args = HeartbeatDataParser.parse(
                "{\"firmwareVersion\":\"XW.v6.1\",\"uptime\":120,\"wireless\":{\"noise\":-95,\"freq\":5180},\"peers\":[1,2]}"
                        .getBytes(StandardCharsets.UTF_8));
        assertEquals("XW.v6.1", args.get("firmwareVersion"));
        assertEquals("120", args.get("uptime"));
        assertEquals("-95", args.get("noise"));
        assertEquals("5180", args.get("freq"));
        assertFalse(args.containsKey("peers"));
    }

    @Test
    void malformedDataThrows() {
        assertThrows(RuntimeException.class, () -> HeartbeatDataParser.parse("uptime=1".getBytes(StandardCharsets.UTF_8)));
    }
}
