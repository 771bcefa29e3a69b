/*
 * open() takes the device's handle from a static map under its lock, creating a simulated or a
 * regular one if absent. It then primes the handle with this task's credentials and any pending
 * command, and connects it. close() removes the map entry only when the handle reports itself
 * unused.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;

import java.util.HashMap;
import java.util.Map;

/**
 * Shares one session handle per device among command sessions.
 */
public class DeviceSessionTask extends CommandSession {
    private static final Map<Integer, SessionHandle> SESSIONS = new HashMap<Integer, SessionHandle>();

    public DeviceSessionTask(final Device device, final AbstractServerState context) {
        super(device, context);
    }

    @Override
    protected void open() {
        final int deviceID = device.id;
        if (session == null) {
            synchronized (SESSIONS) {
                // The map is keyed by device id alone, so an existing handle is reused whichever
                // type this condition now selects.
                if (!device.isConnectsDirectly() && device.findSimulatedParent() != null) {
                    session = SESSIONS.computeIfAbsent(deviceID, id -> new SimulatedSessionHandle(device, context));
                } else {
                    session = SESSIONS.computeIfAbsent(deviceID, id -> new SessionHandle(device, context));
                }
                // Every opening task re-initializes the shared handle and overwrites its
                // credentials with its own.
                session.initialize();
                session.setCredentials(userName, password);
                if (pendingCommand != null) {
                    session.setPendingCommand(pendingCommand);
                    session.setPendingFlags(pendingFlags);
                }
            }
        }
        // Connect runs outside the lock and on every open, including when session was already set.
        session.connect();
    }

    @Override
    public void close() {
        if (session != null) {
            try {
                synchronized (SESSIONS) {
                    if (session.isUnused()) {
                        SESSIONS.remove(session.getDevice().id);
                    }
                }
            } catch (Throwable ex) {
                logError("failed closing session " + ex);
            } finally {
                // Cleared even when cleanup throws, so the next open fetches the handle again.
                session = null;
            }
        }
    }

}
