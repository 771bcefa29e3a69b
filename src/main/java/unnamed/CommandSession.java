package unnamed;

import com.alvavia.ac.model.nodes.Device;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Runs shell commands on one device over SSH. The connection is opened on first use and released
 * by close; commands report the remote exit status, 0 (SUCCESS) meaning success.
 */
public class CommandSession implements AutoCloseable {
    public static final int SUCCESS = 0;

    protected final Device device;
    protected final AbstractServerState context;
    protected SessionHandle session;
    protected String pendingCommand;
    protected int pendingFlags;
    protected String userName;
    protected String password;

    public CommandSession(Device device, AbstractServerState context) {
        this.device = device;
        this.context = context;
    }

    public Device getDevice() {
        return device;
    }

    /**
     * Logs in with these credentials instead of the device's stored ones.
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void connect() {
        open();
    }

    protected void open() {
        if (session == null) {
            session = new SessionHandle(device, context);
            session.initialize();
            session.setCredentials(userName, password);
        }
        session.connect();
    }

    @Override
    public void close() {
        if (session != null) {
            session.isUnused();
            session = null;
        }
    }

    public int execute(String command, OutputStream out, OutputStream err, int timeoutMs) {
        open();
        Loggers.sshLog.debug("executing on " + device.getNodeName() + ": " + command);
        return session.exec(command, out, err, null, timeoutMs);
    }

    public int execute(String command, StringBuilder out, int timeoutMs) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int result = execute(command, bytes, bytes, timeoutMs);
        out.append(bytes.toString(StandardCharsets.UTF_8));
        return result;
    }

    public int execute(String command, int timeoutMs) {
        return execute(command, OutputStream.nullOutputStream(), OutputStream.nullOutputStream(), timeoutMs);
    }

    public int executeCommand(String command, StringBuilder out, int timeoutMs) {
        return execute(command, out, timeoutMs);
    }

    /**
     * Returns what the command printed.
     */
    public String executeCommand(String command, int timeoutMs) {
        StringBuilder out = new StringBuilder();
        execute(command, out, timeoutMs);
        return out.toString();
    }

    /**
     * Writes data to a file on the device, replacing it.
     */
    public void writeRemoteFile(byte[] data, String path) {
        open();
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        int result = session.exec("cat > '" + path.replace("'", "'\\''") + "'", OutputStream.nullOutputStream(), err,
                new ByteArrayInputStream(data), 120000);
        if (result != SUCCESS) {
            throw new FileTransferError(err.toString(StandardCharsets.UTF_8), device);
        }
    }

    protected void logError(String msg) {
        Loggers.sshLog.error(msg);
    }
}
