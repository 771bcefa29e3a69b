package unnamed;

import com.alvavia.ac.model.nodes.Device;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Frames the commands sent to devices over their command connections and reads the replies. A
 * packet has the header of the heartbeat protocol (version 1, the device MAC, the packet length
 * including the header, the command) followed by the request salt and the payload.
 */
public class RmrpUpConnectServer {
    private static final int PROTOCOL_VERSION = 1;
    private static final int HEADER_LENGTH = 14;
    private final Map<String, CommChannel> channels = new ConcurrentHashMap<>();

    /** Remembers the channel as the one talking to its device. */
    public void registerChannel(CommChannel channel) {
        channels.put(channel.getDeviceName(), channel);
    }

    public byte[] buildPacket(Device device, byte[] data, int command, int salt) {
        ByteStream out = new ByteStream();
        out.writeByte(PROTOCOL_VERSION);
        out.writeBytes(NetUtils.macToBytes(device.getMac()));
        out.writeShort(HEADER_LENGTH + data.length);
        out.writeByte(command);
        out.writeInt(salt);
        out.writeBytes(data);
        return out.toByteArray();
    }

    /**
     * Blocks for one packet: the command goes to offsetY, the salt to count, the MAC to path.
     * An IOException or a malformed header is rethrown unchecked.
     */
    public ParsedRecord readPacket(Socket socket) {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            int version = in.readUnsignedByte();
            if (version != PROTOCOL_VERSION) {
                throw new IOException("unsupported protocol version " + version);
            }
            byte[] mac = new byte[6];
            in.readFully(mac);
            int length = in.readUnsignedShort();
            if (length < HEADER_LENGTH) {
                throw new IOException("bad packet length " + length);
            }
            ParsedRecord record = new ParsedRecord();
            record.path = NetUtils.macBytesToString(mac);
            record.offsetY = in.readUnsignedByte();
            record.count = in.readInt();
            record.data = new byte[length - HEADER_LENGTH];
            in.readFully(record.data);
            return record;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
