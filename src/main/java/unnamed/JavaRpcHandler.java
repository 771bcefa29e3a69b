package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public class JavaRpcHandler extends SecureChannel implements RpcEndpoint {

    private boolean restoreCompression;
    private long lastActivity;
    /** Run when the connection ends, as dropping the client's listeners from the server. */
    private final List<Runnable> closeActions = new ArrayList<>();

    @Override
    protected boolean isReady() {
        return true;
    }

    @Override
    protected String objectToName(Object obj) {
        throw new RuntimeException("addClientReference() should not be called on the server side");
    }

    @Override
    protected Object findClientObject(String name) {
        return WebSocketRpcServer.findObject(name);
    }


    public JavaRpcHandler(String peerName, ByteSink peer, CryptoSession crypto) {
        this.partyName = peerName;
        this.crypto = crypto;
        this.connection = peer;
    }

    @Override
    protected Object createClientProxy(Method method, String objectName) {
        Class type = method.getParameterTypes()[0];
        ClientCallbackHandler handler = new ClientCallbackHandler(this, objectName);
        return Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{type}, handler);
    }


    @Override
    public void start() {
        PacketHandler packetHandler;
        try {
            startReader();
            ByteUtil.setContext(this);
            packetHandler = new AuthPacketHandler(this);
            while (true) {
                logDebug("Reading incoming requests...");
                StatusRecord packet = receivePacket(-1);
                if (packet.connected) {
                    sleep(500L);
                    crypto.encrypt(sessionKey);
                    sendErrorCode(3);
                    break;
                }

                if (packet.code == 19) {
                    ConfigRecord configRecord = new ConfigRecord();
                    configRecord.deserialize(packet.message);
                    BinaryCodec codec = BinaryCodec.createCodec(configRecord.index);
                    if (codec == null)
                        codec = BinaryCodec.create();
                    packetHandler = new RpcPacketHandler(this, codec, configRecord);
                }
                packetHandler.handle(packet, crypto);
            }
        } catch (Throwable e) {
            logError("RPC request handler " + partyName + " finished due to error ", e);
            logDebug("terminating " + this);
        } finally {
            ByteUtil.setContext((RpcEndpoint) null);
            close();
            closeActions.forEach(Runnable::run);
        }
        logDebug("Exiting request-handler " + partyName);
    }

    public void whenClosed(Runnable action) {
        closeActions.add(action);
    }

    @Override
    public Object invokeLocal(RpcCall call, boolean compress) {
        int callLevel = call.annotation.timeout();
        try {
            if (callLevel >= 0x1E)
                setSecure(false);
            return super.invokeLocal(call, compress);
        } finally {
            if (restoreCompression)
                setSecure(true);
        }
    }


    @Override
    public void close() {
        super.close();
        Loggers.clientLog.debug("Closed Java client request handler");
    }

    @Override
    public String toString() {
        return "RequestHandler [clientName=" + partyName + "]";
    }

    @Override
    public void logDebug(String s) {
        Loggers.clientLog.debug(s);
    }

    @Override
    protected void logError(String s, Throwable e) {
        Loggers.clientLog.error(s, e);
    }


    @Override
    public long getTimeout() {
        return lastActivity;
    }

    @Override
    public void setTimeout(long timeoutMillis) {
        lastActivity = timeoutMillis;
    }

    @Override
    public boolean isAvailable() {
        return restoreCompression;
    }

    @Override
    public void setSecure(boolean secure) {
        setTimeout(System.currentTimeMillis());
        restoreCompression = !secure;
    }

}
