package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class DevicePanelTest {

    @Test
    void theDefaultLayoutIsTabbedAndTheDeviceLayoutIsNot() {
        assertTrue(DevicePanel.isTabbed(DevicePanel.DEFAULT_LAYOUT));
        assertFalse(DevicePanel.isTabbed(DevicePanel.toggleMode(DevicePanel.DEFAULT_LAYOUT)));
    }
}
