package unnamed;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * One end of the RPC channel between client and server. A packet is the magic, a code byte, a
 * flags byte, the send time and the payload. With flag 1 the payload is encrypted with AES-GCM
 * under the key agreed by J-PAKE, preceded by the id the client's key is stored under, so a server
 * can resume a session with a key agreed before.
 *
 * Codes: 1/2 exchange party ids, 3/4 version check, 5/6 user name and server round 1, 7/8 client
 * round 1 and server round 2, 9 client round 2, 10 call to the server, 11 its reply, 12 call to
 * the client, 15 error, 17/18 client update, 19/20 protocol version.
 */
public abstract class SecureChannel implements RpcParty {
    static final int MAGIC = 0x41435032;
    static final int ERROR_CODE = 15;
    private static final int HEADER_LENGTH = 14;
    private static final int IV_LENGTH = 12;
    private static final byte[] END = new byte[0];

    protected String partyName;
    protected CryptoSession crypto;
    protected ByteSink connection;
    /** The id of the peer whose stored key this channel uses. */
    protected byte[] sessionKey;
    protected byte[] proof;
    protected volatile byte[] encryptionKey;
    private String userName;
    private volatile BlockingQueue<byte[]> inbound = new LinkedBlockingQueue<>();
    private final Object sendLock = new Object();
    private final SecureRandom random = new SecureRandom();

    /** True on the server side of the channel. */
    protected abstract boolean isReady();

    /** Registers a local callback object and returns the name the peer calls it by. */
    protected abstract String objectToName(Object object);

    protected abstract Object findClientObject(String name);

    /** A proxy that forwards calls to the peer's callback object of the given name. */
    protected abstract Object createClientProxy(Method method, String objectName);

    /** Starts taking packets from the connection, after the end of an earlier connection. */
    public void startReader() {
        if (inbound.contains(END)) {
            inbound = new LinkedBlockingQueue<>();
        }
        connection.setReceiver(this);
    }

    /** Called by the connection for every packet that arrives. */
    void onPacket(byte[] packet) {
        inbound.add(packet);
    }

    /** Called by the connection when it has closed. */
    void onClosed() {
        inbound.add(END);
    }

    /**
     * Waits for the next packet. Its message is null when expected is not -1 and the packet has
     * another code; ready marks an error packet, connected a packet that is not valid (bad magic
     * or a payload that does not decrypt). Throws an undeclared IOException when the connection
     * is closed.
     */
    public StatusRecord receivePacket(int expected) {
        byte[] bytes;
        try {
            bytes = inbound.take();
        } catch (InterruptedException e) {
            throw rethrow(new InterruptedIOException("interrupted while reading"));
        }
        if (bytes == END) {
            inbound.add(END);
            throw rethrow(new EOFException("connection closed"));
        }
        StatusRecord packet = new StatusRecord();
        packet.lastSeen = System.currentTimeMillis();
        ByteStream in = new ByteStream(bytes);
        if (bytes.length < HEADER_LENGTH || in.readInt() != MAGIC) {
            packet.connected = true;
            return packet;
        }
        packet.code = in.readUnsignedByte();
        packet.type = in.readUnsignedByte();
        packet.timestamp = in.readLong();
        byte[] payload;
        if ((packet.type & 1) != 0) {
            byte[] keyId = in.remaining() < 2 ? null : readKeyId(in);
            if (keyId == null) {
                packet.connected = true;
                return packet;
            }
            if (encryptionKey == null && keyId.length > 0 && crypto != null) {
                sessionKey = keyId;
                encryptionKey = crypto.encrypt(keyId);
            }
            payload = decrypt(in.data, in.position, in.remaining());
            if (payload == null) {
                packet.connected = true;
                return packet;
            }
        } else {
            payload = in.readRemaining();
        }
        packet.ready = packet.code == ERROR_CODE;
        if (expected == -1 || packet.code == expected) {
            packet.message = new ByteStream(payload);
        }
        return packet;
    }

    private static byte[] readKeyId(ByteStream in) {
        int length = in.readUnsignedShort();
        return length > in.remaining() ? null : in.readBytes(new byte[length], 0, length);
    }

    @Override
    public void sendPacket(int code, boolean encrypted, ByteStream data) {
        send(code, encrypted, data == null || data.data == null ? new byte[0] : Arrays.copyOfRange(data.data, data.position, data.limit));
    }

    public void sendPacket(int code, boolean encrypted, BinarySerializable object) {
        sendPacket(code, encrypted, object == null ? null : BinarySerializer.toBuffer(object));
    }

    /** Sends the value as field 1 of the codec; returns the packet size. */
    @Override
    public int sendRequest(int code, boolean encrypted, BinaryCodec codec, Object value) {
        codec.reset();
        codec.writeObject(value, 1);
        return send(code, encrypted, codec.toByteArray());
    }

    @Override
    public void sendErrorCode(int error) {
        send(ERROR_CODE, false, new byte[]{(byte) error});
    }

    private int send(int code, boolean encrypted, byte[] payload) {
        ByteStream out = new ByteStream();
        out.writeInt(MAGIC);
        out.writeByte(code);
        out.writeByte(encrypted ? 1 : 0);
        out.writeLong(System.currentTimeMillis());
        if (encrypted) {
            byte[] keyId = isReady() || crypto == null ? new byte[0] : crypto.getSessionKey();
            out.writeShort(keyId.length);
            out.writeBytes(keyId);
            out.writeBytes(encrypt(payload));
        } else {
            out.writeBytes(payload);
        }
        byte[] packet = out.toByteArray();
        synchronized (sendLock) {
            connection.write(packet);
        }
        return packet.length;
    }

