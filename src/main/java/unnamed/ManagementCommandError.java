package unnamed;

import com.alvavia.ac.model.nodes.Device;

/**
 * Command failed on managed device error
 */
public class ManagementCommandError extends DeviceException {

    /**
     * Shadows the inherited device: the constructor's device reaches only the superclass field, so
     * getDevice returns null until setDevice is called.
     */
    private Device managedDevice;

    public ManagementCommandError(Device failedDevice) {
        super(failedDevice, "management_command_failed_error");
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
