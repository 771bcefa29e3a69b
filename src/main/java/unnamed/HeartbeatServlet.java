/*
 * Accepts device heartbeat posts over HTTP once init has registered the servlet on Jetty's context
 * handler at /AC2/report. service reads and checks the binary packet, finds the device by the MAC
 * in its header, and decrypts the data with the device's stored hex key when the header flags it.
 * It then either applies key-value heartbeat data through handleHeartbeatData or merges TLV
 * network info and reprobes addresses. Heartbeat data drives reboot, soft-restart, DFS, firmware,
 * IP-masking, configuration and GPS updates, and writes a record through the DeviceRegistry's
 * batch. Slow follow-up work runs on new threads, and the static busyDeviceIds set keeps a device
 * id marked while its tracked action runs; marked devices get no new tracked action and skip most
 * heartbeat updates.
 */
package unnamed;

import com.alvavia.ac.model.FirmwareVersion;
import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.MonitoredField;
import com.alvavia.ac.statstracker.TaggedField;
import com.alvavia.ac.topology.Interface;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletInputStream;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

import static unnamed.Loggers.HTTPD_LOG;
import static unnamed.Loggers.heartbeatLog;
import static unnamed.Loggers.serverLog;

public class HeartbeatServlet extends HttpServlet implements ServerModule {
    /**
     * Both numbers serve twice: as the header version that selects HeaderV0 or HeaderV1 in
     * service, and as the data version that picks parseStatusData (0) or HeartbeatDataParser (1)
     * in handleHeartbeatData.
     */
    public static final int VERSION_STATUS = 0;
    public static final int VERSION_HEARTBEAT = 1;

    /**
     * Eleven characters; parseStatusData skips this many at the start of the first status line to
     * cut out the device name.
     */
    private static int deviceNamePrefixLength = "deviceName=".length();

    /**
     * Marks an unknown value: lastWlanTxBytes before a first counter is stored, and a cleared
     * heartbeat expectation time.
     */
    private static final int NO_VALUE = -1;

    /**
     * Typed as the server state: device lookup by MAC, key reads, update broadcasts, probing,
     * collapsing and saves go through it.
     */
    private AbstractServerState deviceRegistry;
    /**
     * Receives the per-heartbeat record batch and the reboot and configuration-change callbacks.
     */
    private DeviceRegistry deviceUpdater;
    /**
     * Static and synchronized, so it is shared by every servlet instance and by the background
     * threads; an id stays in it from runDeviceAction until its task finishes.
     */
    private static Set<Integer> busyDeviceIds = Collections.synchronizedSet(new HashSet<>());

    public HeartbeatServlet(AbstractServerState deviceRegistry, DeviceRegistry deviceService) {
        this.deviceRegistry = deviceRegistry;
        this.deviceUpdater = deviceService;
    }

