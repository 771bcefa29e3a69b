/*
 * Collects helper routines for configuring one device. Shell commands sent through a
 * DeviceSessionTask fetch board files, the backup config and regulatory-domain output, and
 * parseKeyValues and parseBoardValues turn that text into maps. checkBoardCompatibility and
 * findMatchingModels compare the board name, board ID and MAC in those maps against ProductCatalog
 * and the server's devices. updateRegdomains builds RegdomainChannelEntry lists through
 * parseRegdomainChannels. The WirelessSettings helpers then narrow those entries by IEEE mode,
 * obey setting, channel width and scan list into sorted LVPair labels. No state is kept between
 * calls.
 */
package unnamed;

import com.alvavia.ac.configurator.LVPair;
import com.alvavia.ac.model.FirmwareVersion;
import com.alvavia.ac.model.nodes.Device;
import com.alvavia.cfg.CUtilsBase;
import com.alvavia.cfg.RegdomainEntryBase;

import haxe.root.Array;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;

public class BoardConfigUtils extends CUtilsBase {
    /**
     * Result codes of checkBoardCompatibility; getStatusMessage turns each into text.
     */
    public static final int STATUS_OK = 0;
    public static final int STATUS_MAC_MISMATCH = 1;
    public static final int STATUS_PRODUCT_MISMATCH = 2;
    public static final int STATUS_REPLACED_DEVICE = 3;
    public static final int STATUS_UNSUPPORTED_DEVICE = 4;

    public static final String MANAGEMENT_STATUS_KEY = "unms.status";
    public static final String MANAGEMENT_URI_KEY = "unms.uri";

    public static final String BOARD_ID_KEY = "$board_id";         // board ID in /etc/board.inc file
    public static final String BOARD_HWADDR_KEY = "$board_hwaddr"; // MAC address field in '/etc/board.inc' file
    public static final String BOARD_HWADDR_CONFIG_KEY = "board.hwaddr"; // MAC address field in '/etc/board.info' file

    public static final String BOARD_NAME_KEY = "$board_name";
    public static final String BOARD_SUBTYPE_KEY = "$board_subtype";

    /**
     * When the text has no colon, a colon goes after every two characters, using a regex split two
     * characters past the previous match: "001122334455" becomes "00:11:22:33:44:55". Text that
     * already holds a colon comes back unchanged. An odd length ends with a one-character group.
     */
    public static String formatMacAddress(String s) {
        if(!s.contains(":")) {
            String[] split = s.split("(?<=\\G.{2})");
            StringBuilder sb = new StringBuilder();
            for(int i = 0; i < split.length; ++i) {
                sb.append(split[i]);
                if(i < split.length - 1)
                    sb.append(":");
            }
            return sb.toString();
        }
        return s;
    }

    /**
     * One pipeline tries the backupcfg encoder first, then /tmp/running.cfg, then /tmp/system.cfg.
     * It gzips the output on the device, and ByteUtil.gunzip unpacks it here. Any result other
     * than SUCCESS returns null.
     */
    public static byte[] readBackupConfig(DeviceSessionTask dsess) {
        ByteArrayOutputStream oos = new ByteArrayOutputStream();
        int r = dsess.execute("sh -c \"" +
                "if [ -f /usr/bin/backupcfg ]; then /usr/bin/backupcfg encode; " +
                "else if [ -f /tmp/running.cfg ]; then cat /tmp/running.cfg; " +
                "else cat /tmp/system.cfg; fi; fi\" | gzip -c", oos, new ByteArrayOutputStream(), 20000);
        if(r != DeviceSessionTask.SUCCESS)
            return null;
        return ByteUtil.gunzip(oos.toByteArray());
    }

    /**
     * The status is 1 when the MANAGEMENT_URI_KEY value is longer than four characters, and 2
     * otherwise, including when the key is absent. It is stored with dev.setConntime. Only a
     * change yields an ItemUpdate carrying the status in flags; an unchanged status returns null.
     */
    public static ItemUpdate syncUnmsStatus(Device dev, byte[] data) {
        Map<String, String> infoMap = parseKeyValues(data);
        int newStatus;

        if(infoMap.containsKey("unms.uri") && infoMap.get("unms.uri").length() > 4)
            newStatus = 1;
        else
            newStatus = 2;

        if(dev.getConntime() != newStatus) {
            dev.setConntime(newStatus);
            ItemUpdate iu = new ItemUpdate(dev.id);
            iu.skipIfNotRoot = true;
            iu.flags = newStatus;
            return iu;
        }
        return null;
    }

