package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;

/**
 * Session handle for a device that is not reached directly: the SSH connection goes through a
 * local port forwarded over the session of its gateway device (the nearest flagged ancestor).
 */
public class SimulatedSessionHandle extends SessionHandle {
    private DeviceSessionTask gateway;
    private int tunnelPort;

    public SimulatedSessionHandle(Device device, AbstractServerState context) {
        super(device, context);
    }

    @Override
    protected Session open(String host, int port) {
        if (gateway == null) {
            gateway = new DeviceSessionTask(device.findSimulatedParent(), context);
        }
        gateway.connect();
        try {
            Session gatewaySession = gateway.session.session;
            if (tunnelPort != 0) {
                gatewaySession.delPortForwardingL(tunnelPort);
            }
            tunnelPort = gatewaySession.setPortForwardingL("127.0.0.1", 0, host, port);
        } catch (JSchException e) {
            throw new UnexpectedSshError(e, device);
        }
        return super.open("127.0.0.1", tunnelPort);
    }

    @Override
    protected synchronized void disconnect() {
        super.disconnect();
        if (gateway != null) {
            gateway.close();
            gateway = null;
            tunnelPort = 0;
        }
    }
}
