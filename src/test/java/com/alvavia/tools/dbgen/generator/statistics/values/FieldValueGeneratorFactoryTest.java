package com.alvavia.tools.dbgen.generator.statistics.values;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class FieldValueGeneratorFactoryTest {

    @Test
    void waveValuesStayWithinTheirRangeDespiteNoise() {
        FieldValueGenerator signal = FieldValueGeneratorFactory.create("signal");
        for (int i = 0; i < 500; i++) {
            double v = signal.getNextValue();
            assertTrue(v >= -78 && v <= -55, "signal " + v);
        }
    }

    @Test
    void byteCountersOnlyGrow() {
        FieldValueGenerator rx = FieldValueGeneratorFactory.create("wlanRxBytes");
        long last = 0;
        for (int i = 0; i < 500; i++) {
            long v = rx.getNextValueAsLong();
            assertTrue(v > last, v + " after " + last);
            last = v;
        }
    }

    @Test
    void unknownFieldIsRefused() {
        assertThrows(IllegalArgumentException.class, () -> FieldValueGeneratorFactory.create("uptime"));
    }
}
