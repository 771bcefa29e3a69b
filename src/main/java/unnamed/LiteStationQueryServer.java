package unnamed;

import com.alvavia.ac.model.nodes.Device;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The server's UDP discovery service: sends discovery requests (broadcast or to single addresses)
 * to port 10001 and turns the replies into devices for its listeners.
 * <p>
 * A request is the four bytes 1, 0, 0, 0. A reply starts with version 1, command 0 and the
 * big-endian length of what follows, a list of fields each made of a type byte, a big-endian
 * two-byte length and the value.
 */
public class LiteStationQueryServer extends DeviceDiscovery {
    static final byte[] PROBE = {1, 0, 0, 0};

    static final int FIELD_MAC = 0x01;
    static final int FIELD_MAC_IP = 0x02;
    static final int FIELD_FIRMWARE = 0x03;
    static final int FIELD_HOSTNAME = 0x0B;
    static final int FIELD_PLATFORM = 0x0C;
    static final int FIELD_ESSID = 0x0D;
    static final int FIELD_WIRELESS_MODE = 0x0E;
    static final int FIELD_PRODUCT = 0x14;

    private static LiteStationQueryServer instance;

    private LiteStationQueryServer() {
        super("LiteStationQueryServer");
    }

    /**
     * The shared service, started on first use.
     */
    public static synchronized LiteStationQueryServer getInstance() {
        if (instance == null) {
            instance = new LiteStationQueryServer();
            instance.start();
            Thread thread = new Thread(instance, "LiteStationQueryServer");
            thread.setDaemon(true);
            thread.start();
        }
        return instance;
    }

    @Override
    protected Device toDevice(DatagramPacket packet) {
        return parseTlvPacket(packet.getData(), packet.getLength(), packet.getAddress().getHostAddress());
    }

    /**
     * Sends one request to a single address from every local address.
     */
    public void sendProbe(InetAddress address) {
        sendToAll(new DatagramPacket(PROBE, PROBE.length, address, discoveryPort));
    }

    /**
     * Broadcasts requests and returns once timeoutMillis have passed (copies 0) or after that many
     * rounds; the replies reach the listeners meanwhile.
     */
    public void search(int copies, long timeoutMillis) {
        try {
            sendMessage(new DiscoveryMessage() {
                @Override
                public byte getType() {
                    return TYPE_0;
                }

                @Override
                public byte[] getPayload() {
                    return PROBE;
                }
            }, true, false, copies, timeoutMillis, null);
        } catch (IOException e) {
            logError("discovery broadcast failed", e);
        }
    }

    /**
     * Rebinds to the current local addresses after a network change.
     */
    public void restartChannels() {
        refreshChannels();
    }

    /**
     * Reads a discovery reply; null when it is not one or names no MAC. sourceIp, when given, is
     * the address the reply came from ("/a.b.c.d:port" forms are accepted) and becomes the
     * device's address; otherwise the first address the reply lists does.
     */
    public static Device parseTlvPacket(byte[] data, int length, String sourceIp) {
        if (data == null || length < 4 || data[0] != 1 || data[1] != 0) {
            return null;
        }
        int end = Math.min(Math.min(length, data.length), 4 + readShort(data, 2));
        byte[] mac = null;
        String firmware = null;
        String hostname = null;
        String platform = null;
        String product = null;
        String essid = null;
        int wmode = -1;
        List<AddressPair> pairs = new ArrayList<>();
        int pos = 4;
        while (pos + 3 <= end) {
            int type = data[pos] & 0xff;
            int len = readShort(data, pos + 1);
            pos += 3;
            if (pos + len > end) {
                break;
            }
            switch (type) {
                case FIELD_MAC:
                    if (len == 6) {
                        mac = slice(data, pos, 6);
                    }
                    break;
                case FIELD_MAC_IP:
                    if (len == 10) {
                        byte[] pairMac = slice(data, pos, 6);
                        pairs.add(new AddressPair(NetUtils.macBytesToString(pairMac), (data[pos + 6] & 0xff) + "."
                                + (data[pos + 7] & 0xff) + "." + (data[pos + 8] & 0xff) + "." + (data[pos + 9] & 0xff)));
                        if (mac == null) {
                            mac = pairMac;
                        }
                    }
                    break;
                case FIELD_FIRMWARE:
                    firmware = text(data, pos, len);
                    break;
                case FIELD_HOSTNAME:
                    hostname = text(data, pos, len);
                    break;
                case FIELD_PLATFORM:
                    platform = text(data, pos, len);
                    break;
                case FIELD_ESSID:
                    essid = text(data, pos, len);
                    break;
                case FIELD_WIRELESS_MODE:
                    if (len == 1) {
                        wmode = data[pos];
                    }
                    break;
                case FIELD_PRODUCT:
                    product = text(data, pos, len);
                    break;
            }
            pos += len;
        }
        if (mac == null) {
            return null;
        }
        String ip = sourceIp;
        if (ip != null) {
            ip = ip.startsWith("/") ? ip.substring(1) : ip;
            if (ip.indexOf(':') == ip.lastIndexOf(':') && ip.indexOf(':') > 0) {
                ip = ip.substring(0, ip.indexOf(':'));
            }
        } else {
            ip = pairs.isEmpty() ? "" : pairs.get(0).ip;
        }
        Device device = new Device(mac, ip, firmware != null && !firmware.isEmpty() ? firmware : "unknown");
        device.setMacIpPairs(pairs);
        device.setHostname(hostname);
        device.setPlatform(platform);
        device.setProduct(product);
        device.setEssid(essid);
        if (wmode >= 0 && wmode < Device.WMODE_NAMES.length) {
            device.setWmode(wmode);
        }
        return device;
    }

    private static int readShort(byte[] data, int pos) {
        return ((data[pos] & 0xff) << 8) | (data[pos + 1] & 0xff);
    }

    private static byte[] slice(byte[] data, int pos, int len) {
        byte[] result = new byte[len];
        System.arraycopy(data, pos, result, 0, len);
        return result;
    }

    private static String text(byte[] data, int pos, int len) {
        return new String(data, pos, len, StandardCharsets.UTF_8);
    }
}
