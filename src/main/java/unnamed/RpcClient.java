package unnamed;

import com.alvavia.ac.backend.AirServerLauncher;
import com.alvavia.ac.backend.BuildVersion;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jetty.util.log.Log;
import org.eclipse.jetty.websocket.client.ClientUpgradeRequest;
import org.eclipse.jetty.websocket.client.WebSocketClient;

public class RpcClient extends SecureChannel {
    private static final int MILLIS_PER_SECOND = 1000;
    /**
     * Static, so it applies to every client. When false, a build mismatch in handshake ends with a
     * ProtocolError instead of downloading an update.
     */
    public static boolean autoUpdateEnabled = true;
    /**
     * Chooses the pause between response checks in invoke: 50 ms when true, 1000 ms when false.
     * With the slow setting, each waiting call can take up to a second longer than the reply
     * itself.
     */
    public static boolean fastPolling = true;
    private String host;
    private int port;
    /**
     * Next number for exported client objects; starting at 1 makes the first name cref-1. It is
     * only read and incremented under the objectRefs lock.
     */
    private int crefCounter = 1;
    /**
     * Cache for getProxy, keyed by the server-side reference, so each ref maps to a single proxy
     * instance.
     */
    public Map<String, Object> proxies = new HashMap<>();
    /**
     * Client objects the server may call back, keyed by the names objectToName hands out; every
     * access here synchronizes on the map itself.
     */
    public final Map<String, Object> objectRefs = new HashMap<>();
    /**
     * invoke holds this for the whole send-and-wait, so only one call is in flight and the
     * response fields below always belong to that call.
     */
    public Object responseLock = new Object();
    /**
     * Written by the reader thread and polled by the calling thread, hence volatile.
     */
    private volatile Object response;
    private volatile boolean responseReady;
    /**
     * Non-null only while a caller waits. receiveLoop drops code-11 results that arrive while it
     * is null and interrupts it when the connection fails.
     */
    private volatile Thread callingThread;
    private Thread readerThread;
    /**
     * Set together with responseReady on connection failure, so the waiting caller throws instead
     * of returning a null response.
     */
    private volatile boolean invocationFailed;
    private Runnable disconnectHandler;
    /**
     * Wall-clock milliseconds at which receiveLoop last got a packet.
     */
    private long lastReadTime;
    private WebSocketClient webSocketClient;
    /**
     * Replaced in negotiateCrypt by a codec built from the flags offered in the code-19 packet.
     */
    private BinaryCodec session = BinaryCodec.create();
    /**
     * Filled from the server's code-20 reply; handshake compares its name with the build the
     * client expects.
     */
    private ConfigRecord versionInfo = new ConfigRecord();
    {
        // Null until the server has sent its version (code 20); a resumed session gets none.
        versionInfo.name = null;
    }

    /**
     * crypto supplies the user name, password hash, stored proof and session keys. For the
     * auto-update path it must also be a ClientUpdater, or the cast in handshake fails.
     */
    public RpcClient(String host, int port, CryptoSession crypto) {
        this.host = host;
        this.port = port;
        this.crypto = crypto;
    }

    public boolean isConnected() {
        return this.connection != null;
    }

    /**
     * Leaves host and port unset until configure is called; crypto is not set by this constructor.
     */
    public RpcClient() {
        logDebug("rpc ctor(2)");
    }

    public void configure(String host, int port) {
        this.host = host;
        this.port = port;
        logDebug("RpcClient options: host: [" + host + "] port: [" + port + "]");
    }

    @Override
    protected Object findClientObject(String name) {
        Object proxy;
        synchronized(this.objectRefs) {
            proxy = this.objectRefs.get(name);
        }
        return proxy;
    }

    @Override
    protected String objectToName(Object object) {
        String ref;
        synchronized(this.objectRefs) {
            ref = "cref-" + this.crefCounter++;
            this.objectRefs.put(ref, object);
        }
        return ref;
    }

    @Override
    protected Object createClientProxy(Method method, String name) {
        throw new RuntimeException("createClientProxy() should not be called on the client-side");
    }

