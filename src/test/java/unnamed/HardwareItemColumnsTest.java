package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.HardwareItem;

import java.util.Comparator;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class HardwareItemColumnsTest {

    @BeforeAll
    static void initDeviceProperties() {
        HardwareItem.initStaticProps();
        Device.initDeviceStaticProps();
    }

    @Test
    void managementStatusShowsTheStateKeptInConntime() {
        Device device = new Device();
        device.setConntime(1);
        assertEquals("enabled", new UnmsStatusColumn().getValueText(device));
        device.setConntime(7);
        assertEquals("", new UnmsStatusColumn().getValueText(device));
    }

    @Test
    void lastContactIsBlankBeforeTheFirstHeartbeatAndSortsFirst() {
        Device never = new Device();
        Device seen = new Device();
        seen.setLastTcpHeartbeatTime(1000);
        LastContactColumn column = new LastContactColumn();
        assertEquals("", column.getValueText(never));
        Comparator comparator = column.createComparator("lastContactTime");
        assertTrue(comparator.compare(never, seen) < 0);
    }
}