    private byte[] encrypt(byte[] payload) {
        if (encryptionKey == null) {
            throw new IllegalStateException("no key agreed for an encrypted packet");
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(encryptionKey, "AES"), new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(payload);
            byte[] result = Arrays.copyOf(iv, IV_LENGTH + sealed.length);
            System.arraycopy(sealed, 0, result, IV_LENGTH, sealed.length);
            return result;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Null when there is no key or the data was not sealed with it. */
    private byte[] decrypt(byte[] data, int offset, int length) {
        if (encryptionKey == null || length < IV_LENGTH) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(encryptionKey, "AES"), new GCMParameterSpec(128, data, offset, IV_LENGTH));
            return cipher.doFinal(data, offset + IV_LENGTH, length - IV_LENGTH);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Writes a call of the method on the peer's object into buf: the object name, the method's
     * interface and id, and the arguments. A callback argument goes as the name it is registered
     * under. Returns the method's RemoteCall, null for an event method.
     */
    public RemoteCall serializeCall(String objectName, Method method, Object[] args, ByteStream buf) {
        RemoteCall call = method.getAnnotation(RemoteCall.class);
        RemoteEvent event = method.getAnnotation(RemoteEvent.class);
        if (call == null && event == null) {
            throw new AppException(method.getName() + "() cannot be called remotely");
        }
        BinaryCodec codec = BinaryCodec.create();
        codec.writeString(objectName, 1);
        codec.writeString(method.getDeclaringClass().getName(), 2);
        codec.writeInt(call != null ? call.id() : event.id(), 3);
        Class<?>[] types = method.getParameterTypes();
        codec.writeInt(types.length, 4);
        for (int i = 0; i < types.length; i++) {
            codec.writeObject(isCallback(types[i]) ? objectToName(args[i]) : args[i], 5 + i);
        }
        buf.writeBytes(codec.toByteArray());
        return call;
    }

    @Override
    public RpcCall parseRequest(StatusRecord packet) {
        ByteStream message = packet.message;
        BinaryCodec codec = BinaryCodec.forBytes(message.getData(), message.position, message.remaining());
        RpcCall call = new RpcCall();
        call.targetName = codec.readString(1);
        String interfaceName = codec.readString(2);
        int id = codec.readInt(3);
        try {
            call.method = findMethod(Class.forName(interfaceName), id);
        } catch (ClassNotFoundException e) {
            throw new AppException("unknown remote interface " + interfaceName);
        }
        call.methodName = call.method.getName();
        call.annotation = call.method.getAnnotation(RemoteCall.class);
        call.target = findClientObject(call.targetName);
        Class<?>[] types = call.method.getParameterTypes();
        call.args = new Object[codec.readInt(4)];
        for (int i = 0; i < call.args.length; i++) {
            Object arg = codec.readObject(5 + i);
            call.args[i] = isCallback(types[i]) && arg != null ? createClientProxy(call.method, (String) arg) : arg;
        }
        return call;
    }

    private static Method findMethod(Class<?> type, int id) {
        for (Method method : type.getMethods()) {
            RemoteCall call = method.getAnnotation(RemoteCall.class);
            RemoteEvent event = method.getAnnotation(RemoteEvent.class);
            if ((call != null && call.id() == id) || (event != null && event.id() == id)) {
                return method;
            }
        }
        throw new AppException("no remote method " + id + " in " + type.getName());
    }

    /**
     * Listener interfaces, those with remote methods of their own, are passed by reference: the
     * peer gets a proxy that calls back.
     */
    private static boolean isCallback(Class<?> type) {
        if (type.isInterface()) {
            for (Method method : type.getMethods()) {
                if (method.isAnnotationPresent(RemoteCall.class) || method.isAnnotationPresent(RemoteEvent.class)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sends a call to the peer's object without waiting for a reply: from the server as code 12,
     * from the client as code 10.
     */
    void sendCall(String objectName, Method method, Object[] args) {
        ByteStream buf = new ByteStream();
        serializeCall(objectName, method, args == null ? new Object[0] : args, buf);
        sendPacket(isReady() ? 12 : 10, true, buf);
    }

    /** Runs the call on the local object; a failure is logged and gives null. */
    @Override
    public Object invokeLocal(RpcCall call, boolean encrypted) {
        try {
            return call.method.invoke(call.target, call.args);
        } catch (InvocationTargetException e) {
            logError("remote call " + call.targetName + "." + call.methodName + "() failed", e.getCause());
        } catch (ReflectiveOperationException | RuntimeException e) {
            logError("remote call " + call.targetName + "." + call.methodName + "() could not be run", e);
        }
        return null;
    }

    /** The value in field 1 of the packet's message. */
    protected Object readResult(StatusRecord packet) {
        ByteStream message = packet.message;
        return BinaryCodec.forBytes(message.getData(), message.position, message.remaining()).readObject(1);
    }

    protected void protocolError(String message) {
        logError(message, null);
    }

    public void close() {
        ByteSink sink = connection;
        if (sink != null) {
            sink.close();
        }
    }

    @Override
    public void setSessionKey(String userName) {
        this.userName = userName;
    }

    @Override
    public String getSessionKey() {
        return userName;
    }

    @Override
    public void setEncryptionKey(byte[] key) {
        encryptionKey = key;
    }

    @Override
    public String getPartyId() {
        return partyName;
    }

    protected void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void logDebug(String message) {
        Loggers.clientLog.debug(message);
    }

    protected void logError(String message, Throwable e) {
        Loggers.clientLog.error(message, e);
    }

    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
