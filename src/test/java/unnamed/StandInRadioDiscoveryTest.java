package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.HardwareItem;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import radio.StandInRadio;

/** The server's range scans, over UDP and over TCP, find the stand-in radio at its loopback address. */
class StandInRadioDiscoveryTest {

    @BeforeAll
    static void describeDevices() {
        HardwareItem.initStaticProps();
        Device.initDeviceStaticProps();
    }

    @Test
    void rangeScansFindTheRadio(@TempDir Path dir) throws Exception {
        try (StandInRadio radio = StandInRadios.start(dir, "name=roof-ap", "ssid=backhaul", "platform=R5N-GPS")) {
            AbstractServerState server = new AbstractServerState() {
                @Override
                public int nextId() {
                    return 0;
                }
            };
            List<Device> found = new ArrayList<>();
            List<String> probed = new ArrayList<>();
            DiscoveryListener listener = new DiscoveryListener() {
                public void onDeviceFound(Device device) {
                    found.add(device);
                }

                public void onAddressProbed(String address) {
                    probed.add(address);
                }

                public boolean isCanceled() {
                    return false;
                }
            };
            List<String> range = List.of(radio.getAddress());

            List<Device> udp = Discovery.discoverWithSettings(range, listener, server);
            List<Device> tcp = Discovery.scanKnownAddresses(range, listener, server);

            for (List<Device> devices : List.of(udp, tcp)) {
                assertEquals(1, devices.size());
                Device device = devices.get(0);
                assertEquals(radio.getMac(), device.getMac());
                assertEquals(radio.getAddress(), device.getIp());
                assertEquals("roof-ap", device.getHostname());
                assertEquals("backhaul", device.getEssid());
                assertEquals("R5N-GPS", device.getPlatform());
            }
            assertEquals(List.of(radio.getAddress(), radio.getAddress()), probed);
            assertEquals(2, found.size());
        }
    }
}