    /**
     * Uses the same longer-than-four-characters rule as syncUnmsStatus and returns an empty
     * string, never null, when the rule fails.
     */
    public static String getUnmsUri(byte[] data) {
        Map<String, String> infoMap = parseKeyValues(data);
        if(infoMap.containsKey("unms.uri") && infoMap.get("unms.uri").length() > 4)
            return infoMap.get("unms.uri");
        return "";
    }

    /**
     * A platform that ProductCatalog does not accept gets an empty map, not null. Otherwise
     * /etc/board.inc is read, or /etc/board.info when it is absent, and the text goes through
     * parseKeyValues and then parseBoardValues.
     */
    public static Map<String, String> readBoardInfo(DeviceSessionTask dsess) {
        Device dev = dsess.getDevice();
        ProductCatalog pcat = ProductCatalog.getInstance();
        Map<String, String> vals = new HashMap<String, String>();
        if(pcat.isValidPlatform(dev.getPlatform())) {

            // (board) info as a map. this data is parsed from files
            ByteArrayOutputStream bostream = new ByteArrayOutputStream();
            dsess.execute("if [ -f /etc/board.inc ]; then cat /etc/board.inc; else cat /etc/board.info; fi;",
                    bostream, new ByteArrayOutputStream(), 20000);
            byte[] data = bostream.toByteArray();
            vals = parseKeyValues(data);
            vals = parseBoardValues(vals);
        }

        return vals;
    }

    /**
     * A trailing semicolon is removed before the surrounding quotes, so the board.inc form
     * $board_hwaddr="001122334455"; becomes "001122334455", then 001122334455, and finally
     * 00:11:22:33:44:55 through formatMacAddress. Keys are copied unchanged into the new map.
     */
    public static Map<String, String> parseBoardValues(Map<String, String> vals) {
        Map<String, String> unquotedVals = new HashMap<String, String>();
        for(String k : vals.keySet()) {
            String uv = vals.get(k);
            if(uv.endsWith(";"))
                uv = uv.substring(0, uv.length()-1);
            if(uv.startsWith("\"") && uv.endsWith("\""))
                uv = uv.substring(1, uv.length()-1);
            if(k.equals("$board_hwaddr") || k.equals(BOARD_HWADDR_CONFIG_KEY)) {
                uv = formatMacAddress(uv);
            }
            unquotedVals.put(k, uv);
        }
        return unquotedVals;
    }


    public static String getStatusMessage(int status) {
        switch(status) {
            case STATUS_OK: return "ok";
            case STATUS_MAC_MISMATCH: return "error - mac mismatch";
            case STATUS_PRODUCT_MISMATCH: return "error - product mismatch";
            case STATUS_REPLACED_DEVICE: return "error - replaced device";
            case STATUS_UNSUPPORTED_DEVICE: return "error - unsupported device";
            default: return "unknown";
        }
    }

    /**
     * Checks run in a fixed order, and the first that fails decides. First, neither the combined
     * name nor the board ID is in ProductCatalog. Next, the MAC belongs to a different device in
     * ss. Last, the MAC differs from dev's own. In that last case an unchanged product name means
     * only the MAC differs, while any other name means a different product.
     */
    public static int checkBoardCompatibility(AbstractServerState ss, Device dev, Map<String, String> bi) {
        String name = getBoardName(bi);
        ProductCatalog pcat = ProductCatalog.getInstance();

        int productId = getBoardId(bi);
        if(!pcat.hasName(name) && !pcat.hasProductCode(productId))
            return STATUS_UNSUPPORTED_DEVICE;

        String mac = WirelessSettings.lookupSetting(bi, BOARD_HWADDR_KEY);
        Device mdev = ss.getDeviceByKey(mac);
        if(mdev != null) {
            if(!(dev.getId() == mdev.getId())) {
                // mac address exists in our database
                return STATUS_REPLACED_DEVICE;
            }
        }
        if(!dev.getMac().equals(mac)) {
            if(dev.getProduct().equals(name)) {
                // just mac address mismatch
                return STATUS_MAC_MISMATCH;
            } else {
                return STATUS_PRODUCT_MISMATCH;
            }
        }
        return STATUS_OK;
    }


