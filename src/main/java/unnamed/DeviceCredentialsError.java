/*
 * Device exception that carries the caller's message code plus a MAC and an SSH host key type. The
 * constructor pairs the two values into a MacPlatformPair, which getCredentials returns.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;

/**
 * Managed device changed credentials error
 */
public class DeviceCredentialsError extends DeviceException {
    private MacPlatformPair credentials;

    public DeviceCredentialsError(Device failedDevice, String analyticsEventName, String mac, String
      sshHostKeyType) {
        super(failedDevice, analyticsEventName);
        credentials = new MacPlatformPair(mac, sshHostKeyType);
    }

    public MacPlatformPair getCredentials() {
        return credentials;
    }
}