    @Override
    public void startReader() {
        try {
            super.startReader();
            ClientUpgradeRequest request = new ClientUpgradeRequest();
            this.webSocketClient.connect(this.connection, new URI(this.buildUrl(this.host, this.port)), request).get();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    private String buildUrl(String host, int port) {
        return "ws://" + host + ":" + port + "/rpc";
    }

    /**
     * The order matters. The WebSocket client must be started before startReader connects.
     * handshake reads its replies directly, so the reader thread that consumes packets is started
     * only after handshake succeeds.
     */
    public void start() {
        this.partyName = "RPC-Client";
        String fileLogName = ((FileLog)Loggers.HTTPD_LOG).getName();
        // Sends Jetty's own log output to a QuietLogger named after the HTTPD file log.
        Log.setLog(new QuietLogger(fileLogName));
        this.webSocketClient = new WebSocketClient();
        // Removes the binary message size cap, so large replies such as the update jar are
        // accepted.
        this.webSocketClient.getPolicy().setMaxBinaryMessageSize(Integer.MAX_VALUE);
        this.connection = new WebSocketConnection();
        try {
            this.webSocketClient.start();
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
        try {
            this.startReader();
            this.handshake();
        } catch (Throwable e) {
            // A failed connect or handshake stops the WebSocket client, whose threads would keep the JVM alive.
            try {
                this.webSocketClient.stop();
            } catch (Exception ignored) {
            }
            throw e;
        }
        this.logDebug("handshake performed OK");
        this.readerThread = new Thread(() -> {
            this.readerThread.setName("RPC-Client socket reader");

            try {
                // Only IOException is handled inside receiveLoop. Any other failure is logged here
                // and ends the thread without clearing the connection or running the disconnect
                // handler.
                this.receiveLoop();
            } catch (Exception ex) {
                this.logError("Server response parsing error.", ex);
            }

        });
        this.readerThread.start();
    }

    @Override
    protected boolean isReady() {
        return false;
    }

    /**
     * Reads packets forever on the reader thread. A code-15 packet is turned into an IOException,
     * so it takes the same disconnect path as a real read failure.
     */
    public void receiveLoop() {
        try {
            while(true) {
                StatusRecord packet = this.receivePacket(-1);
                this.lastReadTime = System.currentTimeMillis();
                if (packet.code == 15) {
                    throw new IOException();
                }

                // Packets with the connected flag set are rejected by throwing
                // InvalidMagicException.
                if (packet.connected) {
                    throw new InvalidMagicException();
                }

                switch(packet.code) {
                    // Reply to the pending invoke. It is stored only while a caller waits, so a
                    // reply that arrives after the caller gave up is dropped.
                    case 11:
                        if (this.callingThread != null) {
                            this.response = this.readResult(packet);
                            this.responseReady = true;
                        }
                        break;
                    // Call from the server to a client object; bit 0 of packet.type is passed to
                    // invokeLocal as its flag.
                    case 12:
                        this.invokeLocal(this.parseRequest(packet), (packet.type & 1) != 0);
                        break;
                    default:
                        this.protocolError("unexpected type of response-packet received: " + packet.code);
                }
            }
        } catch (IOException e) {
            // Flushes and drops the connection, so isConnected and invoke treat it as lost. Then
            // it releases a waiting caller by marking the call ready and failed before the
            // interrupt, so the caller sees the failure whether it is sleeping or between checks.
            try {
                if (this.connection != null) {
                    this.connection.flush();
                }

                this.connection = null;
            } catch (Throwable ignored) {
            }

            this.responseReady = true;
            this.invocationFailed = true;
            if (this.callingThread != null) {
                this.callingThread.interrupt();
            }

            this.logDebug("IO exception while reading packets from server " + e);
            if (this.disconnectHandler != null) {
                this.disconnectHandler.run();
            }

        }
    }

    /**
     * Loops until the server accepts request 3. Without a stored proof it negotiates fresh keys;
     * otherwise it reuses the proof to derive encryptionKey. Success needs a reply that is neither
     * connected-flagged nor code 15 and, when the server sent a version, a build match. On
     * rejection the stored keys are cleared. A version mismatch either throws or auto-updates. A
     * rejected fresh login throws InvalidCredentialsException, and otherwise the connection is
     * reopened and the loop retries.
     */
    private void handshake() {
        // Becomes true once keys were negotiated in this call; a rejection after that is final
        // rather than retried.
        boolean firstLogin = false;

        while(true) {
            if (this.crypto.getProof() == null) {
                if (!this.negotiateCrypt()) {
                    throw new InvalidCredentialsException();
                }

                firstLogin = true;
            } else {
                this.proof = this.crypto.getProof();
                this.encryptionKey = this.crypto.encrypt(this.proof);
            }

            this.sendRequest(3, true, this.session, this.createHandshakeParams());
            StatusRecord updateResult = this.receivePacket(-1);
            if (!updateResult.connected && updateResult.code != 15 && (this.versionInfo.name == null || this.matchesServerBuild(this.crypto.getHost()))) {
                return;
            }

            this.crypto.setSessionKey((byte[])null, (byte[])null);
            if (this.versionInfo.name != null && !this.matchesServerBuild(this.crypto.getHost())) {
                // True when the server's version sorts before the build this client expects; the
                // error thrown below treats this as an older server, which cannot be auto-updated.
                boolean versionMismatch = this.isServerNewer(this.crypto.getHost());
                // Auto-update runs only if it is enabled both here and by the server's enabled
                // flag, and the server is not older.
                if (!autoUpdateEnabled || !this.versionInfo.enabled || versionMismatch) {
                    this.close();
                    if (versionMismatch) {
                        throw new ProtocolError("Connection to older server version is not supported. \nUpgrade server to match client version or downgrade client manually.");
                    }

                    throw new ProtocolError("Please, upgrade client to version " + this.versionInfo.name + " manually.");
                }

                this.logDebug("VERSIONS did not match: server's compatibility version is : " + this.versionInfo.name + " expecting server-build " + this.crypto.getHost() + ", actual server-build is " + this.versionInfo.name);
                this.logDebug("starting auto-update ...");
                ClientUpdater updater = (ClientUpdater)this.crypto;
                updater.showMessage("Downloading client updates (new version: " + this.versionInfo.name + ")", true);
                // Packet 17 asks for the update. Field 1 of the reply is a map holding the jar
                // bytes under upjar:ac.jar and a string under upver.
                this.sendPacket(17, false, (BinarySerializable)null);
                StatusRecord updateResponse = this.receivePacket(-1);
                this.session.setBufferRange(updateResponse.message.getData(), updateResponse.message.position, updateResponse.message.remaining());
                Map<String, Object> fields = (Map)this.session.getField(1);
                byte[] updateJar = (byte[])fields.get("upjar:ac.jar");
                String signature = (String)fields.get("upver");
                // The connection is closed before the jar is handed to the updater; afterwards the
                // loop still runs the checks below.
                this.close();
                updater.initialize(updateJar, signature, (String)null);
            }

            // Reached after an auto-update as well as on a plain rejection; a login that was just
            // negotiated is not retried.
            if (firstLogin) {
                this.close();
                throw new InvalidCredentialsException();
            }

            // Reconnects on a fresh socket and tries the handshake again.
            this.close();
            this.startReader();
        }
    }

    /**
     * cv carries crypto.getHost(), the same value handshake compares with the server's version
     * name.
     */
    private Map<String, Object> createHandshakeParams() {
        Map<String, Object> params = new HashMap();
        params.put("cv", this.crypto.getHost());
        return params;
    }

    /**
     * Sets up keys in request/reply pairs. Packets 19/20 trade codec flags and client version for
     * server version data. Packets 1/2 send the session key and return the server public key.
     * openCryptChannel (5/6) opens a password channel. Packets 7/8 exchange rounds, and 9 sends
     * the last one. It returns false if a round can't be built, reply 8 has an ok status, or no
     * session key can be derived.
     */
    private boolean negotiateCrypt() {
        try {
            byte[] sessionKey = this.crypto.getSessionKey();
            String username = this.crypto.getUsername();
            ConfigRecord kex = new ConfigRecord();
            kex.index = BinaryCodec.create().getFlags();
            kex.description = AirServerLauncher.version;
            this.sendPacket(19, false, kex.serialize());
            StatusRecord resp = this.receivePacket(20);
            String errorMessage = "Management protocol is not supported by remote party. \nUpgrade server to match client version or downgrade client manually.";
            if (resp != null && resp.code == 20) {
                this.versionInfo.deserialize(resp.message);
                // The server's reply must accept the flags offered in kex.index; a null codec for
                // them ends with ProtocolError.
                this.session = BinaryCodec.createCodec(kex.index);
                if (this.session == null) {
                    throw new ProtocolError(errorMessage);
                } else {
                    this.sendRequest(1, false, this.session, sessionKey);
                    StatusRecord sessionResponse = this.receivePacket(2);
                    if (sessionResponse != null && sessionResponse.message != null) {
                        this.session.setBuffer(sessionResponse.message.toByteArray());
                        byte[] serverPublicKey = (byte[])this.session.getField(1);
                        // Tries the crypt password scheme first and falls back to bcrypt; if the
                        // server accepts neither, the credentials are rejected.
                        ListenerSet set = this.openCryptChannel(username, "crypt");
                        if (set == null) {
                            set = this.openCryptChannel(username, "bcrypt");
                            if (set == null) {
                                throw new InvalidCredentialsException();
                            }
                        }

                        JpakeParticipant participant = set.handler;
                        JpakeRound round1 = set.errorHandler;
                        JpakeRound round3 = set.successHandler;
                        // The second round is computed from a round held in the set; null means
                        // the participant refused it.
                        JpakeRound round4 = participant.createRound2(round1);
                        if (round4 == null) {
                            return false;
                        } else {
                            this.sendRequest(7, false, this.session, round3);
                            StatusRecord resp2 = this.receivePacket(8);
                            if (resp2.isOk()) {
                                return false;
                            } else {
                                this.session.setBuffer(resp2.message.toByteArray());
                                JpakeRound round = (JpakeRound)this.session.getField(1);
                                this.sendRequest(9, false, this.session, round4);
                                if (!participant.deriveSessionKey(round)) {
                                    return false;
                                } else {
                                    // The derived key becomes the channel key and is stored in
                                    // crypto together with the server public key.
                                    this.encryptionKey = participant.getSessionKey();
                                    this.crypto.setSessionKey(participant.getSessionKey(), serverPublicKey);
                                    return true;
                                }
                            }
                        }
                    } else if (sessionResponse.ready) {
                        // For a reply with no payload, the ready flag picks between an IOException
                        // and IncompatibleServerException.
                        throw new IOException("Management protocol is not supported by remote party");
                    } else {
                        throw new IncompatibleServerException();
                    }
                }
            } else {
                throw new ProtocolError(errorMessage);
            }
        } catch (Throwable e) {
            // Every failure, checked or not, leaves as the original exception through sneakyThrow.
            throw sneakyThrow(e);
        }
    }

    private void throwConnectionLost() {
        throw new AppException("Connection to AC2 server was lost");
    }

    /**
     * Serializes the call first, then under responseLock resets the shared response fields and
     * sends packet 10. A call marked logged returns null at once. Otherwise it waits until the
     * deadline; for example, a timeout of 30 gives endTime = now + 30000 ms. The result is
     * whatever receiveLoop stored from the code-11 reply.
     */
    public Object invoke(String objectName, Method method, Object[] args) {
        long startTime = System.currentTimeMillis();

        try {
            // the calls below can throw an undeclared IOException
            if (false) {
                throw (IOException) null;
            }
            ByteStream buf = new ByteStream();
            RemoteCall call = this.serializeCall(objectName, method, args, buf);
            synchronized(this.responseLock) {
                long endTime;
                // Fails fast when receiveLoop has already dropped the connection.
                if (this.connection == null) {
                    this.throwConnectionLost();
                }

                // Publishing the calling thread lets receiveLoop accept the reply and interrupt
                // this thread on failure.
                this.callingThread = Thread.currentThread();
                this.response = null;
                this.responseReady = false;
                this.invocationFailed = false;
                this.sendPacket(10, true, buf);
                if (call.logged()) {
                    this.callingThread = null;
                    return null;
                }

                endTime = System.currentTimeMillis() + (long)call.timeout() * 1000L;

                while(!this.responseReady && System.currentTimeMillis() < endTime) {
                    try {
                        if (fastPolling) {
                            Thread.sleep(50L);
                        } else {
                            Thread.sleep(1000L);
                        }
                    } catch (InterruptedException e) {
                        // Thread.interrupted clears the interrupt status; the wait ends with an
                        // error here only when invocationFailed was set.
                        this.callingThread = null;
                        Thread.interrupted();
                        if (this.invocationFailed) {
                            throw new AppException("failed invoking " + objectName + "." + method.getName() + "()");
                        }
                    }
                }

                this.callingThread = null;
                // The deadline is checked before the ready flag, so a reply that lands just as
                // time runs out is still reported as a timeout.
                if (System.currentTimeMillis() >= endTime) {
                    throw new AppException("Timed out waiting for response from the server");
                }

                if (this.invocationFailed) {
                    throw new AppException("Server invocation failed");
                }

                if (this.connection == null) {
                    this.throwConnectionLost();
                }

                this.logDebug("server's " + objectName + "." + method.getName() + " invoked in " + (System.currentTimeMillis() - startTime));
                return this.response;
            }
        } catch (IOException e) {
            // A send failure is reported through protocolError, after which the call yields null.
            e.printStackTrace();
            this.protocolError("exception while sending invocation packet to server for method " + objectName + "." + method + ": " + e);
            return null;
        }
    }

    /**
     * The first request for a ref builds a dynamic proxy whose calls go to ClientStubHandler bound
     * to this client. Later requests return the cached proxy whatever interfaceType they pass.
     */
    public Object getProxy(String ref, Class interfaceType) {
        Object proxy = this.proxies.get(ref);
        if (proxy == null) {
            proxy = Proxy.newProxyInstance(this.getClass().getClassLoader(), new Class[]{interfaceType}, new ClientStubHandler(this, ref));
            this.proxies.put(ref, proxy);
        }

        return proxy;
    }

    public void setDisconnectHandler(Runnable disconnectHandler) {
        this.disconnectHandler = disconnectHandler;
    }

    public long getLastReadTime() {
        return this.lastReadTime;
    }

    public void setLastReadTime(long lastReadTime) {
        this.lastReadTime = lastReadTime;
    }

    public boolean hasConnection() {
        return this.connection != null;
    }

    /**
     * Resets crypto, hashes the password for the given scheme into the participant's key, builds
     * the first local round and sends request 5 with the user name and scheme. A reply other than
     * 6, or an IOException, yields null so the caller can try another scheme. Otherwise the
     * server's round from field 1 is bundled with the participant and the local round.
     */
    ListenerSet openCryptChannel(String userName, String protocolName) {
        this.crypto.reset();
        String privateKey = this.crypto.hashPassword(userName, protocolName);
        JpakeParticipant participantChallenge = new JpakeParticipant(userName, privateKey);
        JpakeRound round2 = participantChallenge.createRound1();
        List<Object> authRequest = new ArrayList();
        authRequest.add(userName);
        authRequest.add(protocolName);

        try {
            // the calls below can throw an undeclared IOException
            if (false) {
                throw (IOException) null;
            }
            this.sendRequest(5, false, this.session, authRequest);
            StatusRecord resp = this.receivePacket(-1);
            if (resp.code != 6) {
                return null;
            } else {
                this.session.setBuffer(resp.message.toByteArray());
                JpakeRound round1 = (JpakeRound)this.session.getField(1);
                return new ListenerSet(this, participantChallenge, round2, round1);
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * When MainController.disabledByDefault is set, any build counts as matching. Otherwise it
     * needs an exact, case-sensitive string match; for example, a name of "2.1" against "2.1.0"
     * fails.
     */
    boolean matchesServerBuild(String serverBuild) {
        if (MainController.disabledByDefault) {
            return true;
        }
        return this.versionInfo.name != null && this.versionInfo.name.equals(serverBuild);
    }

    /**
     * Compares with BuildVersion.compareTo, true when the result is below zero. A null version, or
     * one whose parsing throws a RuntimeException, returns false, which lets auto-update proceed.
     * With disabledByDefault set it returns true.
     */
    boolean isServerNewer(String serverBuild) {
        if (MainController.disabledByDefault) {
            return true;
        }
        if (this.versionInfo.name == null) {
            return false;
        }
        try {
            return (new BuildVersion(this.versionInfo.name)).compareTo(serverBuild) < 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * The cast to T is erased at run time, so the original Throwable is thrown as is, neither
     * wrapped nor declared. The RuntimeException return type only lets callers write throw
     * sneakyThrow(e).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