    /**
     * A non-empty subtype is added after a space, so name "AB" with subtype "X" gives "AB X". When
     * the name lookup yields null, null is returned and the subtype is not read.
     */
    public static String getBoardName(Map<String, String> vals) {
        String name = WirelessSettings.lookupSetting(vals, BoardConfigUtils.BOARD_NAME_KEY);
        if(name != null) {
            String subtype = WirelessSettings.lookupSetting(vals, BoardConfigUtils.BOARD_SUBTYPE_KEY);
            if(subtype != null && !subtype.isEmpty()) {
                name = name + " " + subtype;
            }
        }
        return name;
    }

    /**
     * Every "0x" is removed and the rest is parsed as hexadecimal, so "0x1a" gives 26. Unparsable
     * text gives 0, which callers pass to hasProductCode like any other code.
     */
    private static int getBoardId(Map<String, String> vals) {
        String boardId = WirelessSettings.lookupSetting(vals, BoardConfigUtils.BOARD_ID_KEY);

        int productId = 0;
        try {
            productId = Integer.parseInt(boardId.replace("0x", ""), 16);
        } catch (NumberFormatException ignored) {
        }
        return productId;
    }

    /**
     * A known board ID with an unknown name returns every platform registered under that ID,
     * because the name cannot pick one. Every other case relies on getPlatformByName: a
     * one-element list, or null when the name is not found.
     */
    public static List<PlatformInfo> findMatchingModels(Map<String, String> vals) {
        String name = BoardConfigUtils.getBoardName(vals);
        int productId = getBoardId(vals);
        ProductCatalog pcat = ProductCatalog.getInstance();

        boolean hasProductId = pcat.hasProductCode(productId);
        boolean hasName = pcat.hasName(name);

        if(hasProductId && !hasName) {
            // device reported a new name that we dont have in list
            return pcat.getPlatformsByCode(productId);
        } else {
            PlatformInfo pl = pcat.getPlatformByName(name);
            if(pl != null)
                return Collections.singletonList(pl);
            return null;
        }
    }

    /**
     * Refreshes the stored firmware version first. Then, only for devices with configuration
     * permission, it writes a generated script to /tmp, runs it and removes it. The script's
     * standard output is parsed into channel entries, which are handed to regDomainCache for dev.
     * Platforms that ProductCatalog rejects return before any command runs.
     */
    public static void updateRegdomains(RegDomainCache regDomainCache, DeviceSessionTask dsess, String country) {
        Device dev = dsess.getDevice();
        ByteArrayOutputStream bostream = new ByteArrayOutputStream();
        ByteArrayOutputStream errstream = new ByteArrayOutputStream();


        ProductCatalog pcat = ProductCatalog.getInstance();
        if(!pcat.isValidProduct(dev.getPlatform()))
            return; // we don't know this beast anyway so why bother

        ByteArrayOutputStream firmwareVersionBo = new ByteArrayOutputStream();
        dsess.execute("cat /usr/lib/version", firmwareVersionBo, new ByteArrayOutputStream(), 20000);
        String firmwareVersion = firmwareVersionBo.toString().trim();

        // The stored version changes only when the file text parses and differs, so an unreadable
        // version file leaves the old value in place.
        FirmwareVersion fwVersion = FirmwareVersion.parse2(firmwareVersion);
        if(fwVersion != null && !fwVersion.equals(dev.getFirmwareVersion())) {
            dev.setFirmwareVersion(firmwareVersion);
        }

        if(dev.hasConfigurationPermission()) {
            // quote the country code so the shell takes it as a single word
            String quotedCountry = country == null ? null : "'" + country.replace("'", "'\\''") + "'";

            // move file to remote device
            StringBuilder fcmd = new StringBuilder("#!/bin/sh\n");
            // These backticked assignments read the bandwidth, device domain and regdomain flags
            // on the device at run time, and the regdomain line below passes them as -b, -D and
            // -f.
            fcmd.append("radio1_chanbw=`grep radio.1.chanbw /etc/board.info | cut -d= -f2 | cut -d\"\\\"\" -f2`\n");
            fcmd.append("radio1_devdomain=`if [ -f /etc/board.inc ]; then grep radio1_devdomain /etc/board.inc | cut -d= -f2 | cut -d\";\" -f1; " +
                    "else grep radio.1.devdomain /etc/board.info | cut -d= -f2; fi;`\n");
            fcmd.append("radio1_regdomain_flags=`grep radio.1.regdomain_flags /etc/board.info | cut -d= -f2-20 | cut -d\"\\\"\" -f2`\n");
            // parseRegdomainChannels skips this @CC line because it starts with @.
            fcmd.append("echo @CC" + quotedCountry + "\n");
            fcmd.append("regdomain ");
            fcmd.append(quotedCountry);
            // Platforms that AirMaxDeviceTypes reports as air gateway or fiber station get no -D
            // argument; all others pass the device domain.
            if(AirMaxDeviceTypes.getInstance().isAirGateway(dev.getPlatform()) || AirMaxDeviceTypes.getInstance().isFiberStation(dev.getPlatform()))
                fcmd.append(" -a -b \"$radio1_chanbw\" -f \"$radio1_regdomain_flags\"\n");
            else
                fcmd.append(" -a -b \"$radio1_chanbw\" -D \"$radio1_devdomain\" -f \"$radio1_regdomain_flags\"\n");
            String scriptFile = "/tmp/aircontrol_regdomains_fetch.sh";
            dsess.writeRemoteFile(fcmd.toString().getBytes(), scriptFile);

            ByteArrayOutputStream dos = new ByteArrayOutputStream();

            // cleanup fwupdate.bin
            String cmd = "rm -rf /tmp/fwupdate.bin;";
            // Standard output goes to dos for parsing, and errors go to errstream, so error text
            // never reaches the channel parser.
            cmd += "sh -c \"chmod +x " + scriptFile + ";" + scriptFile + "\"";
            dsess.execute(cmd, dos, errstream, 120000);

            dsess.execute("rm " + scriptFile, 20000);

            byte[] data = dos.toByteArray();

            logDebug("regdomains output length is " + data.length);

            Map<String, List<RegdomainChannelEntry>> regDomains = parseRegdomainChannels(data, data.length, dev);
            regDomainCache.addRegDomains(dev, regDomains);
        }
    }