    @Override
    public void init(final JettyServerManager jettyServerManager) {
        // Without a ServletContextHandler among the server beans, heartbeats are not served and
        // only a warning records it.
        ServletContextHandler contextHandler = JettyServerManager.findHandler(jettyServerManager.getServer().getBeans(), ServletContextHandler.class);
        if (null != contextHandler) {
            contextHandler.addServlet(new ServletHolder(this), "/AC2/report");
        } else {
            HTTPD_LOG.warn("Failed to register mca heartbeats listener");
        }
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    /**
     * Applies a status-format payload to a device's monitored values without any of the heartbeat
     * side effects; a payload lacking firmwareVersion is ignored entirely.
     */
    public static void processStatusPayload(byte[] payload, Device device) {
        Map<String, String> args = parseStatusData(payload);

        if (isMalformed(args)) {
            return;
        }

        for (DeviceProperty property : device.monitoredValues) {
            MonitoredField field = property.field;
            TaggedField tagged = field.tagged;

            // A new stream per property keeps one extractor's bytes out of the next property's
            // read.
            ByteStream data = new ByteStream();
            if ((field.agentFormatExtractor != null)
                    && field.agentFormatExtractor.extract(args, data, tagged.interfaceName, device.id)) {
                property.readValue(data);
                // A counter's first read only sets its base; the rate since boot is dropped.
                if (tagged.isCounterKind()) {
                    property.reset();
                }
            }
        }

        // Runs after the values are read, and its true/false result is dropped here, so no
        // firmware event is sent from this path.
        updateFirmwareVersion(args, device);
    }

    /**
     * Returns true only when the key is present and differs from the stored text;
     * handleHeartbeatData uses true to collapse the node and emit a firmware event.
     */
    private static boolean updateFirmwareVersion(Map<String, String> args, Device device) {
        String firmwareVersion = args.get("firmwareVersion");
        if (firmwareVersion != null && !device.getFirmwareVersionText().equals(firmwareVersion)) {
            device.setFirmwareVersion(firmwareVersion);
            return true;
        }
        return false;
    }

    /**
     * Parses the text status format. For a first line, up to '\r', of
     * deviceName=ap1,deviceId=5,foo=1: ',deviceId' is found at 14, the name is characters 11 to 14
     * ("ap1"), and the rest after the comma splits into deviceId=5 and foo=1; pieces without
     * exactly one '=' are dropped. Each later line is key=value ended by '\r' with '\n' skipped,
     * so uptime=30\r\n stores uptime=30. Later keys overwrite earlier ones, including first-line
     * pairs.
     */
    private static Map<String, String> parseStatusData(byte[] payload) {
        Map<String, String> args = new HashMap<String, String>();
        int offset = 0, len = payload.length;
        byte[] buf = new byte[payload.length];

        for (; offset != len; offset++) {
            if (payload[offset] == '\r') {
                break;
            } else {
                buf[offset] = payload[offset];
            }
        }
        String deviceNameInfo = new String(buf, 0, offset);
        int position = deviceNameInfo.indexOf(",deviceId");
        String deviceName = "";
        // If ',deviceId' is missing, position is -1, the name stays empty and the whole line is
        // split from the start, so a deviceName=... pair there then replaces the empty name.
        if (position >= deviceNamePrefixLength) {
            deviceName = deviceNameInfo.substring(deviceNamePrefixLength, position++);
        }
        args.put("deviceName", deviceName);

        String[] elems = deviceNameInfo.substring((position >= 0) ? position : 0, deviceNameInfo.length()).split(",");
        for (String elem : elems) {
            String[] ss = elem.split("=");
            if (ss.length == 2) {
                args.put(ss[0], ss[1]);
            }
        }

        // offset starts on the first line's '\r' or at the end; that '\r' reads as an empty key
        // and is skipped, like any line without '='. A value runs to the next '\r', so it may
        // itself contain '=', and a last line without '\r' still stores its value, while a
        // trailing key with no '=' is dropped.
        for (; offset < len; ) {
            if (payload[offset] == '\n') {
                offset++;
            } else {
                int tokenStart = offset;
                for (; offset != len; offset++) {
                    if (payload[offset] == '=' || payload[offset] == '\r') break;
                }
                if (offset == len) break;
                String key = new String(payload, tokenStart, offset - tokenStart);
                if (key.length() == 0 || payload[offset] == '\r') {
                    offset++;
                } else {
                    tokenStart = ++offset;
                    for (; offset != len; offset++) {
                        if (payload[offset] == '\r') break;
                    }
                    String value = new String(payload, tokenStart, ((offset != tokenStart) ? offset - tokenStart : 0));
                    args.put(key, value);
                    if (offset == len) break;
                    offset++;
                }
            }
        }
        return args;
    }

    /**
     * Applies heartbeat data to the device: detects reboots, soft restarts, firmware,
     * IP masquerading, DFS and configuration changes.
     */
    public static void handleHeartbeatData(final Device device, int version, int platform, byte[] payload,
                                           final DeviceRegistry updater, int timestamp, String hostAddress,
                                           final AbstractServerState serverState) {
        Map<String, String> args = null;
        // Status data needs no platform check; heartbeat data is accepted only as version 1 on
        // platform 1, and a parser exception drops the heartbeat after logging the payload as
        // Base64 at trace level.
        if (version == VERSION_STATUS) {
            args = parseStatusData(payload);
        } else {
            if (version != VERSION_HEARTBEAT) {
                logInfo("Failed processing status data. Unknown data version " + version);
                return;
            }
            if (platform != 1) {
                logInfo("Failed processing data. Unknown platform " + platform);
                return;
            }
            try {
                args = HeartbeatDataParser.parse(payload);
            } catch (Exception e) {
                logError("Failed parsing heartbeat data.", e);
                logTrace("Invalid heartbeat data: " + new String(Base64.getEncoder().encode(payload)));
                return;
            }
        }

        // firmwareVersion is the only required key; without it nothing on the device is changed.
        if (isMalformed(args)) {
            logTrace("malformed heartbeat!");
            return;
        }

        int cfgCrc = 0;
        boolean reboot = false, softReset = false;

        String val = args.get("cfgCrc");
        if (val != null) {
            try {
                // Parsed as hex through long and then narrowed, so a full 32-bit value such as
                // FFFFFFFF becomes -1 instead of failing int parsing; an unparseable value leaves
                // cfgCrc at 0.
                cfgCrc = (int) Long.parseLong(val.toUpperCase(), 16);
            } catch (NumberFormatException e) {
                logTrace("invalid cfgCrc field " + val);
            }
        }

        if (args.containsKey("boardCrc")) {
            String boardCrcText = args.get("boardCrc");

            try {
                int boardCrcValue = (int) Long.parseLong(boardCrcText.toUpperCase(), 16);
                // A change is flagged only against a nonzero stored value, so the first boardCrc
                // seen is just recorded; the new value is stored either way.
                if ((device.getDeclaredBoardIncCrc() != 0) && (device.getDeclaredBoardIncCrc() != boardCrcValue)) {
                    device.setBoardInfoFetchRequired(true);
                }
                device.setDeclaredBoardIncCrc(boardCrcValue);
            } catch (NumberFormatException e) {
                logTrace("invalid boardCrc value " + boardCrcText);
            }

        }

        String uptimeText = args.get("uptime");
        if (uptimeText != null) {
            int uptime = Integer.parseInt(uptimeText);
            // A reboot is assumed when the new uptime is under half the stored one: stored 1000
            // and new 400 gives 500 > 400, a reboot, while new 600 does not.
            if (device.getUptime() / 2 > uptime) {
                reboot = true;
                // Put into args before writeRecord, so extractors reading args during the record
                // write see the flag.
                args.put("reboot", "true");
            }
        }

        // lanTxBytes stands in when wlanTxBytes is absent.
        val = args.get("wlanTxBytes");
        if (val == null && args.containsKey("lanTxBytes")) {
            val = args.get("lanTxBytes");
        }
        String wlanTxBytes = val;
        if (wlanTxBytes != null) {
            long txBytes = Long.valueOf(wlanTxBytes);
            // A drop without a detected reboot counts as a soft restart, e.g. last 5000000 then
            // 1200; the check is skipped until a first value has been stored.
            if (device.lastWlanTxBytes != NO_VALUE && !reboot && txBytes < device.lastWlanTxBytes) {
                softReset = true;
                args.put("softRestart", "true");
            }
        }

        // Runs before the busy check, so the stored frequency advances even when the event is
        // later not sent.
        DfsEvent dfsEvent = checkDfsChange(device, args, cfgCrc, reboot);

        // fieldWriter serializes args through each monitored field's extractor into this device's
        // record at the heartbeat timestamp.
        updater.getRecordBatch().writeRecord(device, timestamp, 17, fieldWriter, args);

        device.setLastTcpHeartbeatTime(timestamp);

        // Captured before updateFirmwareVersion overwrites it, so the event can show old and new
        // versions.
        String prevFirmwareVersion = device.getFirmwareVersionText();

        if (updateFirmwareVersion(args, device)) {
            serverState.collapseNode(device);
            sendFirmwareUpdateEvent(prevFirmwareVersion, device, serverState);
        }

        if (reboot) {
            logTrace("reboot detected" + device.getHostname() + " newUptime " + uptimeText + " prevUptime " + device.getUptime());
            updater.onReboot(device);
        }

        // From here on, a device with a tracked action running keeps its previous tx counter and
        // gets no IP-masking check, DFS dispatch, configuration fetch or GPS update for this
        // heartbeat.
        if (busyDeviceIds.contains(device.id)) {
            logTrace("Skipping device updates on " + device.getIp() + " (operation in progress)");
            return;
        }

        if (wlanTxBytes != null) {
            // Stored only after the soft-restart comparison, so the next heartbeat compares
            // against this one.
            device.lastWlanTxBytes = Long.valueOf(wlanTxBytes);
        }

        if (hostAddress != null) {
            // The first heartbeat with a source address decides masking once: the device is marked
            // masked, then cleared only when it has no flagged ancestor and its IP matches the
            // source, in which case it also connects directly. The flags are broadcast either way.
            if (!device.isIpMaskingChecked()) {
                device.setIpMaskingChecked(true);
                device.markIpMasked();

                if ((device.findFlaggedAncestorDevice() == null)
                        && device.matchesIp(hostAddress)) {

                    device.markIpNotMasked();
                    device.setConnectsDirectly(true);
                }

                if (device.isIpMasked()) {
                    serverLog.debug("Detected masqueraded IP. Setting IP masked flag for device " + device);
                }

                ItemUpdate update = new ItemUpdate(device.id);
                update.flags = device.getFlags();
                update.flagsChanged = true;

                serverState.sendUpdate(update);
            } else if (device.isIpNotMasked()
                    && !device.matchesIp(hostAddress)
                    && !device.isIpAddressLocked()) {

                // Later, a device known to be unmasked whose source address differs and whose IP
                // is not locked gets a synchronous probe of the source address; only a failed
                // probe marks it masked and broadcasts the flags.
                serverLog.debug("IP address mismatch detected [Current IP: " + device.getIp() + ", Source IP: " + hostAddress +
                        "] on device " + device);

                List<IpProbe> ips = new ArrayList<>();
                ips.add(new IpProbe(hostAddress, 0, "heartbeatSrc"));
                ProbeResult result = DeviceProber.probeIps(device, ips, serverState);
                if (result.isFailure()) {

                    serverLog.debug("Detected masqueraded IP. Setting IP masked flag for device " + device);

                    device.markIpMasked();

                    ItemUpdate update = new ItemUpdate(device.id);
                    update.flags = device.getFlags();
                    update.flagsChanged = true;

                    serverState.sendUpdate(update);
                }
            }
        }

        // The DFS update and its alert run on a separate thread that is not tracked in
        // busyDeviceIds; serverState must be an AirControlServer for the alert call.
        if (dfsEvent != null) {
            final DfsEvent dfsEvent_final = dfsEvent;
            runInBackground(() -> {
                serverState.sendUpdate(dfsEvent_final);
                dfsEvent_final.generateEventAlert((AirControlServer) serverState);
            }, "Generating DFS alert");
        }

        // A soft restart or a configuration CRC differing from the declared backup starts one
        // tracked fetch; the new CRC is stored inside the task before onConfigChanged, and while
        // it runs the busy check stops repeats.
        if (softReset || !device.matchesDeclaredConfigBackupCrc(cfgCrc)) {
            final int cfgCrc_final = cfgCrc;
            final boolean softReset_final = softReset;
            runDeviceAction(device, () -> {
                ActionLogger al = new ActionLogger(serverLog, "Cfg Change");
                al.logStart(device.toShortString());

                device.setDeclaredConfigBackupCRC(cfgCrc_final);
                updater.onConfigChanged(device);

                al.logEnd();
            }, "configuration fetch after change " + device.getHostname() + " str " + softReset_final);
        }

        // Stored even when absent, so a heartbeat without coordinates clears the last ones; a
        // position update goes out only when updateGpsCoordinates returns true.
        device.lastHeartbeatLat = args.get("latitude");
        device.lastHeartbeatLon = args.get("longitude");

        if (DeviceShellProbe.updateGpsCoordinates(device, device.lastHeartbeatLat, device.lastHeartbeatLon)) {
            PlaceableNodeUpdate pnu = new PlaceableNodeUpdate();
            pnu.deviceId = device.id;
            pnu.latitude = device.getEarthPos().lat;
            pnu.longitude = device.getEarthPos().lon;
            serverState.sendUpdate(pnu);
        }
    }

    /**
     * Returns an event only for an access point with a freq value and AirSelect explicitly off,
     * while wlanScanStatus is not "1". The previous frequency must be known, differ from the new
     * one and lie in 5250–5720, with the configuration CRC unchanged and no reboot: previous 5500,
     * new 5180 yields an event 5500 to 5180. The new frequency is stored in every AirSelect-off
     * case; a non-numeric freq throws before storing and is ignored.
     */
    private static DfsEvent checkDfsChange(Device device, Map<String, String> args, int cfgCrc, boolean reboot) {
        DfsEvent dfsEvent = null;
        String wlanScanStatus = args.get("wlanScanStatus");
        if (wlanScanStatus != null && wlanScanStatus.equals("1")) {
        } else {
            String frequency = args.get("freq");
            if (device.isAccessPoint() && frequency != null) {
                try {
                    Boolean airSelectEnabled = device.getAirSelectEnabled();
                    if (airSelectEnabled != null && !airSelectEnabled) {
                        int lastFrequencyValue = Integer.valueOf(frequency);
                        int prevLastFrequencyValue = device.getLastFrequencyValue();
                        boolean dfsFreqDetected = prevLastFrequencyValue >= 5250 && prevLastFrequencyValue <= 5720;

                        if (prevLastFrequencyValue > 0 && prevLastFrequencyValue != lastFrequencyValue &&
                                device.matchesDeclaredConfigBackupCrc(cfgCrc) && !reboot &&
                                dfsFreqDetected) {

                            dfsEvent = new DfsEvent(device.id, "DFS Event", prevLastFrequencyValue, lastFrequencyValue);
                        }
                        device.setLastFrequencyValue(lastFrequencyValue);
                    }
                } catch (Exception ignored) {
                }
            }
        }
        return dfsEvent;
    }

    /**
     * The ping header is checked after the body is read, so a ping gets 200 whatever its body.
     * Every other request needs at least eight bytes, the big-endian magic and header version.
     */
    @Override
    protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
        String remoteAddr = getRemoteIp((Request) request);
        byte[] payload = readBody(request);
        if (request.getHeader("airControl-Ping") != null) {
            respondOk(response);
            return;
        }
        if (payload == null) {
            logTrace("Empty request body found " + remoteAddr);
            respondError(response);
            return;
        }
        if (payload.length < 2 * Integer.BYTES) {
            logTrace("Truncated request body found " + remoteAddr);
            respondError(response);
            return;
        }

        boolean traceEnabled = isTraceEnabled();
        if (traceEnabled) {
            logTrace("Received request from " + remoteAddr);
            logInfo("Headers: ");
            logHeaders(request);
            logTrace("Base64 body " + new String(Base64.getEncoder().encode(payload)));
        }

        // tmp first serves as the four-byte width, then holds the magic value passed to the header
        // constructors.
        int cursor = 0, tmp = Integer.BYTES;

        byte[] packetMagic = new byte[tmp];
        System.arraycopy(payload, cursor, packetMagic, 0, packetMagic.length);
        tmp = NetUtils.bytesToIntBe(packetMagic);
        int packetVersion;
        PacketHeader packet;
        // MCA protocol magic
        if (1414414933 == tmp) {
            cursor += packetMagic.length;
            System.arraycopy(payload, cursor, packetMagic, 0, packetMagic.length);
            packetVersion = NetUtils.bytesToIntBe(packetMagic);
            if (VERSION_STATUS == packetVersion) {
                packet = new HeaderV0(tmp, packetVersion);
            } else {
                if (VERSION_HEARTBEAT == packetVersion) {
                    packet = new HeaderV1(tmp, packetVersion);
                } else {
                    logInfo("Invalid heartbeat version " + packetVersion + " " + remoteAddr);
                    respondError(response);
                    return;
                }
            }
        } else {
            logTrace("Invalid MCA protocol MAGIC " + tmp + " " + remoteAddr);
            respondError(response);
            return;
        }

        if (traceEnabled) {
            // If the payload is shorter than the header, the dumped header is padded with zero
            // bytes.
            ByteBuffer bb = ByteBuffer.allocate(packet.getHeaderSize());
            bb.put(payload, 0, Math.min(payload.length, packet.getHeaderSize()));
            logTrace("Base64 header "
                    + new String(Base64.getEncoder().encode(bb.array())));
        }

        if (!packet.parse(payload)) {
            logInfo("Failed parsing heartbeat header " + remoteAddr);
            respondError(response);
            return;
        }

        String firmwareMac = packet.getMacString();
        // The header's MAC is the registry key; unknown devices and devices not in online or
        // offline state get 500.
        Device device = deviceRegistry.getDeviceByKey(firmwareMac);

        if (device == null) {
            logInfo("Heartbeat received from device with unknown mac " + firmwareMac + " (ip: " + remoteAddr + ")");
            respondError(response);
            return;
        }

        if (!device.isOnlineOrOfflineState()) {
            logInfo("Skipping unexpected heartbeat from not monitored device " + device.getHostname());
            respondError(response);
            return;
        }

        // Captured before decryption and handling; it becomes the heartbeat and record timestamp.
        int nowSeconds = TimeUtil.nowSeconds();

        if (traceEnabled) {
            logTrace("Received heartbeat from " + device.getHostname() + " data len " + packet.getDataLength()
                    + " encrypted: " + packet.isEncrypted()
                    + " comp " + packet.isCompressed());
        }

        if (packet.isEncrypted()) {
            // A length that is not a multiple of the 16-byte AES block is only logged; decryption
            // is still attempted.
            if (packet.getDataLength() % 16 != 0) {
                logInfo("Invalid encrypted data len: " + packet.getDataLength());
                logInfo("Headers: ");
                logHeaders(request);
                logInfo("Payload: ");
                logInfo(new String(Base64.getEncoder().encode(payload)));
            }

            // Decrypt data
            try {
                // The value read for the device id is hex-decoded as the AES key and used with the
                // header's IV; a missing key is thrown so it shares the 500 path with any
                // decryption error.
                String secretKey = deviceRegistry.readNodeName(device.id);
                if (null == secretKey) {
                    throw new RuntimeException("cannot decrypt heartbeat");
                }

                packet.setData(NetUtils.decryptAes(packet.getData(), packet.getDataLength(),
                        NetUtils.hexToBytes(secretKey), packet.getIv()));
            } catch (Throwable e) {
                heartbeatLog.error("Failed decrypting MCA heartbeat from " + device.getHostname() + ", error " + e);
                respondError(response);
                return;
            }
        }

        // now, from Jetty's request time, is used only in trace messages.
        int now = TimeUtil.millisToTimestamp(((Request) request).getTimeStamp());
        if (packet.getDataVersion() == VERSION_STATUS || packet.getDataVersion() == VERSION_HEARTBEAT) {
            // The device gets 200 before handleHeartbeatData runs, so slow work such as
            // synchronous IP probing does not delay the reply.
            respondOk(response);

            if (traceEnabled) {
                logTrace("Encrypted heartbeat received from " + device.getHostname() + " on " + TimeUtil.formatTimestamp(now));
            }

            handleHeartbeatData(device, packet.getDataVersion(), packet.getPlatform(), packet.getData(),
                    deviceUpdater, nowSeconds, remoteAddr, deviceRegistry);
            if (traceEnabled) {
                logTrace("Encrypted heartbeat handled from " + device.getHostname() + " on " + TimeUtil.formatTimestamp(now)
                        + ", process time " + (TimeUtil.nowSeconds() - now));
            }
        } else if (packet.getDataVersion() == -1) {
            if (traceEnabled) {
                logTrace("Not encrypted heartbeat received from " + device.getHostname() + " on " + TimeUtil.formatTimestamp(now) + ", remoteIp" + remoteAddr);
            }

            if (packet.getDataVersion() == -1) {
                // Data version -1 carries TLV device info; 200 is sent only once parsing yields a
                // device.
                Device netDevice = LiteStationQueryServer.parseTlvPacket(packet.getData(), packet.getDataLength(), null);

                if (netDevice == null) {
                    logInfo("failed parsing device info for " + device.getHostname());
                    respondError(response);
                    return;
                }

                if (traceEnabled) {
                    for (AddressPair pair : netDevice.getMacIpPairs()) {
                        logTrace(pair.toString());
                    }
                }
                respondOk(response);

                String prevDeviceFw = device.getFirmwareVersionText();
                updateNetworkDevice(netDevice, device, prevDeviceFw);

                int requestTime = device.getHeartbeatExpectedOn();
                // An expected heartbeat time that has passed is cleared to NO_VALUE; a future one
                // stays.
                boolean timeExpired = (requestTime != NO_VALUE) && (nowSeconds >= requestTime);

                if (device.isOnlineOrOfflineState()) {

                    if (timeExpired) {
                        device.setHeartbeatExpectedOn(NO_VALUE);
                    }

                    // In a tracked action: unless the IP is locked and when the current IP is not
                    // among the reported addresses, probes are built from them, the current IP is
                    // put first (0 when connecting directly, else 1) unless a probe already
                    // matches, and all are probed. The device is then broadcast with reason
                    // ping-received whether or not probing ran.
                    runDeviceAction(device, () -> {
                        if (!device.isIpAddressLocked()) {
                            List<String> ipStrings = collectMacs(netDevice, device);
                            if (!ipStrings.contains(device.getIp())) {
                                List<IpProbe> ipProbes = DeviceProber.buildProbes(ipStrings, device, "firstPing");
                                if (!DeviceProber.hasMatchingProbe(ipProbes, device)) {
                                    ipProbes.add(0, new IpProbe(device.getIp(), device.isConnectsDirectly() ? 0 : 1, "current"));
                                }
                                DeviceProber.probeIps(device, ipProbes, deviceRegistry);
                            }
                        }
                        deviceRegistry.sendDevices(Collections.singletonList(device), false, "ping-received", false);
                    }, "reconnect after ping: " + device.getHostname());

                }
            }
        } else {
            respondError(response);
            logTrace("Not encrypted heartbeat received with dataVersion=" + packet.getDataVersion()
                    + " from " + device.getHostname() + ", skipping...");
        }
    }

