/*
 * Device exception for a failed provisioning, with the device's node name as its parameter.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;

public class ProvisioningError extends DeviceException {
    public ProvisioningError(Device device) {
        super(device, "failed_to_provision_device_error");
        setParams(new Object[] {device.getNodeName()});
    }
}