    /**
     * Uses x.equals(s), so a null s gives false, and no candidates give false.
     */
    public static boolean equalsAny(String s, String... ss) {
        for(String x : ss) {
            if(x.equals(s))
                return true;
        }
        return false;
    }

    /**
     * Returns null for a valid port and a message otherwise. Only integers 1 to 65535 pass, so
     * "0", "65536", "abc" and null fail; null fails because Integer.valueOf(null) throws
     * NumberFormatException.
     */
    public static String validatePort(String updateToPort) {
        boolean valid = true;
        try {
            int port = Integer.valueOf(updateToPort);
            valid = port >= 1 && port <= 65535;
        } catch (NumberFormatException e) {
            valid = false;
        }
        return valid ? null : "Please input a valid port.";
    }

    public static String validateIpAddress(String updateToIpAddress) {
        boolean valid = false;

        // IPv6 is tried only when the text has a colon and IpUtils.isLoopbackReachable holds. In
        // every other case, and whenever that check fails, IPv4 is tried.
        if(updateToIpAddress.contains(":") && IpUtils.isLoopbackReachable())
            valid = IpUtils.isIpv6(updateToIpAddress);
        if(!valid)
            valid = IpUtils.isIpv4(updateToIpAddress);

        return valid ? null : "Please input a valid IP address.";
    }


