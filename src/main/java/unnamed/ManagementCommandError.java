package unnamed;

import com.alvavia.ac.model.nodes.Device;

/**
 * Command failed on managed device error
 */
public class ManagementCommandError extends DeviceException {

    /**
     * Shadows the inherited device; the constructor sets it to the failed device.
     */
    private Device managedDevice;

    public ManagementCommandError(Device failedDevice) {
        super(failedDevice, "management_command_failed_error");
        setDevice(failedDevice);
        setParams(new Object[] {failedDevice.getNodeName()});
    }

    @Override
    public Device getDevice() {
        return managedDevice;
    }

    @Override
    public void setDevice(Device managedDevice) {
        this.managedDevice = managedDevice;
    }
}