    /**
     * Uses the socket peer address from Jetty, not any forwarding header; protected so subclasses
     * can change it.
     */
    protected String getRemoteIp(Request request) {
        return request.getRemoteInetSocketAddress().getAddress().getHostAddress();
    }

    /**
     * A device already marked busy gets no new action and the skip is only logged. The id is
     * removed in finally, so a failing action still frees the device.
     */
    private static void runDeviceAction(final Device device, final Runnable action, final String name) {
        if (busyDeviceIds.contains(device.id)) {
            logInfo("skipping action " + name + " on device " + device.getHostname());
            return;
        }

        busyDeviceIds.add(device.id);
        logTrace("added hbp-action " + name);

        runInBackground(() -> {
            try {
                action.run();
            } finally {
                busyDeviceIds.remove(device.id);
            }
        }, name);
    }

    /**
     * Each call starts a new unpooled thread named after the action; throwables are logged and not
     * rethrown.
     */
    private static void runInBackground(final Runnable action, final String name) {
        new Thread(() -> {
            Thread.currentThread().setName("HBP action thread " + name);

            try {
                action.run();
            } catch (Throwable e) {
                logError("failed executing action " + name, e);
            } finally {
                logTrace("removed hbp-action " + name);
            }
        }).start();
    }

    /**
     * Update existing device with updated network information (i.e. mac address/ip address pairs)
     */
    private void updateNetworkDevice(Device netNode, Device device, String prevDeviceFw) {
        // Collapses the node only when mergeFrom returns true, and sends a firmware event only
        // when a known previous version differs from the merged one.
        if (netNode != null && device.mergeFrom(netNode, false)) {
            deviceRegistry.collapseNode(device);

            // If device firmware changed, post special event
            if (prevDeviceFw != null && !prevDeviceFw.equals(device.getFirmwareVersionText())) {
                sendFirmwareUpdateEvent(prevDeviceFw, device, deviceRegistry);
            }
        }
    }