    /**
     * Groups channel entries by regdomain code, keeping first-seen order through the
     * LinkedHashMap. A header is any line with a comma, and it selects the list that the following
     * channel lines go into. A code seen again sets insideValidRegionCode, so the channel lines of
     * that repeated block are dropped and the first block's entries stand. A malformed header
     * throws RuntimeException, and a non-numeric field throws NumberFormatException.
     */
    public static Map<String, List<RegdomainChannelEntry>> parseRegdomainChannels(byte[] buf, int length, Device dev) {
        Map<String, List<RegdomainChannelEntry>> channelsByWidth = new LinkedHashMap<String, List<RegdomainChannelEntry>>();
        Set<String> registeredDevDomains = new HashSet<String>();

        LineReader lr = new LineReader(buf, 0, length);
        Tokenizer entryParser = new Tokenizer();
        List<RegdomainChannelEntry> entries = null;
        boolean insideValidRegionCode = false;
        while (true) {
            String line = lr.nextLine();
            if (line == null)
                break;

            if (line.length() == 0)
                continue;

            // Lines holding a colon, or starting with @ such as the @CC echo, carry no channel
            // data and are dropped before header detection.
            if (line.indexOf(':') != -1)
                continue;

            if (line.startsWith("@"))
                continue;

            // detect regdomain-header which contains three parts separated with commas
            int firstComma = line.indexOf(',');
            if (firstComma != -1) {
                int secondComma = line.indexOf(',', firstComma + 1);
                if (secondComma == -1)
                    throw new RuntimeException("invalid regdomain header-line format: " + line);
                // The code is the trimmed text from just after the second comma up to the first
                // ')' after it, so "a,b, XY )" gives "XY".
                int openParanthesis = secondComma + 1;
                int closeParantesis = line.indexOf(')', openParanthesis);
                if (closeParantesis == -1)
                    throw new RuntimeException("invalid regdomain header-line format: " + line);
                String regdomCode = line.substring(openParanthesis, closeParantesis).trim();
                // Reset on every header, so a skipped repeat block ends when the next header
                // begins.
                insideValidRegionCode = false;
                if (registeredDevDomains.contains(regdomCode)) {
                    insideValidRegionCode = true;
                } else {
                    registeredDevDomains.add(regdomCode);
                    entries = channelsByWidth.get(regdomCode);
                    if (entries == null) {
                        entries = new ArrayList<RegdomainChannelEntry>();
                        channelsByWidth.put(regdomCode, entries);
                    }
                }
                continue;
            }

            if (insideValidRegionCode)
                continue;

            // Only lines starting with a digit are channel entries; any other text between headers
            // is ignored.
            char cc = line.charAt(0);
            boolean isNumber = cc >= '0' && cc <= '9';
            if (!isNumber)
                continue; // skip unknown lines
            entryParser.setText(line);
            // we have something like actual channel entry
            RegdomainChannelEntry channelEntry = new RegdomainChannelEntry();

            // Tokens come in this order: control frequency, then center frequency only when
            // dev.isFirmwareAtLeast710(), then channel ID, mode, width, max power, ext flags,
            // shifted flag, and the obey flag on newer firmware only. For example, 5180, 5190, 36,
            // a, 40, 23, 0, 0, 1 give control 5180, center 5190, channel 36, mode A, width 40,
            // power 23, no ext flags, not shifted, obey set. Frequencies and power are parsed as
            // floats and truncated.
            channelEntry.controlFrequency = (int) Float.parseFloat(entryParser.nextToken());
            if (dev.isFirmwareAtLeast710()) {
                channelEntry.centerFrequency = (int) Float.parseFloat(entryParser.nextToken());
            } else {
                // Older output has no center column, so the center equals the control frequency.
                channelEntry.centerFrequency = channelEntry.controlFrequency;
            }
            channelEntry.channelId = Integer.valueOf(entryParser.nextToken());

            String ieeeModeTypeString = entryParser.nextToken().toLowerCase();
            // Only "a", in any case, selects mode A; every other value counts as BG.
            channelEntry.ieeeModeType = ieeeModeTypeString.equals("a") ? RegdomainChannelEntry.IEEE_MODE_TYPE_A : RegdomainChannelEntry.IEEE_MODE_TYPE_BG;
            channelEntry.channelWidth = Integer.valueOf(entryParser.nextToken());

            channelEntry.maxPower = (int) Float.parseFloat(entryParser.nextToken());

            String extFlagsString = entryParser.nextToken();
            // Trailing tokens are optional: a null token gives ext flags 0 and leaves the shifted
            // and obey bits clear.
            channelEntry.extFlags = extFlagsString != null ? Integer.valueOf(extFlagsString) : 0;

            String channelShiftedFlag = entryParser.nextToken();
            if (channelShiftedFlag != null && Integer.valueOf(channelShiftedFlag) == 1) {
                channelEntry.flags |= RegdomainChannelEntry.FLAG_CHANNEL_SHIFTED;
            }

            if (dev.isFirmwareAtLeast710()) {
                String obeyFlag = entryParser.nextToken();
                if (obeyFlag != null && Integer.valueOf(obeyFlag) == 1) {
                    channelEntry.flags |= RegdomainChannelEntry.FLAG_OBEY;
                }
            } else {
                // Older output has no obey column, so every entry is marked obey and passes the
                // obey filter in getChannelsForMode.
                channelEntry.flags |= RegdomainChannelEntry.FLAG_OBEY;
            }

            entries.add(channelEntry);
        }
        return channelsByWidth;
    }


