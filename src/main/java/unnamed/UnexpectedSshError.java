/*
 * Device exception for an unexpected SSH failure, carrying the cause's message and the device's
 * node name.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;

public class UnexpectedSshError extends DeviceException {
    public UnexpectedSshError(Throwable e, Device errDevice) {
        super(errDevice, "unexpected_ssh_error");
        setParams(new Object[] {e.getMessage(), errDevice.getNodeName()});
    }
}
