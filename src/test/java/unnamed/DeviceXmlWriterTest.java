package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class DeviceXmlWriterTest {
    /** A field's class attribute must name a class of the field's type: a VisibleMac is no Device. */
    @Test
    void aFieldOfAnotherClassIsRefused() {
        String xml = "<unnamed.VisibleMac><device class='unnamed.VisibleMac'/></unnamed.VisibleMac>";
        assertThrows(ClassCastException.class, () -> new DeviceXmlWriter().read(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))));
    }

    /** A text with an ampersand, a less-than sign or a line break reads back as it was written. */
    @Test
    void aTextWithMarkupOrALineBreakReadsBack() throws Exception {
        VisibleMac mac = new VisibleMac();
        mac.interfaceName = "R&D <mast>\nwest";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new DeviceXmlWriter().write(mac, out);
        VisibleMac read = (VisibleMac) new DeviceXmlWriter().read(new ByteArrayInputStream(out.toByteArray()));
        assertEquals(mac.interfaceName, read.interfaceName);
    }
}
