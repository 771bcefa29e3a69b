/*
 * Opens a JSch SSH session for a device from a private key path and an SSH tunnel port.
 */
package unnamed;

import com.jcraft.jsch.Session;
import com.alvavia.ac.model.nodes.Device;

public interface SessionFactory {

    Session openSession(Device device, String privateKeyPath, int sshTunnelPort);
}