    private static void sendFirmwareUpdateEvent(String prevDeviceFw, final Device device,
                                                final AbstractServerState serverState) {
        // A null previous version is parsed as an empty string.
        if (prevDeviceFw == null) {
            prevDeviceFw = "";
        }

        FirmwareVersion oldFwVer = FirmwareVersion.parse2(prevDeviceFw);
        ActionLogger al = new ActionLogger(serverLog, "Send FW Update Event");
        al.logStart("old fw:" + oldFwVer.getShortVersionString(), "new fw:" + device.getFirmwareVersionNumber());

        FirmwareUpdatedEvent event = new FirmwareUpdatedEvent();
        event.details = oldFwVer.getDisplayString() + " => " + device.getFirmwareDisplayString();
        event.oldVersion = oldFwVer.getShortVersionString();
        event.newVersion = device.getFirmwareVersionNumber();
        event.time = TimeUtil.nowSeconds();
        event.devId = device.id;
        serverState.sendUpdate(event);

        al.logEnd();

        // Flagged after the event is sent; a new untracked thread then saves and commits the
        // device.
        device.setBoardInfoFetchRequired(true);

        new Thread(() -> {
            ActionLogger fetchLogger = new ActionLogger(serverLog, "Fetch FW and Cfg");
            fetchLogger.logStart(device.toShortString());

            Thread.currentThread().setName("Configuration/Hardware-info fetcher thread for " + device);

            serverState.saveDevice(device);
            serverState.commit();

            fetchLogger.logEnd();
        }).start();
    }

