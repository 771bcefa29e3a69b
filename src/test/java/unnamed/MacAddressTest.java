package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class MacAddressTest {

    @Test
    void parsedAddressRoundTripsThroughItsLongForm() {
        long mac = MacAddress.parseToLong("00:27:22:aa:bb:cc");
        assertEquals(0x002722AABBCCL, mac);
        assertEquals("00:27:22:AA:BB:CC", MacAddress.formatMac(mac));
        assertEquals(MacAddress.parse("00:27:22:aa:bb:cc"), MacAddress.fromLong(mac));
    }

    @Test
    void rejectsAddressesWithoutSixParts() {
        assertThrows(IllegalArgumentException.class, () -> MacAddress.parse("00:27:22:aa:bb"));
        assertThrows(IllegalArgumentException.class, () -> MacAddress.fromBytes(new byte[5]));
    }
}
