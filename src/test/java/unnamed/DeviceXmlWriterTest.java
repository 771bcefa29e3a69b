package unnamed;

import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class DeviceXmlWriterTest {
    /** A field's class attribute must name a class of the field's type: a VisibleMac is no Device. */
    @Test
    void aFieldOfAnotherClassIsRefused() {
        String xml = "<unnamed.VisibleMac><device class='unnamed.VisibleMac'/></unnamed.VisibleMac>";
        assertThrows(ClassCastException.class, () -> new DeviceXmlWriter().read(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))));
    }
}