    /**
     * StringTokenizer drops empty fields and each field is trimmed, so " a ,,b" gives [a, b] and
     * "" gives an empty list.
     */
    public static List<String> splitCsv(String str) {
        List<String> vals = new ArrayList<String>();
        StringTokenizer st = new StringTokenizer(str, ",");
        while(st.hasMoreTokens()) {
            String token = st.nextToken();
            vals.add(token.trim());
        }
        return vals;
    }

    /**
     * Joins with bare commas, so [a, b] gives "a,b"; passing the result through splitCsv trims
     * items and splits any item that contains a comma.
     */
    public static String joinCsv(List<String> vals) {
        StringBuilder sb = new StringBuilder();
        for(String s : vals) {
            if(sb.length() != 0)
                sb.append(",");
            sb.append(s);
        }
        return sb.toString();
    }

    public static Map<String, String> parseKeyValues(byte[] data) {
        return parseKeyValues(data, 0, data.length);
    }

    /**
     * Each line is split at its first '=', so "a=b=c" gives key "a" and value "b=c". Lines without
     * '=' are skipped. Nothing is trimmed, and a repeated key keeps its last value.
     */
    public static Map<String, String> parseKeyValues(byte[] data, int off, int length) {
        Map<String, String> infoMap = new HashMap<String, String>();

        LineReader lr = new LineReader(data, off, length);
        while(true) {
            String line = lr.nextLine();
            if(line == null)
                break;
            int eqi = line.indexOf('=');
            if(eqi == -1)
                continue;
            String key = line.substring(0, eqi);
            String val = line.substring(eqi + 1);
            infoMap.put(key, val);
        }

        return infoMap;
    }