    /**
     * Writes the same CRLF text to the body as respondError; only the 200 status differs.
     */
    private void respondOk(HttpServletResponse response) throws IOException {
        String resp = "\r\n" +
                "Connection: close\r\n" +
                "\r\n";

        response.setStatus(200);
        response.getOutputStream().write(resp.getBytes());
    }

    private void respondError(HttpServletResponse response) throws IOException {
        String resp = "\r\n" +
                "Connection: close\r\n" +
                "\r\n";

        response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        response.getOutputStream().write(resp.getBytes());
    }

    /**
     * Record layout: for each monitored field with an extractor, its index in getMonitoredFields
     * as one byte, then the extractor's bytes; when extraction fails, truncate(1) is applied to
     * the stream. Readers must use the same field order.
     */
    private static FieldWriter fieldWriter = (target, stream, args) -> {
        List<MonitoredField> fields = target.getMonitoredFields();
        for (int i = 0; i != fields.size(); i++) {
            MonitoredField field = fields.get(i);
            TaggedField tagged = field.tagged;

            if (field.agentFormatExtractor != null) {
                stream.writeByte(i);

                if (!field.agentFormatExtractor.extract(args, stream, tagged.interfaceName, target.id)) {
                    stream.truncate(1);
                }
            }
        }
    };

