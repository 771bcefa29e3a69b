package unnamed;

/**
 * What a packet handler needs from the channel it answers on.
 */
public interface RpcParty {
    int sendRequest(int code, boolean encrypted, BinaryCodec codec, Object value);

    void sendPacket(int code, boolean encrypted, ByteStream data);

    void sendErrorCode(int error);

    /** The user name given by the peer. */
    void setSessionKey(String userName);

    String getSessionKey();

    void setEncryptionKey(byte[] key);

    RpcCall parseRequest(StatusRecord packet);

    Object invokeLocal(RpcCall call, boolean encrypted);

    String getPartyId();

    void logDebug(String message);
}
