package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.HardwareItem;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MemoryUsageDescriptorTest {

    @BeforeAll
    static void initDescriptors() {
        HardwareItem.initStaticProps();
        Device.initDeviceStaticProps();
    }

    private static Device deviceWithFreeMemory(int freeKb) {
        Device device = new Device();
        device.status = HardwareItem.STATUS_HEARTBEATING;
        device.totalMemory = 64 * 1024 * 1024;
        OnlineNullableIntProperty memFree = new OnlineNullableIntProperty();
        memFree.bind(null, device);
        memFree.value = freeKb;
        device.allProps.put("memFree~current", memFree);
        return device;
    }

    @Test
    void memoryUsageColumnReadsTheDevicesFreeMemory() {
        Device device = deviceWithFreeMemory(16 * 1024);
        assertEquals(75, device.getProperty("memUsage~current"));
    }

    @Test
    void unknownFreeMemoryGivesNoUsage() {
        Device device = deviceWithFreeMemory(-1);
        assertNull(device.getProperty("memUsage~current"));
        assertEquals("", device.getPropertyAsText("memUsage~current"));
        assertNull(device.getProperty("memUsage~30min"));
    }
}