    private static boolean isMalformed(Map<String, String> settings) {
        return !settings.containsKey("firmwareVersion");
    }

    /**
     * Returns null when the content length is missing or zero, or when fewer or more bytes than
     * declared arrive. The loop keeps reading while the buffer is not past len, so excess input is
     * caught: with len 20, one 20-byte read then end of stream returns those 20 bytes.
     */
    protected byte[] readBody(ServletRequest request) {

        int len = request.getContentLength();
        if (len <= 0) {
            return null;
        }

        byte[] buf = null;
        try {
            try (ByteArrayOutputStream bos = new ByteArrayOutputStream(Math.min(len, 8192))) {
                // at least one byte, otherwise reading would never advance
                byte[] chunk = new byte[Math.max(Math.min(len, 8192), 1)];
                int n;
                ServletInputStream inputStream = request.getInputStream();
                while (bos.size() <= len && (n = inputStream.read(chunk)) > -1) {
                    bos.write(chunk, 0, n);
                }
                bos.flush();
                buf = bos.toByteArray();
            }
            if (buf.length == len) {
                return buf;
            }

            logInfo("Invalid request - got " + buf.length + " bytes instead of " + len);
            return null;
        } catch (IOException e) {
            logInfo("Invalid request header");
            // buf is only assigned after a successful read, so a failed read returns null.
            return buf;
        }
    }

