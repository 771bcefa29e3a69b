package unnamed;

/**
 * Handles the packets of a client that named its protocol version (code 19): answers with the
 * server's build and format (code 20), then passes every other packet to the authentication and
 * call handler.
 */
class RpcPacketHandler implements PacketHandler {
    private final RpcParty connection;
    private final BinaryCodec codec;
    private final ConfigRecord clientInfo;
    private final PacketHandler next;

    RpcPacketHandler(RpcParty connection, BinaryCodec codec, ConfigRecord clientInfo) {
        this.connection = connection;
        this.codec = codec;
        this.clientInfo = clientInfo;
        this.next = new AuthPacketHandler(connection);
    }

    @Override
    public void handle(StatusRecord packet, CryptoSession crypto) {
        if (packet.code != 19) {
            next.handle(packet, crypto);
            return;
        }
        connection.logDebug("client " + connection.getPartyId() + " runs version " + clientInfo.description);
        ConfigRecord serverInfo = new ConfigRecord();
        serverInfo.index = codec.getFlags();
        serverInfo.name = crypto.getHost();
        serverInfo.enabled = true;
        connection.sendPacket(20, false, serverInfo.serialize());
    }
}
