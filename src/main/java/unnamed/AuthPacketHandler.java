package unnamed;

import com.alvavia.ac.backend.AirServerLauncher;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class AuthPacketHandler implements PacketHandler {

    private byte[] sessionKey;
    private JpakeParticipant authenticator;
    private RpcParty connection;
    private boolean authenticated;

    AuthPacketHandler(RpcParty connection) {
        this.connection = connection;
    }


    @Override
    public void handle(StatusRecord packet, CryptoSession crypto) {
        switch (packet.code) {
            case 1: {
                BinaryCodec codec = BinaryCodec.wrap(packet.message.toByteArray());
                sessionKey = (byte[]) codec.readObject(1);
                codec.reset();
                connection.sendRequest(2, false, codec, crypto.getSessionKey());
                break;
            }
            case 3: {
                // A packet that decrypted under the key stored for the client resumes its session.
                if ((packet.type & 1) != 0) {
                    authenticated = true;
                }
                Map properties = new HashMap();
                Object bytes = readResult(packet);
                if (bytes instanceof Map) {
                    properties.put("cauc", checkVersion((Map) bytes));
                }
                properties.put("sv", crypto.getHost());
                properties.put("pg", crypto.getSessionKey());
                sendReply(connection, 4, true, properties);
                break;
            }
            case 5: {
                String[] credentials = readCredentials(packet);
                if (credentials == null) {
                    connection.sendErrorCode(3);
                    break;
                }

                connection.setSessionKey(credentials[0]);
                String hashedPassword = crypto.hashPassword(connection.getSessionKey(), credentials[1]);
                if (hashedPassword == null || hashedPassword.isEmpty()) {
                    connection.sendErrorCode(3);
                    break;
                }
                crypto.setUsername(connection.getSessionKey());
                authenticator = new JpakeParticipant("AC_Server", hashedPassword);
                JpakeRound round1 = authenticator.createRound1();
                // answered in the client's format, which it reads with its negotiated codec
                BinaryCodec reply = BinaryCodec.wrap(packet.message.toByteArray());
                reply.reset();
                connection.sendRequest(6, false, reply, round1);
                break;
            }
            case 7: {
                BinaryCodec codec = BinaryCodec.wrap(packet.message.toByteArray());
                JpakeRound round1 = (JpakeRound) codec.readObject(1);
                JpakeRound round2 = authenticator.createRound2(round1);
                if (round2 == null) {
                    connection.sendErrorCode(4);
                    break;
                }
                codec.reset();
                connection.sendRequest(8, false, codec, round2);
                break;
            }
            case 9: {
                BinaryCodec codec = BinaryCodec.wrap(packet.message.toByteArray());
                JpakeRound round2 = (JpakeRound) codec.readObject(1);
                authenticated = authenticator.deriveSessionKey(round2);
                if (authenticated) {
                    connection.setEncryptionKey(authenticator.getSessionKey());
                    crypto.setSessionKey(authenticator.getSessionKey(), sessionKey);
                } else {
                    connection.logDebug("AUTH FAILED");
                    connection.sendErrorCode(4);
                }
                break;
            }
            case 10: {
                if (!authenticated) {
                    connection.sendErrorCode(3);
                    break;
                }
                RpcCall call = connection.parseRequest(packet);
                Object el = connection.invokeLocal(call, (packet.type & 1) != 0);
                if (!call.annotation.logged()) {
                    int size = connection.sendRequest(11, true, BinaryCodec.create(), el);
                    connection.logDebug("ACKK:: " + call.targetName + "." + call.methodName + "(..) request handled OK for " + connection.getPartyId() + " in " + (System.currentTimeMillis() - packet.lastSeen) + ",  sentBytes " + size);
                }
                break;
            }
            case 17: {
                Map props = new HashMap();
                props.put("upver", AirServerLauncher.version);
                File libDir = new File(AirControlServer.libDir);
                props.put("upjar:ac.jar", ByteUtil.readFile(new File(libDir, "ac.jar")));
                sendReply(connection, 18, false, props);
                break;
            }
            default:
                throw new RuntimeException("Unknown rpc packet type received: " + packet.code);
        }
    }

    private Object readResult(StatusRecord packet) {
        BinaryCodec codec = BinaryCodec.forBytes(packet.message.getData(), packet.message.position, packet.message.remaining());
        if (codec.readCount() == 1) {
            try {
                return codec.readObject(1);
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }

    private boolean checkVersion(Map value) {
        AllowAllFilter filter = new AllowAllFilter();
        String clientVersion = (String) value.get("cv");
        return filter.accepts(clientVersion);
    }


    private String[] readCredentials(StatusRecord packet) {
        Object o = BinaryCodec.wrap(packet.message.toByteArray()).readObject(1);
        if (o instanceof String) {
            return new String[]{(String) o, "crypt"};
        } else if (o instanceof List) {
            return (String[]) (((List) o).toArray(new String[2]));
        } else {
            return null;
        }
    }

    private void sendReply(RpcParty connection, int messageId, boolean one_way, Object message) {
        byte[] bytes = BinaryCodec.toBytes(message, 1);
        connection.sendPacket(messageId, one_way, new ByteStream(bytes));

    }

}
