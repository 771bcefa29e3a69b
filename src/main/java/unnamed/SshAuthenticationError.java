/*
 * Device exception for SSH authentication failure; it sets no message parameters.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;

/**
 * SSH authentication error
 */
public class SshAuthenticationError extends DeviceException {
    public SshAuthenticationError(Device failedDevice) {
        super(failedDevice, "ssh_authentication_error");
    }
}
