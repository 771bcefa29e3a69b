package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvavia.ac.model.nodes.MonitoredField;
import com.alvavia.ac.statstracker.MetaField;
import com.alvavia.ac.statstracker.TaggedField;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class FieldRegistryExtractionTest {

    /**
     * The AirFiberMonitor registry, with tagged fields made from the field definitions instead of being
     * asked from a running server.
     */
    static class LocalRegistry extends AirFiberMonitor {
        @Override
        protected MonitoredField createMonitoredField(MetaField field, String ni, int flags, Collection<MonitoredField> array) {
            return tag(field, ni, flags, array);
        }
    }

    /** The AirMaxStatsSource registry, which has the capacity fields that AirFiberMonitor lacks. */
    static class LocalAirMaxRegistry extends AirMaxStatsSource {
        @Override
        protected MonitoredField createMonitoredField(MetaField field, String ni, int flags, Collection<MonitoredField> array) {
            return tag(field, ni, flags, array);
        }
    }

    static MonitoredField tag(MetaField field, String ni, int flags, Collection<MonitoredField> array) {
        TaggedField tagged = new TaggedField();
        tagged.kind = field.kind;
        tagged.name = field.name;
        tagged.interfaceName = ni;
        tagged.units = field.units;
        tagged.monitoredValuePrototype = field.monitoredValuePrototype;
        MonitoredField monitored = new MonitoredField(tagged, flags);
        array.add(monitored);
        return monitored;
    }

    private static MonitoredField monitor(String name) {
        return monitor(new LocalRegistry(), name);
    }

    private static MonitoredField monitor(FieldRegistry registry, String name) {
        registry.defineFields();
        List<MonitoredField> fields = new ArrayList<>();
        registry.addMonitoredFields(name, fields);
        return fields.get(0);
    }

    /** Runs the field's extractor on the heartbeat and reads the result into a fresh value. */
    private static int extractAndRead(String name, Map<String, String> heartbeat) {
        return extractAndRead(monitor(name), heartbeat);
    }

    private static int extractAndRead(MonitoredField field, Map<String, String> heartbeat) {
        ByteStream stream = new ByteStream();
        assertTrue(field.agentFormatExtractor.extract(heartbeat, stream, field.tagged.interfaceName, 1));
        return field.tagged.monitoredValuePrototype.copy().readValue(stream);
    }

    @Test
    void heartbeatValuesAreReadIntoTheirFields() {
        assertEquals(-65, extractAndRead("signal", Map.of("signal", "-65")));
        assertEquals(86400, extractAndRead("uptime", Map.of("uptime", "86400")));
        // the connection count goes first, then the distance
        assertEquals(1200, extractAndRead("distance", Map.of("wlanConnections", "3", "distance", "1200")));
    }

    @Test
    void wdsAndChannelScanFlagsPickTheirBitsOfTheStatusFlags() {
        assertEquals(1, extractAndRead("wdsFlag", Map.of("status_flags", "4")));
        assertEquals(0, extractAndRead("channelScanListFlag", Map.of("status_flags", "4")));
        assertEquals(1, extractAndRead("channelScanListFlag", Map.of("status_flags", "12")));
    }

    @Test
    void capacityIsScaledButAMissingReadingStaysMinusOne() {
        assertEquals(150000, extractAndRead(monitor(new LocalAirMaxRegistry(), "downlinkCap"), Map.of("wlanDownlinkCapacity", "150")));
        assertEquals(-1, extractAndRead(monitor(new LocalAirMaxRegistry(), "uplinkCap"), Map.of()));
    }

    @Test
    void cpuUsageIsRoundedAndSkippedWhenNotReported() {
        assertEquals(38, extractAndRead("cpuUsage", Map.of("cpuUsage", "37.6")));
        MonitoredField field = monitor("cpuUsage");
        ByteStream stream = new ByteStream();
        assertFalse(field.agentFormatExtractor.extract(Map.of(), stream, null, 1));
        assertEquals(0, stream.limit);
    }
}
