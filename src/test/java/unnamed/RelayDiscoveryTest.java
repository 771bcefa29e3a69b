package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alvavia.ac.model.nodes.Device;

import java.util.List;

import org.junit.jupiter.api.Test;

class RelayDiscoveryTest {

    @Test
    void readsTheDevicesARelayDeviceLists() {
        String json = "{\"devices\":[{\"hwaddr\":\"02-00-00-aa-bb-cc\",\"ipv4\":\"10.1.1.9\",\"hostname\":\"ap-east\","
                + "\"product\":\"Sector\",\"wmode\":3,\"essid\":\"link\"},{\"ipv4\":\"10.1.1.10\"}]}";

        List<Device> devices = RelayDiscovery.parseDevices(json);

        assertEquals(1, devices.size());
        Device d = devices.get(0);
        assertEquals("02:00:00:AA:BB:CC", d.getMac());
        assertEquals("10.1.1.9", d.getIp());
        assertEquals("ap-east", d.getHostname());
        assertEquals(3, d.getWmode());
        assertEquals("10.1.1.9", d.getMacIpPairs().get(0).ip);
        assertEquals(true, d.getFirmwareVersion().isUnknown());
    }
}