    /**
     * Collect the IP addresses of the ping node's address pairs; the pair of the full device's
     * upstream interface is moved to the front of the ping node's pair list
     *
     * @param pingNode    A device representing the latest ping response
     * @param fullDevice  Full device information
     * @return list of IP address strings of the ping node
     */
    private List<String> collectMacs(Device pingNode, Device fullDevice) {
        List<String> ips = new ArrayList<>();
        List<AddressPair> macs = pingNode.getMacIpPairs();

        for (AddressPair macIp : macs) {
            ips.add(macIp.ip);
        }
        if (fullDevice.getUpstreamIface() != null) {
            Interface iface = fullDevice.getInterfaceByName(fullDevice.getUpstreamIface());
            if (iface != null && iface.mac != null) {

                for (AddressPair macIp : pingNode.getMacIpPairs()) {
                    if (macIp.mac.equals(iface.mac)) {
                        macs.remove(macIp);
                        macs.add(0, macIp);
                        break;
                    }
                }
            }
        }
        return ips;
    }

    private static void logInfo(String message) {
        heartbeatLog.info(message);
    }

    private static void logError(String message, Throwable e) {
        heartbeatLog.error(message, e);
    }

    /**
     * Lets callers skip building Base64 dumps and header logs when trace is off.
     */
    private boolean isTraceEnabled() {
        return heartbeatLog.isTraceEnabled();
    }

    private static void logTrace(String message) {
        heartbeatLog.trace(message);
    }

    /**
     * The servlet API allows a null enumeration here; headers go out at info level even though
     * callers reach this only when tracing or on a bad encrypted length.
     */
    private void logHeaders(HttpServletRequest request) {
        Enumeration<String> headerNames = request.getHeaderNames();
        if (null == headerNames) {
            return;
        }
        while (headerNames.hasMoreElements()) {
            String headerName = headerNames.nextElement();
            logInfo(headerName + ": " + request.getHeader(headerName));
        }
    }
}