    /**
     * Writes one key=value line per entry in ascending key order, so the same map always gives the
     * same bytes. parseKeyValues reads it back while keys hold no '=' and values hold no line
     * break. getBytes uses the platform default charset.
     */
    public static byte[] serializeMap(Map<String, String> src) {
        List<String> keys = new ArrayList<String>(src.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for(String k : keys) {
            sb.append(k);
            sb.append('=');
            sb.append(src.get(k));
            sb.append('\n');
        }
        String s = sb.toString();
        return s.getBytes();
    }

    /**
     * Returns null for an integer within min..max inclusive, otherwise a message naming the broken
     * bound; for example, "0" with min 1 gives the greater-than-or-equal message. Non-numeric text
     * and null return the key "required_numeric_value" instead of a sentence.
     */
    public static String validateNumericRange(String s, String filterName, int min, int max) {
        try {
            int val = Integer.parseInt(s);
            if(val < min)
                return "Value must be greater than or equal to " + min + ".";
            if(val > max)
                return "Value must be less than or equal to " + max + ".";
            return null;
        } catch(NumberFormatException nex) {
            return "required_numeric_value";
        }
    }


    public static boolean isBlank(String s) {
        return s == null || s.isEmpty() || s.trim().length() == 0;
    }


    /**
     * Returns false for firmware before v7. From v7 on, radio.1.reg_obey is used when present,
     * otherwise radio.1.obey, with "enabled" as the default; only the exact text "enabled" gives
     * true.
     */
    public static boolean isRegObeyEnabled(WirelessSettings ws) {
        boolean isV7 = ws.isFirmwareV7OrLater();
        if(!isV7)
            return false;

        String regObey = ws.getConfigValue("radio.1.reg_obey");
        if(regObey == null)
            regObey = ws.getConfigOrDefault("radio.1.obey", "enabled");

        return regObey.equals("enabled");
    }


    /**
     * Lists the control frequencies that share center frequency cfreq at the current width and
     * scan list. The TreeMap sorts by frequency and keeps the last entry per control frequency, so
     * controls 5180 and 5200, both centered on 5190, give two labels for cfreq 5190.
     */
    public static List<LVPair> getControlFrequencyLabels(WirelessSettings ws, int cfreq) {
        List<RegdomainChannelEntry> entries = filterChannels(ws, Integer.valueOf(ws.getChannelWidth()), getScanList(ws));
        Map<Integer, RegdomainChannelEntry> filtered = new TreeMap<Integer, RegdomainChannelEntry>();
        for(RegdomainChannelEntry ce : entries) {
            if(ce.centerFrequency != cfreq)
                continue;
            filtered.put(ce.controlFrequency, ce);
        }
        List<LVPair> res = new ArrayList<LVPair>();
        for(RegdomainChannelEntry ce : filtered.values()) {
            res.add(createFrequencyPair(ws, ce.controlFrequency, ce));
        }
        return res;
    }

    /**
     * Counts distinct control frequencies at width, where 0 means every width, and ignores the
     * scan list; entries 5180, 5180 and 5200 give 2.
     */
    public static int countChannels(WirelessSettings ws, int width) {
        List<RegdomainChannelEntry> data = getChannelsByWidth(ws, width);
        List<Integer> freqs = new ArrayList<Integer>();
        for(RegdomainChannelEntry e : data) {
            if(freqs.contains(e.controlFrequency))
                continue;
            freqs.add(e.controlFrequency);
        }
        return freqs.size();
    }

    /**
     * The DFS bit tested is AC_EXT_DFS for v7 or later and EXT_DFS before. For 5260 with the bit
     * set, the pair gets "5260" and "5260 (DFS)".
     */
    private static LVPair createFrequencyPair(WirelessSettings ws, int freq, RegdomainChannelEntry e) {
        boolean isDfs = ws.isFirmwareV7OrLater() ? (e.extFlags & RegdomainChannelEntry.AC_EXT_DFS) == RegdomainChannelEntry.AC_EXT_DFS : (e.extFlags & RegdomainChannelEntry.EXT_DFS) == RegdomainChannelEntry.EXT_DFS;
        String label = String.valueOf(freq);
        if(isDfs)
            label += " " + "(DFS)";
        return new LVPair(String.valueOf(freq), label);
    }

    /**
     * Unlike getChannelLabels, this version keys on center frequency and applies the scan list.
     */
    public static List<LVPair> getChannelLabelsForWidth(WirelessSettings ws, int width) {
        List<RegdomainChannelEntry> entries = filterChannels(ws, width, getScanList(ws));
        Map<Integer, RegdomainChannelEntry> filtered = new TreeMap<Integer, RegdomainChannelEntry>();
        for(RegdomainChannelEntry ce : entries) {
            filtered.put(ce.centerFrequency, ce);
        }
        List<LVPair> res = new ArrayList<LVPair>();
        for(RegdomainChannelEntry ce : filtered.values()) {
            res.add(createFrequencyPair(ws, ce.centerFrequency, ce));
        }
        return res;
    }

    /**
     * Keeps entries of the current IEEE mode, and only those with the obey flag while
     * isRegObeyEnabled holds.
     */
    private static List<RegdomainChannelEntry> getChannelsForMode(WirelessSettings ws) {
        boolean obeyEnabled = isRegObeyEnabled(ws);
        int ieee = ws.getIeeeModeType();
        List<RegdomainChannelEntry> regDomains = ws.getRegDomains();
        List<RegdomainChannelEntry> filtered = new ArrayList<RegdomainChannelEntry>();
        for(RegdomainChannelEntry r : regDomains) {
            if(r.ieeeModeType == ieee && (r.hasObeyFlag() || !obeyEnabled))
                filtered.add(r);
        }
        return filtered;
    }

    public static List<RegdomainChannelEntry> getChannelsByWidth(WirelessSettings ws, int width) {
        return filterChannels(ws, width, new ArrayList<Integer>());
    }


    /**
     * A width of 0 matches every width, and an empty scanList turns the frequency check off.
     * Otherwise only entries whose control frequency the list contains remain, in
     * getChannelsForMode order.
     */
    public static List<RegdomainChannelEntry> filterChannels(WirelessSettings ws, int width, List<Integer> scanList) {
        List<RegdomainChannelEntry> data = getChannelsForMode(ws);
        List<RegdomainChannelEntry> rv = new ArrayList<RegdomainChannelEntry>();
        for(RegdomainChannelEntry e : data) {
            if((e.channelWidth == width || width == 0)) {
                if(scanList.size() != 0) {
                    // only allow scan-list frequencies
                    if(!scanList.contains(e.controlFrequency))
                        continue;
                }
                rv.add(e);
            }
        }
        return rv;
    }

    private static List<RegdomainChannelEntry> filterChannelsByFrequency(WirelessSettings ws, List<Integer> scanList) {
        List<RegdomainChannelEntry> data = getChannelsForMode(ws);
        List<RegdomainChannelEntry> rv = new ArrayList<RegdomainChannelEntry>();
        for(RegdomainChannelEntry e : data) {
            if(scanList.size() != 0) {
                // only allow scan-list frequencies
                if(!scanList.contains(e.controlFrequency))
                    continue;
            }
            rv.add(e);
        }
        return rv;
    }

    /**
     * The list stays empty, which filterChannels reads as no restriction, unless the scan list is
     * enabled and non-blank. Items are not trimmed, so " 5200" fails to parse and is logged and
     * skipped.
     */
    public static List<Integer> getScanList(WirelessSettings ws) {
        List<Integer> scanList = new ArrayList<Integer>();
        String freqs = ws.getConfigOrDefault("radio.1.scan_list.channels", "");
        String status = ws.getConfigOrDefault("radio.1.scan_list.status", "disabled");
        if(!BoardConfigUtils.isBlank(freqs) && status.equals("enabled")) {
            String[] parts = freqs.split(",");
            for(String freq : parts) {
                try {
                    scanList.add(Integer.valueOf(freq));
                } catch(Exception ignored) {
                    logDebug("Failed parsing frequency value from radio.1.scan_list.channels: " + freq);
                }
            }
        }
        return scanList;
    }

    /**
     * Gives one sorted label per control frequency at the current width and ignores the scan list.
     */
    public static List<LVPair> getChannelLabels(WirelessSettings ws) {
        List<RegdomainChannelEntry> entries = getChannelsByWidth(ws, Integer.valueOf(ws.getChannelWidth()));
        Map<Integer, RegdomainChannelEntry> filtered = new TreeMap<Integer, RegdomainChannelEntry>();
        for(RegdomainChannelEntry ce : entries) {
            filtered.put(ce.controlFrequency, ce);
        }
        List<LVPair> res = new ArrayList<LVPair>();
        for(RegdomainChannelEntry ce : filtered.values()) {
            res.add(createFrequencyPair(ws, ce.controlFrequency, ce));
        }
        return res;
    }

    private static void logDebug(String s) {
        Loggers.confLog.debug(s);
    }

    /**
     * With a >= b the result is a*a + a + b, otherwise b*b + a, so (2,1) gives 7 and (1,2) gives
     * 5. For non-negative pairs the results are distinct as long as they fit in a long; beyond
     * that long arithmetic wraps.
     */
    public static long mixLongs(long a, long b) {
        return a >= b ? (a * a) + a + b : (b * b) + a;
    }

    public static boolean isDecimalString(String s) {
        return isRadixNumber(s, 10);
    }

    /**
     * Allows one leading minus followed by at least one digit valid in radix per Character.digit,
     * so "-1f" in radix 16 is true. "", "-", "+1" and "1-" are false.
     */
    public static boolean isRadixNumber(String s, int radix) {
        if(s.isEmpty()) return false;
        for(int i = 0; i < s.length(); i++) {
            if(i == 0 && s.charAt(i) == '-') {
                if(s.length() == 1) return false;
                else continue;
            }

            if(Character.digit(s.charAt(i), radix) < 0) return false;
        }
        return true;
    }

    public static int compareInts(int a, int b) {
        return a < b ? -1 : a == b ? 0 : 1;
    }

    /**
     * Consecutive arguments form one LVPair each, in order. The count must be even, because the
     * loop stops only at exactly vals.length.
     */
    public static List<LVPair> createPairs(String... vals) {
        List<LVPair> pairs = new ArrayList<LVPair>();
        for(int i = 0; i != vals.length; i += 2) {
            pairs.add(new LVPair(vals[i], vals[i+1]));
        }
        return pairs;
    }

    /**
     * Copies in order into a haxe Array; the loop variable's type shows that RegdomainChannelEntry
     * is a RegdomainEntryBase.
     */
    public static Array<RegdomainEntryBase> toRegdomainArray(List<RegdomainChannelEntry> entries) {
        Array<RegdomainEntryBase> ary = new Array<RegdomainEntryBase>();
        for(RegdomainEntryBase e : entries) {
            ary.push(e);
        }
        return ary;
    }

    public static Array<Object> toHaxeArray(List<Integer> freqs) {
        Array<Object> rv = new Array<Object>();
        for(Integer i : freqs) {
            rv.push(i);
        }
        return rv;
    }
}
