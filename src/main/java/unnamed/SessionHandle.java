package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.jcraft.jsch.ChannelExec;
import com.jcraft.jsch.HostKey;
import com.jcraft.jsch.HostKeyRepository;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.UserInfo;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * One SSH connection to a device, shared by every command session open on it. Each session that
 * takes the handle calls initialize once and isUnused once when it lets go; the connection is
 * dropped when the last one lets go. Credentials and the trusted host key come from the device's
 * stored credentials unless a session supplied its own.
 */
public class SessionHandle {
    static final int CONNECT_TIMEOUT = 20000;

    protected final Device device;
    protected final AbstractServerState context;
    protected volatile Session session;
    private int users;
    private String userName;
    private String password;
    private String pendingCommand;
    private int pendingFlags;

    public SessionHandle(Device device, AbstractServerState context) {
        this.device = device;
        this.context = context;
    }

    public Device getDevice() {
        return device;
    }

    public synchronized void initialize() {
        users++;
    }

    /**
     * Drops one user and reports whether none is left; the connection is closed then.
     */
    public synchronized boolean isUnused() {
        if (--users > 0) {
            return false;
        }
        disconnect();
        return true;
    }

    public synchronized void setCredentials(String userName, String password) {
        if (userName != null) {
            this.userName = userName;
            this.password = password;
        }
    }

    /**
     * The command runs once, right after the next connect.
     */
    public synchronized void setPendingCommand(String pendingCommand) {
        this.pendingCommand = pendingCommand;
    }

    public synchronized void setPendingFlags(int pendingFlags) {
        this.pendingFlags = pendingFlags;
    }

    public synchronized void connect() {
        if (session != null && session.isConnected()) {
            return;
        }
        session = open(device.getDomainOrIp(), device.getSshPort() == null ? 22 : device.getSshPort());
        if (pendingCommand != null) {
            String cmd = pendingCommand;
            pendingCommand = null;
            exec(cmd, OutputStream.nullOutputStream(), OutputStream.nullOutputStream(), null, CONNECT_TIMEOUT);
        }
    }

    public boolean isConnected() {
        Session s = session;
        return s != null && s.isConnected();
    }

    protected synchronized void disconnect() {
        if (session != null) {
            session.disconnect();
            session = null;
        }
    }

    /**
     * Opens and authenticates an SSH session to host:port as this handle's device.
     */
    protected Session open(String host, int port) {
        DeviceCredentials creds = context != null ? context.fetchItem(device.id) : null;
        String user = userName;
        String pass = password;
        if (user == null && creds != null) {
            user = creds.getUsername();
            pass = creds.getPassword();
        }
        try {
            JSch jsch = new JSch();
            if (creds != null && creds.getPrivateKey() != null) {
                jsch.addIdentity("device-" + device.id, creds.privateKey, creds.publicKey,
                        creds.passphrase == null ? null : creds.passphrase.getBytes());
            } else if (user == null || pass == null) {
                throw new SshAuthenticationError(device);
            }
            jsch.setHostKeyRepository(new StoredHostKey(creds));
            Session s = jsch.getSession(user, host, port);
            if (pass != null) {
                s.setPassword(pass);
            }
            // a stored key must match; without one the key seen now is stored
            s.setConfig("StrictHostKeyChecking", creds != null && creds.hasHostKey() ? "yes" : "no");
            s.setConfig("PreferredAuthentications", "publickey,password,keyboard-interactive");
            Loggers.sshLog.debug("connecting to " + device.getNodeName() + " at " + host + ":" + port);
            s.connect(CONNECT_TIMEOUT);
            return s;
        } catch (JSchException e) {
            String msg = String.valueOf(e.getMessage());
            if (msg.startsWith("Auth")) {
                throw new SshAuthenticationError(device);
            }
            if (msg.startsWith("HostKey has been changed")) {
                throw new SshHostKeyChangedError(device);
            }
            throw new UnexpectedSshError(e, device);
        }
    }

    /**
     * Runs one command in its own channel and returns its exit status, or -1 when the device did
     * not report one. A command still running after timeoutMs is abandoned with a
     * ResponseTimeoutError.
     */
    public int exec(String command, OutputStream out, OutputStream err, InputStream in, int timeoutMs) {
        ChannelExec channel = null;
        try {
            channel = (ChannelExec) session.openChannel("exec");
            channel.setCommand(command);
            channel.setInputStream(in);
            channel.setOutputStream(out, true);
            channel.setErrStream(err, true);
            channel.connect(CONNECT_TIMEOUT);
            long deadline = System.currentTimeMillis() + timeoutMs;
            while (!channel.isClosed()) {
                if (System.currentTimeMillis() > deadline) {
                    throw new ResponseTimeoutError(device);
                }
                Thread.sleep(20);
            }
            return channel.getExitStatus();
        } catch (JSchException e) {
            throw new UnexpectedSshError(e, device);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new ResponseTimeoutError(device);
        } finally {
            if (channel != null) {
                channel.disconnect();
            }
        }
    }

    /**
     * The device's stored host key: a device seen for the first time has its key stored, and a key
     * that differs from the stored one is reported as changed.
     */
    class StoredHostKey implements HostKeyRepository {
        final DeviceCredentials creds;

        StoredHostKey(DeviceCredentials creds) {
            this.creds = creds;
        }

        @Override
        public int check(String host, byte[] key) {
            if (creds == null || !creds.hasHostKey()) {
                return NOT_INCLUDED;
            }
            return Arrays.equals(creds.getHostKey(), key) ? OK : CHANGED;
        }

        @Override
        public void add(HostKey hostkey, UserInfo ui) {
            if (creds != null) {
                creds.setHostKey(java.util.Base64.getDecoder().decode(hostkey.getKey()));
                context.storeItem(creds);
            }
        }

        @Override
        public void remove(String host, String type) {
        }

        @Override
        public void remove(String host, String type, byte[] key) {
        }

        @Override
        public String getKnownHostsRepositoryID() {
            return "device-credentials";
        }

        @Override
        public HostKey[] getHostKey() {
            return new HostKey[0];
        }

        @Override
        public HostKey[] getHostKey(String host, String type) {
            return new HostKey[0];
        }
    }
}
