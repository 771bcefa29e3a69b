package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.alvavia.ac.model.nodes.Device;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class LiteStationQueryServerTest {
    static final byte[] MAC = {0x02, 0x00, 0x00, 0x0a, 0x0b, 0x0c};

    static byte[] field(int type, byte[] value) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(type);
        out.write(value.length >> 8);
        out.write(value.length);
        out.writeBytes(value);
        return out.toByteArray();
    }

    static byte[] field(int type, String value) {
        return field(type, value.getBytes(StandardCharsets.UTF_8));
    }

    static byte[] reply(byte[]... fields) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (byte[] f : fields) {
            body.writeBytes(f);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(1);
        out.write(0);
        out.write(body.size() >> 8);
        out.write(body.size());
        out.writeBytes(body.toByteArray());
        return out.toByteArray();
    }

    @Test
    void readsTheDeviceADiscoveryReplyDescribes() {
        byte[] macIp = {0x02, 0x00, 0x00, 0x0a, 0x0b, 0x0c, 10, 0, 0, 7};
        byte[] packet = reply(field(0x01, MAC), field(0x02, macIp), field(0x03, "XM.v6.1.7.32555.180914.1425"),
                field(0x0B, "tower-1"), field(0x0C, "XM"), field(0x0D, "backhaul"), field(0x0E, new byte[]{3}),
                field(0x14, "Sector 5"));

        Device device = LiteStationQueryServer.parseTlvPacket(packet, packet.length, "/10.0.0.7:10001");

        assertEquals("02:00:00:0A:0B:0C", device.getMac());
        assertEquals("10.0.0.7", device.getIp());
        assertEquals("tower-1", device.getHostname());
        assertEquals("XM", device.getPlatform());
        assertEquals("Sector 5", device.getProduct());
        assertEquals("backhaul", device.getEssid());
        assertEquals(3, device.getWmode());
        assertEquals(6, device.getFirmwareVersion().getMajor());
        assertEquals(1, device.getMacIpPairs().size());
        assertEquals("10.0.0.7", device.getMacIpPairs().get(0).ip);
    }

    @Test
    void withoutSourceTakesTheFirstListedAddress() {
        byte[] macIp = {0x02, 0x00, 0x00, 0x0a, 0x0b, 0x0c, (byte) 192, (byte) 168, 5, 20};
        byte[] packet = reply(field(0x02, macIp));

        Device device = LiteStationQueryServer.parseTlvPacket(packet, packet.length, null);

        assertEquals("02:00:00:0A:0B:0C", device.getMac());
        assertEquals("192.168.5.20", device.getIp());
        assertEquals(true, device.getFirmwareVersion().isUnknown());
    }

    @Test
    void ignoresWhatIsNotAReplyOrLiesPastItsLength() {
        assertNull(LiteStationQueryServer.parseTlvPacket(LiteStationQueryServer.PROBE, 4, "10.0.0.7"));
        byte[] packet = reply(field(0x0B, "x"), field(0x01, MAC));
        packet[3] = 4; // the declared length covers the hostname only
        assertNull(LiteStationQueryServer.parseTlvPacket(packet, packet.length, "10.0.0.7"));
        byte[] other = reply(field(0x01, MAC));
        other[0] = 2;
        assertNull(LiteStationQueryServer.parseTlvPacket(other, other.length, "10.0.0.7"));
    }
}
