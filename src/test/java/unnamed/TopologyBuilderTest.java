package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alvavia.ac.model.nodes.Device;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class TopologyBuilderTest {

    static Device device(int id) {
        Device d = new Device();
        d.id = id;
        d.setMac(String.format("02:00:00:00:00:%02X", id));
        d.setUpstreamIface("eth0");
        d.setVisibleMacs(new ArrayList<>());
        return d;
    }

    static void sees(Device from, Device other, String iface) {
        VisibleMac vm = new VisibleMac();
        vm.mac = other.getMac();
        vm.interfaceName = iface;
        vm.device = other;
        from.getVisibleMacs().add(vm);
    }

    @Test
    void eachDeviceGoesBelowTheNearestDeviceThatSeesItDownstream() {
        Device a = device(1);
        Device b = device(2);
        Device c = device(3);
        Device lone = device(4);
        sees(a, b, "ath0");
        sees(a, c, "ath0");
        sees(b, c, "ath0");
        sees(b, a, "eth0");
        sees(c, b, "eth0");
        Device root = device(100);
        Map<Integer, Integer> parents = new HashMap<>();

        new TopologyBuilder(null).placeRoots(List.of(a, b, c, lone), parents, root);

        assertEquals(Map.of(1, 100, 2, 1, 3, 2, 4, 100), parents);
    }

    @Test
    void theStartDeviceKeepsItsPlaceAndDevicesThatSeeEachOtherDownstreamGoUnderIt() {
        Device root = device(10);
        Device x = device(11);
        Device y = device(12);
        sees(root, x, "ath0");
        sees(root, y, "ath0");
        sees(x, y, "ath0");
        sees(y, x, "ath0");
        Map<Integer, Integer> parents = new HashMap<>();

        new TopologyBuilder(null).startFrom(root, List.of(x, y), parents);

        assertEquals(Map.of(11, 10, 12, 10), parents);
    }
}
