/*
 * Device exception for a changed SSH host key; it sets no message parameters.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;

/**
 * SSH host key changed error
 */
public class SshHostKeyChangedError extends DeviceException {
    public SshHostKeyChangedError(Device lastDevice) {
        super(lastDevice, "ssh_host_key_changed_error");
    }
}
