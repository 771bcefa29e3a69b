/*
 * Holds one device's radio configuration, loaded from a stored backup, and answers questions about
 * it for a tree of editable properties. loadFromDevice must run first: it reads the backup into
 * config, keeps an untouched copy in originalConfig, loads board settings and regulatory channel
 * entries through loadRegulatoryDomains, then builds the four property trees and indexes their
 * leaves by key. Two key/value maps serve the rest of the class: config holds editable keys, read
 * through the getConfig methods and changed through setConfig and removeConfig, while settings
 * holds read-only board facts read through getSetting, which falls back from legacy $-style names
 * to dotted names. buildChangeSet diffs config against originalConfig, and serializeConfig writes
 * config back out as sorted key=value lines.
 */
package unnamed;

import com.alvavia.ac.configurator.AgrProperty;
import com.alvavia.ac.configurator.Antenna;
import com.alvavia.ac.configurator.CElement;
import com.alvavia.ac.configurator.ChangeSet;
import com.alvavia.ac.configurator.LVPair;
import com.alvavia.ac.model.FirmwareVersion;
import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.statstracker.ConfigurationBackup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.antlr.v4.runtime.CharStreams;
import org.antlr.v4.runtime.CodePointCharStream;
import org.antlr.v4.runtime.CommonTokenStream;

public class WirelessSettings {

    /**
     * Capability bits tested against the $radio1_caps setting. supportsChannelWidthCaps tests
     * HT_CAPS_FLAG on firmware 7 and later and WIDE_CAPS_FLAG before it; isDfsEnabled tests
     * DFS_CAPS_FLAG.
     */
    private static final int WIDE_CAPS_FLAG = 0x800;
    private static final int HT_CAPS_FLAG = 0x2;
    private static final int DFS_CAPS_FLAG = 0x80000;
    /**
     * Set by loadFromDevice; loadRegulatoryDomains reads it, so it must be set before that call.
     */
    protected Device device;
    /** original config as loaded */
    protected Map<String, String> originalConfig;
    /** modified config */
    protected Map<String, String> config;

    /**
     * Regulatory channel entries for the current country. loadRegulatoryDomains replaces a null
     * result with an empty list, so after that call findRegDomain can iterate without a null
     * check.
     */
    List<RegdomainChannelEntry> regDomains = new ArrayList<>();

    /**
     * Read-only board settings parsed from the stored backup. Stays null until
     * loadRegulatoryDomains runs; while null, every getSetting lookup returns null and the typed
     * getters return their defaults.
     */
    Map<String, String> settings;
    /**
     * Leaf properties indexed by key, filled by registerElement; a later leaf with the same key
     * replaces an earlier one.
     */
    public Map<String, ConfigProperty> elementsByKey;

    /**
     * Keys whose presence makes registerElement collapse the top-level section that holds them;
     * getWatchedKeys returns this same set, not a copy.
     */
    Set<String> watchedKeys = new HashSet<>();
    protected List<PropertyGroup> sections;
    protected FirmwareVersion firmwareVersion;
    protected String modelName;
    /**
     * Supplied through setStateProvider; isStateProviderReady dereferences it, so it must be set
     * before that call.
     */
    private DeviceConfig stateProvider;


    public FirmwareVersion getFirmwareVersion() {
        return firmwareVersion;
    }

    public String getModelName() {
        return modelName;
    }


    /**
     * Looks up the regulatory channel entries for the device and country, then parses the stored
     * backup into settings. loadFromDevice calls this after config is parsed, because the country
     * code passed in comes from config.
     */
    public void loadRegulatoryDomains(AbstractServerState viewContext, String countryCode) {
        ConfigurationBackupManager backupManager = ConfigurationBackupManager.getInstance(viewContext);

        regDomains = backupManager.findItems(device, countryCode);

        settings = BoardConfigUtils.parseKeyValues(backupManager.getStoredBackup(device));
        if (regDomains == null) {
            // set empty regdomains to avoid NPEs
            regDomains = Collections.emptyList();
            logMessage("ooops no regdomains for country " + countryCode + " on dev " + device.getNodeName());
        }

    }
    /**
     * Read and written here only through isModified and setModified; setConfig and removeConfig
     * leave it unchanged.
     */
    private boolean modified = false;

    public boolean isModified() {
        return modified;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    /**
     * Maps legacy $-prefixed setting names to dotted names; lookupSetting fills it on its first
     * miss.
     */
    public static Map<String, String> legacyKeyMap = new HashMap<>();

    // following 5 consts are ANDed with ieee_mode flags
    public static final int IEEE_11A_FLAG = 0x1;
    public static final int IEEE_11B_FLAG = 0x2;
    public static final int IEEE_11NA_FLAG = 0x4;
    public static final int IEEE_11NG_FLAG = 0x8;
    public static final int IEEE_11AC_FLAG = 0x10;

    public static final String BAND_5GHZ = "5 GHz";
    public static final String BAND_2_4GHZ = "2.4 Ghz";

    /**
     * Results of getWpaMode. isWpaEnabled accepts only WPA2 on firmware 7 and later, and either
     * WPA or WPA2 below it.
     */
    public static final int WPA_MODE_DISABLED = 0;
    public static final int WPA_MODE_WPA = 1;
    public static final int WPA_MODE_WPA2 = 2;

    public static final String AAA_MGMT_KEY = "aaa.1.wpa.key.1.mgmt";
    public static final String WPA_KEY_MGMT_NAME =
            "wpasupplicant.profile.1.network.1.key_mgmt.1.name";

    /**
     * Board info counts as missing when no settings are loaded or when the settings use the legacy
     * $-prefixed names, detected by the presence of $board_hwaddr. The antenna code uses this to
     * choose between $radio1_..[i] keys and radio.1.antenna.i.* keys.
     */
    public boolean isBoardInfoMissing() {
        return settings == null || settings.containsKey("$board_hwaddr");
    }

    public boolean hasBoardInfo() {
        return !isBoardInfoMissing();
    }

    /**
     * Tries the key as given, then its mapped dotted name. For example, if settings holds only
     * radio.1.chanbw=20, a lookup of $radio1_chanbw misses, maps to radio.1.chanbw and returns 20.
     * A dotted key, or a legacy key with no mapping, returns null when absent.
     */
    public static synchronized String lookupSetting(Map<String, String> settings, String key) {
        if (settings == null) return null;
        String ret = settings.get(key);
        if (ret == null) {
            // The shared static map is filled lazily on the first miss; the lookup is synchronized,
            // so concurrent callers see it filled.
            if (legacyKeyMap.isEmpty()) {
                legacyKeyMap.put("$radio1_chanbw", "radio.1.chanbw");
                legacyKeyMap.put("$radio1_ieee_modes", "radio.1.ieee_modes");
                legacyKeyMap.put("$radio1_txpower_max", "radio.1.txpower.max");
                legacyKeyMap.put("$radio1_txpower_min", "radio.1.txpower.min");
                legacyKeyMap.put("$feature_gps", "feature.gps");
                legacyKeyMap.put("$radio1_caps", "radio.1.caps");
                legacyKeyMap.put("$radio1_regdomain_flags", "radio.1.regdomain_flags");
                legacyKeyMap.put("$radio1_ccode", "radio.1.ccode");
                legacyKeyMap.put("$radio1_ccode_fixed", "radio.1.ccode_fixed");
                legacyKeyMap.put("$radio1_ccode_locked", "radio.1.ccode_locked");
                legacyKeyMap.put("$board_id", "board.sysid");
                legacyKeyMap.put("$board_hwaddr", "board.hwaddr");
                legacyKeyMap.put("$board_name", "board.name");
                legacyKeyMap.put("$radio1_dfs_locked", "radio.1.dfs.locked");
                legacyKeyMap.put("$radio1_def_antenna", "radio.1.def_antenna");
                legacyKeyMap.put("$radio1_chains", "radio.1.chains");
                legacyKeyMap.put("$radio1_ieee_mode_a", "radio.1.ieee_mode_a");
                legacyKeyMap.put("$radio1_ieee_mode_bg", "radio.1.ieee_mode_bg");
                legacyKeyMap.put("$radio1_ant_count", "radio.1.antennas");
            }
            // Keys with no entry in the map end here with ret still null.
            String newKey = legacyKeyMap.get(key);
            if (newKey != null) {
                ret = settings.get(newKey);
            }
        }
        return ret;
    }

    public String getSetting(String key) {
        return lookupSetting(settings, key);
    }

    /**
     * Returns the default both when no settings are loaded and when the key, including its legacy
     * fallback, is absent.
     */
    public String getSettingOrDefault(String key, String defaultValue) {
        if (settings == null) return defaultValue;
        String v = getSetting(key);
        return v != null ? v : defaultValue;
    }

    /**
     * Only a missing value gives the default; Long.valueOf throws NumberFormatException for a
     * present but non-numeric value.
     */
    public long getLongSetting(String key, long defaultValue) {
        if (settings == null) return defaultValue;
        String v = getSetting(key);
        return v != null ? Long.valueOf(v) : defaultValue;
    }

    /**
     * Same contract as getLongSetting, using Integer.valueOf. A stored empty string also throws
     * here rather than falling back, unlike getConfigInt.
     */
    public int getIntSetting(String key, int defaultValue) {
        if (settings == null) return defaultValue;
        String v = getSetting(key);
        return v != null ? Integer.valueOf(v) : defaultValue;
    }

    /**
     * Defaults apply when the board settings lack the key: 26 for the maximum, -4 for the minimum
     * and 1 chain.
     */
    public int getRadioTxPowerMax() {
        return getIntSetting("$radio1_txpower_max", 26);
    }

    public int getRadioTxPowerMin() {
        return getIntSetting("$radio1_txpower_min", -4);
    }

    public int getRadioChains() {
        return getIntSetting("$radio1_chains", 1);
    }

    /**
     * Compares config with originalConfig key by key. Example: original {a=1, b=2} and current
     * {a=1, b=3, c=4} give one update b=3 with origValues b=2, one addition c=4 and no removals. A
     * key present only in the original becomes a removal carrying its old value. Returns null
     * rather than an empty set when hasChanges reports nothing, so callers must check for null.
     */
    public ChangeSet buildChangeSet() {
        ChangeSet changeSet = new ChangeSet();

        for (String key : originalConfig.keySet()) {
            String newVal = config.get(key);
            // removed value
            if (newVal == null) {
                changeSet.removed.add(new LVPair(originalConfig.get(key), key));
            } else {
                String oldVal = originalConfig.get(key);
                if (!newVal.equals(oldVal)) {
                    changeSet.origValues.put(key, oldVal);
                    changeSet.updated.add(new LVPair(newVal, key));
                }
            }

        }
        for (String key : config.keySet()) {
            // A key counts as added only when the original map has no value for it; keys present
            // in both maps were handled by the first loop.
            if (originalConfig.get(key) == null) {
                // added key
                changeSet.added.add(new LVPair(config.get(key), key));
            }
        }
        return changeSet.hasChanges() ? changeSet.updateCrc() : null;
    }

    /**
     * The isFirmwareAtLeast checks compare major, minor and patch parts, and they need
     * firmwareVersion to be set, which loadFromDevice does.
     */
    public boolean isFirmwareAtLeast617() {
        return firmwareVersion.isAtLeastParts(6, 1, 7);
    }

    public boolean isFirmwareAtLeast843() {
        return firmwareVersion.isAtLeastParts(8, 4, 3);
    }

    public boolean isFirmwareAtLeast715() {
        return firmwareVersion.isAtLeastParts(7, 1, 5);
    }

    public boolean isFirmwareAtLeast830() {
        return firmwareVersion.isAtLeastParts(8, 3, 0);
    }

    public boolean isFirmwareAtLeast854() {
        return this.firmwareVersion.isAtLeastParts(8, 5, 4);
    }

    public boolean isFirmwareAtLeast710() {
        return this.firmwareVersion.isAtLeastParts(7, 1, 0);
    }

    public boolean hasPlatformQuirks() {

        // True for airGateway models, fiber stations, and any firmware whose major version is 5 or 6.
        // This feeds channel filtering and how antenna ids are chosen.
        return AirMaxDeviceTypes.getInstance().isAirGateway(this.modelName)
                || AirMaxDeviceTypes.getInstance().isFiberStation(this.modelName)
                || (firmwareVersion.getMajorVersion() == 5) ||
                (firmwareVersion.getMajorVersion() == 6);
    }

    /**
     * Narrower than hasPlatformQuirks: only the model check, with no firmware condition. It
     * selects the bitmask form of $radio1_chanbw in getAvailableChannels and the $radio1_ant_id
     * lookup in getAntennas.
     */
    public boolean isLegacyPlatform() {
        return AirMaxDeviceTypes.getInstance().isAirGateway(this.modelName);
    }

    public boolean isFirmwareV7OrLater() {
        return firmwareVersion.getMajorVersion() >= 7;
    }

    /**
     * Writes each config entry as key=value plus a UTC timestamp line under system.cfg.editor.ac2,
     * then sorts whole lines. Because the sort includes the '=' sign, a.b.c=x sorts before a.b=y,
     * since '.' precedes '='. The byte conversion uses the platform default charset.
     * originalConfig is not touched, so a later buildChangeSet still reports the same differences.
     */
    public byte[] serializeConfig() {
        List<String> lines = new ArrayList<>();
        for (String key : config.keySet()) {
            lines.add(key + "=" + config.get(key) + "\n");
        }
        String mark;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        mark = formatter.format(new Date());

        lines.add("system.cfg.editor.ac2=" + mark + "\n");

        Collections.sort(lines);
        StringBuilder sb = new StringBuilder();

        for (String s : lines) {
            sb.append(s);
        }
        return sb.toString().getBytes();
    }

    /**
     * Order matters here. config is parsed before loadRegulatoryDomains because the country code
     * is read from config. originalConfig is copied before any edit so buildChangeSet has a
     * baseline. elementsByKey is reset before the sections are registered. A backupId of 0 means
     * the device's current backup; a nonzero id selects that backup instead.
     */
    public void loadFromDevice(Device _device, AbstractServerState viewContext, int backupId) {
        device = _device;
        firmwareVersion = _device.getFirmwareVersion();
        modelName = _device.getPlatform();

        ConfigurationBackupManager backupManager = ConfigurationBackupManager.getInstance(viewContext);

        List<Device> devices = new ArrayList<>();
        devices.add(_device);
        // Fetches backups for this single device before looking one up by id. The looked-up backup
        // is dereferenced right after, so it must exist.
        backupManager.fetchBackups(devices, true, true);

        int configBackupId = backupId != 0 ? backupId : _device.getConfigBackupId();
        ConfigurationBackup configurationBackup = backupManager.getBackupById(configBackupId);

        byte[] configBlob = ByteUtil.gunzip(configurationBackup.configContentGzipped);
        config = BoardConfigUtils.parseKeyValues(configBlob);
        // A separate copy, so later setConfig and removeConfig calls on config do not change the
        // baseline.
        originalConfig = new HashMap<>(config);
        loadRegulatoryDomains(viewContext, getCountryCode());

        elementsByKey = new HashMap<>();
        // Runs before the sections are registered, so whatever the collector stores on this object
        // is in place before registerElement checks watchedKeys.
        parseBackupDetails(configurationBackup);
        buildSections();

        for (PropertyGroup section : sections) {
            registerElement(section, section);
        }
    }

    /**
     * Parses the details of the backup and passes them to a ParamNameCollector.
     *
     * @param backup configuration backup
     */
    protected void parseBackupDetails(ConfigurationBackup backup) {
        // A missing backup, missing details or empty details all leave the state unchanged.
        if (backup == null || backup.details == null || backup.details.isEmpty()) {
            return;
        }
        CodePointCharStream inputStream = CharStreams.fromString(backup.details);
        DetailsLexer lexer = new DetailsLexer(inputStream);
        // Removing the lexer's default listeners keeps lexing errors from being printed to the
        // console; the parser keeps its own listeners.
        lexer.removeErrorListeners();
        CommonTokenStream commonTokenStream = new CommonTokenStream(lexer);
        DetailsParser parser = new DetailsParser(commonTokenStream);
        ParamNameCollector collector = new ParamNameCollector(this);
        collector.visit(parser.details());
    }

    /**
     * The default 840 applies whenever getConfigOrDefault falls back.
     */
    public String getCountryCode() {
        return getConfigOrDefault("radio.1.countrycode", "840");
    }

    /**
     * Reads $radio1_ieee_modes, 0 when absent, and names the mode with the highest priority; 0
     * gives an empty string.
     */
    public String getIeeeModeName() {
        int ieeeModes = getIntSetting("$radio1_ieee_modes", 0);
        return ieeeModesToString(ieeeModes);
    }

    /**
     * Later checks overwrite earlier ones, so the result follows the priority 11AC over 11NG over
     * 11NA. Example: 0x1C has all three bits and yields IEEE_11AC; 0x3, which has only the 11A and
     * 11B bits, yields an empty string.
     */
    public static String ieeeModesToString(int ieeeModes) {
        String ret = "";
        if ((ieeeModes & IEEE_11NA_FLAG) != 0) {
            ret = BoardConfigUtils.IEEE_11NA;
        }
        if ((ieeeModes & IEEE_11NG_FLAG) != 0) {
            ret = BoardConfigUtils.IEEE_11NG;
        }
        if ((ieeeModes & IEEE_11AC_FLAG) != 0) {
            ret = BoardConfigUtils.IEEE_11AC;
        }
        return ret;
    }

    /**
     * With the 11AC bit set, the band is decided by the 11NA bit alone: 0x14 gives 5 GHz and 0x10
     * gives 2.4 Ghz. Without it, 0x4 leaves ret as IEEE_11NA and gives 5 GHz. Anything that does
     * not end with ret equal to IEEE_11NA, including 0, gives 2.4 Ghz.
     */
    public String getBand() {
        String ret = "";
        int ieeeModes = getIntSetting("$radio1_ieee_modes", 0);
        if ((ieeeModes & IEEE_11NA_FLAG) != 0) {
            ret = BoardConfigUtils.IEEE_11NA;
        }
        if ((ieeeModes & IEEE_11NG_FLAG) != 0) {
            ret = BoardConfigUtils.IEEE_11NG;
        }
        if ((ieeeModes & IEEE_11AC_FLAG) != 0) {
            if ((ieeeModes & IEEE_11NA_FLAG) != 0) {
                return BAND_5GHZ;
            }
            return BAND_2_4GHZ;
        }
        if (ret.equals(BoardConfigUtils.IEEE_11NA)) {
            return BAND_5GHZ;
        }
        return BAND_2_4GHZ;
    }

    public String getIeeeMode() {
        // Only the value auto, in any case, or a value getConfigOrDefault replaces with auto is
        // resolved further. Example: with radio.1.ieee_mode absent, the first read gives auto and
        // the second read gives an empty string. That empty string is passed to
        // buildIeeeModeConfigValue with the board's mode name, channel width and frequency, where
        // an empty width or frequency counts as 0.
        String ieeeMode = getConfigOrDefault("radio.1.ieee_mode", "auto").toLowerCase();
        if (ieeeMode.equals("auto")) {
            /*
             * Device is on auto
             */
            int chanBw = getConfigInt("radio.1.chanbw", 0);
            int freq = getConfigInt("radio.1.freq", 0);
            ieeeMode = BoardConfigUtils.buildIeeeModeConfigValue(
                    getConfigOrDefault("radio.1.ieee_mode", "").toLowerCase(), null,
                    getIeeeModeName(), chanBw, freq);
        }
        return ieeeMode;
    }

    /**
     * Any $radio1_regdomain_flags value, even an empty one, makes this return false. Otherwise
     * only countries 840, 630 and 124 can return true. Without the DFS capability bit the result
     * is true. With it, 124 gives false, and the other two give true only when $radio1_dfs_locked
     * is exactly 1. Every other country gives false.
     */
    public boolean isDfsEnabled() {
        String flags = this.getSetting("$radio1_regdomain_flags");
        if (flags != null) {
            return false;
        }
        boolean locked = "1".equals(getSetting("$radio1_dfs_locked"));
        long caps = getLongSetting("$radio1_caps", 0);
        boolean dfsCap = (caps & DFS_CAPS_FLAG) != 0;
        String country = this.getCountryCode();
        boolean ret = false;
        if ("840".equals(country) || "630".equals(country) || "124".equals(country)) {
            if (!dfsCap) {
                ret =  true;
            } else {
                if (!"124".equals(country)) {
                    ret =  locked;
                }
            }
        }
        return ret;
    }


    public boolean supportsChannelWidthCaps() {
        long caps = getLongSetting("$radio1_caps", 0);
        int checkFlag = isFirmwareV7OrLater() ? HT_CAPS_FLAG : WIDE_CAPS_FLAG;
        return (caps & checkFlag) != 0;
    }

    /**
     * Matches modes beginning with a, as well as exactly g or pureg. The mode comes from
     * getIeeeMode, so auto is resolved first.
     */
    public boolean isIeee11aCompatible() {
        String ieeeMode = getIeeeMode();

        return ieeeMode.equals("a") ||
                ieeeMode.startsWith("a") ||
                ieeeMode.equals("g") ||
                ieeeMode.equals("pureg");
    }

    /**
     * A substring test on the resolved mode, so any mode containing 11naht or 11nght counts.
     */
    public boolean isIeee11nHtMode() {
        String ieeeMode = getIeeeMode();
        return ieeeMode.contains("11naht") || ieeeMode.contains("11nght");
    }

    public boolean isIeee11bCompatible() {
        String ieeeMode = getIeeeMode();

        return ieeeMode.equals("b") ||
                ieeeMode.startsWith("b") ||
                ieeeMode.equals("g") ||
                ieeeMode.equals("pureg");
    }

    /**
     * Decides A or BG in a fixed order of precedence. One model, matched by its primary catalog
     * name, is always A. Next comes a configured radio.1.ieee_mode containing IEEE_11NG or
     * IEEE_11NA. Then the $radio1_ieee_mode_a and _bg flags decide when exactly one of them is 1.
     * Then the 11NA and 11NG bits of $radio1_ieee_modes, NA first. Finally the result is A.
     * Example: mode_a=1 and mode_bg=1 skip the flag step, and ieee_modes 0xC then gives A because
     * NA is checked first.
     */
    public int getIeeeModeType() {
        if ("PowerBridge M10".equals(ProductCatalog.getInstance().getPrimaryName(this.getModelName()))) {
            return RegdomainChannelEntry.IEEE_MODE_TYPE_A;
        }
        String ieeeModeStr = getConfigOrDefault("radio.1.ieee_mode", "");
        if (!ieeeModeStr.isEmpty()) {
            // IEEE_11NG is checked before IEEE_11NA, so a value containing both resolves to BG.
            if (ieeeModeStr.contains(BoardConfigUtils.IEEE_11NG)) {
                return RegdomainChannelEntry.IEEE_MODE_TYPE_BG;
            }
            if (ieeeModeStr.contains(BoardConfigUtils.IEEE_11NA)) {
                return RegdomainChannelEntry.IEEE_MODE_TYPE_A;
            }
        }

        int modeA = getIntSetting("$radio1_ieee_mode_a", 0);
        int modeBg = getIntSetting("$radio1_ieee_mode_bg", 0);
        if (modeA == 1 && modeBg == 0) {
            return RegdomainChannelEntry.IEEE_MODE_TYPE_A;
        }
        if (modeA == 0 && modeBg == 1) {
            return RegdomainChannelEntry.IEEE_MODE_TYPE_BG;
        }

        int ieeeModes = getIntSetting("$radio1_ieee_modes", 0);

        if ((ieeeModes & IEEE_11NA_FLAG) != 0) {
            return RegdomainChannelEntry.IEEE_MODE_TYPE_A;
        }
        if ((ieeeModes & IEEE_11NG_FLAG) != 0) {
            return RegdomainChannelEntry.IEEE_MODE_TYPE_BG;
        }

        return RegdomainChannelEntry.IEEE_MODE_TYPE_A;
    }

    public List<RegdomainChannelEntry> getRegDomains() {
        return regDomains;
    }

    /**
     * Returns the first entry in list order whose mode type and channel width match; a
     * controlFrequency of 0 accepts any frequency. Returns null when nothing matches, which
     * getExtFlags turns into 0.
     */
    private RegdomainChannelEntry findRegDomain(int controlChannelWidth, int controlFrequency) {
        int ieeeModeType = getIeeeModeType();

        for (RegdomainChannelEntry regdomain : getRegDomains()) {
            if (regdomain.ieeeModeType == ieeeModeType &&
                    (controlFrequency == regdomain.controlFrequency || controlFrequency == 0) &&
                    regdomain.channelWidth == controlChannelWidth) {
                return regdomain;
            }

        }
        return null;
    }

    public int getExtFlags(int controlChannelWidth, int controlFrequency) {
        RegdomainChannelEntry regdomainChannelEntry = findRegDomain(controlChannelWidth, controlFrequency);
        return regdomainChannelEntry != null ? regdomainChannelEntry.extFlags : 0;
    }


    /**
     * Walks the tree depth-first. Each ConfigProperty leaf gets a back-reference to this object
     * and is indexed by key. Every other node is cast to PropertyGroup, so a node of any other
     * type raises ClassCastException. root stays the top-level section during recursion, so a
     * watched leaf collapses that section, not its immediate group.
     */
    protected void registerElement(PropertyGroup root, CElement node) {
        if (node instanceof ConfigProperty) {
            ConfigProperty element = (ConfigProperty) node;
            element.device = this;
            elementsByKey.put(element.key, element);
            if (watchedKeys.contains(element.getKey())) {
                root.setCollapsed(true);
            }
        } else {
            PropertyGroup group = (PropertyGroup) node;
            for (CElement child : group.getChildren()) {
                registerElement(root, child);
            }
        }
    }

    /**
     * Reads different keys depending on the radio mode. Unmanaged mode uses the aaa.* keys:
     * aaa.status (default disabled) and aaa.1.status (default enabled) must both be enabled, then
     * aaa.1.wpa.mode 0, 1 or 2 maps to the mode, with default 1 and any other value meaning
     * disabled. Managed mode uses the wpasupplicant.* keys and maps the protocol name: WPA gives
     * WPA, RSN or WPA2 give WPA2, and the default is WPA. Example: unmanaged, with
     * aaa.status=enabled and no other keys, gives WPA_MODE_WPA.
     */
    public int getWpaMode() {

        int wpaMode;

        if (isUnmanagedMode()) {
            boolean aaaStatus;
            boolean aaa1Status;
            aaaStatus = isEnabledStatus(getConfigOrDefault("aaa.status", "disabled"));
            aaa1Status = isEnabledStatus(getConfigOrDefault("aaa.1.status", "enabled"));
            if (aaaStatus && aaa1Status) {
                switch (getConfigOrDefault("aaa.1.wpa.mode", "1")) {
                    case "0":
                        wpaMode = WPA_MODE_DISABLED;
                        break;
                    case "1":
                        wpaMode = WPA_MODE_WPA;
                        break;
                    case "2":
                        wpaMode = WPA_MODE_WPA2;
                        break;
                    default:
                        wpaMode = WPA_MODE_DISABLED;
                }
            } else {
                wpaMode = WPA_MODE_DISABLED;

            }
        } else {

            boolean wpaStatus = isEnabledStatus(getConfigOrDefault("wpasupplicant.status", "disabled"));
            boolean wpaDeviceStatus = isEnabledStatus(getConfigOrDefault("wpasupplicant.device.1.status", "enabled"));
            if (wpaStatus && wpaDeviceStatus) {
                String wpaSupProto = getConfigOrDefault("wpasupplicant.profile.1.network.1.proto.1.name", "WPA");
                switch (wpaSupProto) {
                    case "WPA":
                        wpaMode = WPA_MODE_WPA;
                        break;
                    case "RSN":
                    case "WPA2":
                        wpaMode = WPA_MODE_WPA2;
                        break;
                    default:
                        wpaMode = WPA_MODE_DISABLED;
                        break;
                }

            } else {
                // disabled if either of above is disabled
                wpaMode = WPA_MODE_DISABLED;
            }
        }
        return wpaMode;

    }

    /**
     * Returns false whenever wireless.1.security.type holds anything other than none; a value
     * getConfigOrDefault treats as blank counts as none. Only after that check is getWpaMode
     * consulted.
     */
    public boolean isWpaEnabled() {
        if (!getConfigOrDefault("wireless.1.security.type", "none").equals("none")) {
            return false;
        }
        int wpaMode = getWpaMode();
        if (isFirmwareV7OrLater()) {
           return  (wpaMode == WPA_MODE_WPA2);
        }
        return (wpaMode == WPA_MODE_WPA || wpaMode == WPA_MODE_WPA2);
    }

    /**
     * Applies only in managed mode, where the supplicant key-management key is read. An unset key
     * counts as WPA-PSK, so EAP must be configured explicitly.
     */
    public boolean isSupplicantWpaEap() {
        return isManagedMode() && isWpaEnabled() &&
                (getConfigOrDefault(WPA_KEY_MGMT_NAME, "WPA-PSK")).equals("WPA-EAP");
    }

    /**
     * The unmanaged counterpart of isSupplicantWpaEap, reading the aaa key-management key instead.
     */
    public boolean isAaaWpaEap() {
            return  isWpaEnabled() && isUnmanagedMode() && (getConfigOrDefault(AAA_MGMT_KEY, "WPA-PSK")).equals("WPA-EAP");
    }

    public boolean isRadiusAccountingEnabled() {
        return  isWpaEnabled() && isAaaWpaEap() && (getConfigOrDefault("aaa.1.radius.acct.1.status", "disabled")).equals("enabled");
    }


    /**
     * The key-management key is picked by mode, as in the EAP checks. An unset key and the value
     * AUTO both count as PSK, but only when isWpaEnabled holds.
     */
    public boolean isWpaPskMode() {
        String keyMgmt = getConfigOrDefault(isUnmanagedMode() ? AAA_MGMT_KEY : WPA_KEY_MGMT_NAME, "WPA-PSK");
        return isWpaEnabled() && (keyMgmt.equals("WPA-PSK") || keyMgmt.equals("AUTO"));
    }

    /**
     * direct key, no defaults
     *
     * @param key
     * @return config value
     */
    public String getConfigValue(String key) {
        return config.get(key);
    }

    /**
     * An empty value gives the default; a non-numeric value throws NumberFormatException from
     * Integer.valueOf.
     */
    public int getConfigInt(String key, int defaultValue) {
        String s = config.get(key);
        if (s != null) {
            return s.isEmpty() ? defaultValue : Integer.valueOf(s);
        }
        return defaultValue;
    }

    /**
     * True when either bit of the pair is set; supportsDualBand needs both the A pair and the BG
     * pair. Example: 0x5 has A bits only, while 0x6 has 11B and 11NA.
     */
    public static boolean hasIeee11aFlags(int modes) {
        return (modes & (IEEE_11A_FLAG | IEEE_11NA_FLAG)) != 0;
    }

    public static boolean hasIeee11bgFlags(int modes) {
        return (modes & (IEEE_11B_FLAG | IEEE_11NG_FLAG)) != 0;
    }

    public static boolean isEnabledStatus(String s) {
        return isEnabledValue(s);
    }

    public static boolean isDisabledStatus(String s) {
        return !isEnabledStatus(s);
    }

    /**
     * Null gives false. enabled matches in any case, while 1 must match exactly, so enabled,
     * ENABLED and 1 are true but true and yes are false.
     */
    public static boolean isEnabledValue(String s) {
        return s != null && (s.toLowerCase().equals("enabled") || s.equals("1"));
    }

    /**
     * False when no element is indexed under the name or the element reports itself unavailable,
     * so isElementDisabled is true in both of those cases too.
     */
    public boolean isElementEnabled(String name) {
        ConfigProperty element = getElement(name);
        return element != null && element.isAvailable() && isEnabledStatus(element.getValue());
    }

    public boolean isElementDisabled(String name) {
        return !isElementEnabled(name);
    }


    /**
     * Falls back to the default when BoardConfigUtils.isBlank accepts the stored value. Most
     * readers of config go through this rather than getConfigValue.
     */
    public String getConfigOrDefault(String key, String defaultValue) {
        String s = config.get(key);
        return BoardConfigUtils.isBlank(s) ? defaultValue : s;
    }

    /**
     * Overwrites any existing value. The modified flag and originalConfig are left unchanged, so
     * buildChangeSet later reports the edit against the loaded value.
     */
    public void setConfig(String key, String value) {
        // Keys naming a password, pre-shared key, secret or community are logged with masked
        // values so that secrets do not reach the debug log.
        if (key.contains("password") || key.contains("psk") || key.contains("secret")
                || key.contains("community")) {
            logMessage(">>> setting " + key + "= ******** [was ******** ]");
        } else {
            logMessage(">>> setting " + key + "=" + value + " [was " + config.get(key) + "]");
        }
        this.config.put(key, value);
    }

    /**
     * Removing a key that was in originalConfig shows up as a removal in buildChangeSet; removing
     * one added since loading makes that addition disappear.
     */
    public void removeConfig(String key) {
        if (key.contains("password")) {
            logMessage(">>> removing key " + key);
        } else {
            logMessage(">>> removing key " + key + " [value was " + config.get(key) + "]");
        }
        this.config.remove(key);
    }

    public boolean isUnmanagedMode() {
        return !isManagedMode();
    }

    public boolean hasPollingCompat() {
        return getConfigInt("radio.1.polling_11ac_11n_compat", 0) == 1;
    }

    /**
     * Always false below firmware 7; on 7 and later a missing ptpmode counts as 1.
     */
    public boolean isPtpMode() {
        return this.isFirmwareV7OrLater() && getConfigInt("radio.1.ptpmode", 1) == 1;
    }

    /**
     * Filtering applies on quirky platforms regardless of PTP mode, and on any other platform
     * unless PTP mode is on, which in turn needs firmware 7 or later.
     */
    public boolean needsChannelFiltering() {
        return hasPlatformQuirks() || !isPtpMode();
    }

    public boolean isManagedMode() {
        // The default managed applies when getConfigOrDefault falls back; the match is a
        // case-insensitive substring test.
        return getConfigOrDefault("radio.1.mode", "managed").toLowerCase().contains("managed");
    }

    public ConfigProperty getElement(String key) {
        return elementsByKey.get(key);
    }

    public Device getDevice() {
        return device;
    }

    /**
     * A built-in antenna forces zero cable loss, regardless of radio.1.cable.loss.
     */
    public String getCableLoss() {
        if (hasBuiltInAntenna()) {
            return "0";
        }

        return getConfigOrDefault("radio.1.cable.loss", "0");
    }

    /**
     * Checks antennas 0 to antCount-1 and stops at the first one marked built-in. The key form
     * follows the board info format: radio.1.antenna.i.builtin with board info,
     * $radio1_ant_builtin[i] without it. Only the exact value 1 counts.
     */
    public boolean hasBuiltInAntenna() {
        int antCount = getIntSetting("$radio1_ant_count", 0);
        boolean builtin = false;
        for (int i = 0; i < antCount && !builtin; i++) {
            String builtInKey = hasBoardInfo() ? "radio.1.antenna." + i + ".builtin" : "$radio1_ant_builtin[" + i + "]";
            builtin = "1".equals(getSettingOrDefault(builtInKey, ""));
        }

        return builtin;
    }

    public boolean hasGps() {
        return getIntSetting("$feature_gps", 0) == 1;
    }

    private static void logMessage(String s) {
        Loggers.confLog.debug(s);
    }

    /**
     * Replaces any earlier sections with four fresh trees in a fixed order: vendor, wireless,
     * services and system. The new property objects are not indexed until registerElement walks
     * them, as loadFromDevice does right after this call.
     */
    public void buildSections() {
        sections = new ArrayList<>();
        sections.add(buildVendorTree());
        sections.add(buildWirelessTree());
        sections.add(buildServicesTree());
        sections.add(buildSystemTree());
    }


    /**
     * Builds the top-level vendor group, with subgroups for the vendor-specific radio features.
     * Each property object carries its own key field, which registerElement reads when indexing.
     */
    private PropertyGroup buildVendorTree() {
        PropertyGroup vendor = new PropertyGroup("ACME");
        PropertyGroup airMaxSettings = new PropertyGroup("airMax Settings");
        vendor.addChild(airMaxSettings);
        airMaxSettings.addChild(new AirMaxStatusOption());
        airMaxSettings.addChild(new AirMaxLongRangePtpStatus());

        PropertyGroup airView = new PropertyGroup("airView");
        vendor.addChild(airView);
        airView.addChild(new AirViewPort());


        PropertyGroup airSelect = new PropertyGroup("airSelect");
        vendor.addChild(airSelect);

        airSelect.addChild(new AirSelectSetting());
        airSelect.addChild(new AirSelectFrequencyListSetting());
        airSelect.addChild(new AirSelectHopIntervalSetting());
        airSelect.addChild(new AirSelectAnnounceCountSetting());
        PropertyGroup airSync = new PropertyGroup("airSync");
        vendor.addChild(airSync);

        airSync.addChild(new AirSyncStatus());
        airSync.addChild(new AirSyncMode());
        airSync.addChild(new AirSyncMasterIp());
        airSync.addChild(new AirSyncPort());
        airSync.addChild(new AirSyncTimingOverride());
        airSync.addChild(new AirSyncDownSlot());
        airSync.addChild(new AirSyncUpSlot());

        return vendor;

    }

    /**
     * Builds the Wireless group: basic radio settings, the security properties for WPA and RADIUS,
     * and the advanced radio settings.
     */
    private PropertyGroup buildWirelessTree() {
        PropertyGroup wireless = new PropertyGroup("Wireless");
        PropertyGroup basicSettings = new PropertyGroup("Basic Wireless Settings");
        wireless.addChild(basicSettings);

        basicSettings.addChild(new WirelessModeProperty());
        basicSettings.addChild(new WdsStatusProperty());
        basicSettings.addChild(new AutoWdsProperty());
        basicSettings.addChild(new WdsPeer1Property());
        basicSettings.addChild(new WdsPeer2Property());
        basicSettings.addChild(new WdsPeer3Property());
        basicSettings.addChild(new WdsPeer4Property());

        basicSettings.addChild(new WdsPeer5Property());
        basicSettings.addChild(new WdsPeer6Property());
        basicSettings.addChild(new SsidOption());
        basicSettings.addChild(new HideSsidOption());
        basicSettings.addChild(new LockToApMacSetting());
        basicSettings.addChild(new AirMaxPriorityOption());
        basicSettings.addChild(new CountryCodeOption());
        basicSettings.addChild(new IeeeModeSetting());
        basicSettings.addChild(new ChannelWidthOption());
        basicSettings.addChild(new CenterFrequencyOption());
        basicSettings.addChild(new ControlFrequencySetting());
        basicSettings.addChild(new ExtensionChannelOption());
        basicSettings.addChild(new FrequencyListStatusSetting());
        basicSettings.addChild(new FrequencyListChannelsSetting());
        basicSettings.addChild(new AntennaOption());
        basicSettings.addChild(new AntennaGainOption());
        basicSettings.addChild(new CableLossOption());
        basicSettings.addChild(new TxPowerProperty());
        basicSettings.addChild(new MaxTxRateOption());
        basicSettings.addChild(new RateAutoOption());

        PropertyGroup wirelessSecurity = new PropertyGroup("Wireless Security");
        wireless.addChild(wirelessSecurity);

        wirelessSecurity.addChild(new SecurityProtocolSetting());
        wirelessSecurity.addChild(new WpaAuthProtocolSetting());
        wirelessSecurity.addChild(new WpaPskSetting());
        wirelessSecurity.addChild(new WpaEapModeSetting());
        wirelessSecurity.addChild(new WpaAnonymousIdentitySetting());
        wirelessSecurity.addChild(new WpaUserNameSetting());
        wirelessSecurity.addChild(new WpaPasswordSetting());
        wirelessSecurity.addChild(new RadiusAuthIpSetting());
        wirelessSecurity.addChild(new RadiusAuthPortSetting());
        wirelessSecurity.addChild(new RadiusAuthSecretSetting());
        wirelessSecurity.addChild(new RadiusAcctStatusSetting());
        wirelessSecurity.addChild(new RadiusAcctIpSetting());
        wirelessSecurity.addChild(new RadiusAcctPortSetting());
        wirelessSecurity.addChild(new RadiusAcctSecretSetting());

        //region Advanced

        PropertyGroup advancedWirelessSettings = new PropertyGroup("Advanced Wireless Settings");
        wireless.addChild(advancedWirelessSettings);
        advancedWirelessSettings.addChild(new RtsStatusSetting());
        advancedWirelessSettings.addChild(new RtsThresholdSetting());
        advancedWirelessSettings.addChild(new DistanceAutoAdjustOption());
        advancedWirelessSettings.addChild(new DistanceOption());
        advancedWirelessSettings.addChild(new AggregationStatusOption());
        advancedWirelessSettings.addChild(new AggregationFramesOption());
        advancedWirelessSettings.addChild(new AggregationBytesOption());
        advancedWirelessSettings.addChild(new MulticastDataStatusSetting());
        advancedWirelessSettings.addChild(new MulticastEnhancementSetting());
        advancedWirelessSettings.addChild(new ClientIsolationOption());
        advancedWirelessSettings.addChild(new ExtraReportingOption());
        advancedWirelessSettings.addChild(new CalculateEirpLimitOption());
        advancedWirelessSettings.addChild(new DataRateModuleOption());
        //endregion Advanced

        return wireless;
    }


    /**
     * Builds the Services group, with one subgroup per device service, each starting with its
     * status property.
     */
    private PropertyGroup buildServicesTree() {
        PropertyGroup services = new PropertyGroup("Services");
        PropertyGroup pingWatchdog = new PropertyGroup("Ping Watchdog");
        services.addChild(pingWatchdog);
        pingWatchdog.addChild(new PwdogStatusSetting());
        pingWatchdog.addChild(new PwdogHostSetting());
        pingWatchdog.addChild(new PwdogPeriodSetting());
        pingWatchdog.addChild(new PwdogDelaySetting());
        pingWatchdog.addChild(new PwdogRetrySetting());
        pingWatchdog.addChild(new PwdogSaveSupportInfoSetting());

        PropertyGroup snmpAgent = new PropertyGroup("SNMP Agent");
        services.addChild(snmpAgent);
        snmpAgent.addChild(new SnmpStatusSetting());
        snmpAgent.addChild(new SnmpCommunitySetting());
        snmpAgent.addChild(new SnmpContactSetting());
        snmpAgent.addChild(new SnmpLocationSetting());

        PropertyGroup webServer = new PropertyGroup("Web Server");
        services.addChild(webServer);
        webServer.addChild(new WebServerStatusSetting());
        webServer.addChild(new WebServerHttpsSetting());
        webServer.addChild(new WebServerHttpsPortSetting());
        webServer.addChild(new WebServerPortSetting());
        webServer.addChild(new WebServerSessionTimeoutSetting());

        PropertyGroup sshServer = new PropertyGroup("SSH Server");
        services.addChild(sshServer);
        sshServer.addChild(new SshStatusSetting());
        sshServer.addChild(new SshPortSetting());
        sshServer.addChild(new SshPasswordAuthSetting());
        sshServer.addChild(new SshAuthorizedKeysSetting());
        sshServer.addChild(new SshAuthKey1Setting());
        sshServer.addChild(new SshAuthKey2Setting());
        sshServer.addChild(new SshAuthKey3Setting());
        sshServer.addChild(new SshAuthKey4Setting());
        sshServer.addChild(new SshAuthKey5Setting());

        PropertyGroup telnetServer = new PropertyGroup("Telnet Server");
        services.addChild(telnetServer);
        telnetServer.addChild(new TelnetStatusSetting());
        telnetServer.addChild(new TelnetPortSetting());

        PropertyGroup ntpClient = new PropertyGroup("NTP Client");
        services.addChild(ntpClient);
        ntpClient.addChild(new NtpStatusSetting());
        ntpClient.addChild(new NtpServerSetting());

        PropertyGroup dynamicDns = new PropertyGroup("Dynamic DNS");
        services.addChild(dynamicDns);
        dynamicDns.addChild(new DynDnsStatusSetting());
        dynamicDns.addChild(new DynDnsHostnameSetting());
        dynamicDns.addChild(new DynDnsUsernameSetting());
        dynamicDns.addChild(new DynDnsPasswordSetting());

        PropertyGroup systemLog = new PropertyGroup("System Log");
        services.addChild(systemLog);
        systemLog.addChild(new SyslogStatusSetting());
        systemLog.addChild(new SyslogRemoteStatusSetting());
        systemLog.addChild(new SyslogRemoteIpSetting());
        systemLog.addChild(new SyslogRemotePortSetting());

        PropertyGroup deviceDiscovery = new PropertyGroup("Device Discovery");
        services.addChild(deviceDiscovery);
        deviceDiscovery.addChild(new DiscoveryStatusSetting());
        deviceDiscovery.addChild(new CdpStatusSetting());

        PropertyGroup managementSystem = new PropertyGroup("Acme Management System");
        services.addChild(managementSystem);
        managementSystem.addChild(new ManagementSystemStatusSetting());
        managementSystem.addChild(new ManagementSystemKeySetting());


        return services;
    }

    /**
     * Builds the System group for device identity, location, accounts and date settings.
     */
    private PropertyGroup buildSystemTree() {
        PropertyGroup systemGroup = new PropertyGroup("System");
        PropertyGroup device = new PropertyGroup("Device");
        systemGroup.addChild(device);

        device.addChild(new DeviceNameSetting());
        device.addChild(new ResetButtonSetting());
        device.addChild(new UpdateCheckStatusOption());


        PropertyGroup location = new PropertyGroup("Location");
        systemGroup.addChild(location);
        location.addChild(new LatitudeSetting());
        location.addChild(new LongitudeSetting());


        PropertyGroup users = new PropertyGroup("System Accounts");
        systemGroup.addChild(users);
        users.addChild(new AdminUsernameSetting());
        users.addChild(new AdminPasswordSetting());
        users.addChild(new ReadonlyUserStatusSetting());
        users.addChild(new ReadonlyUsernameSetting());
        users.addChild(new ReadonlyPasswordSetting());

        PropertyGroup dateSettings = new PropertyGroup("Date Settings");
        systemGroup.addChild(dateSettings);
        dateSettings.addChild(new TimeZoneOption());
        dateSettings.addChild(new StartupDateStatusSetting());
        dateSettings.addChild(new StartupDateSetting());

        return systemGroup;
    }

    /**
     * Requires setStateProvider to have been called; with no provider this throws
     * NullPointerException.
     */
    public boolean isStateProviderReady() {
        return stateProvider.isSinglePasswordType();
    }

    public void setStateProvider(DeviceConfig stateProvider) {
        this.stateProvider = stateProvider;
    }

    public Set<String> getWatchedKeys() {
        return watchedKeys;
    }

    /**
     * Collects the supported channel widths, then narrows them. On the legacy platform
     * $radio1_chanbw is a bitmask, so 0x80200 yields 10 and 20; elsewhere it is a comma list such
     * as 5,10,20,40,80. Firmware 7.1.5 and later drop 29 and 59. Firmware 7 or later with
     * filtering drops widths above 40, and drops 30 too when unmanaged with polling compatibility.
     * Finally, any width for which countChannels finds no channel is dropped. A blank setting
     * leaves the list empty.
     */
    public List<String> getAvailableChannels() {
        List<String> result = new ArrayList<>();
        String chanBW = getSetting("$radio1_chanbw");
        if (!BoardConfigUtils.isBlank(chanBW)) {
            if (isLegacyPlatform()) {
                // bitmask of supported channel widths
                long bw = Long.valueOf(chanBW);
                if ((bw & 0x4) != 0)
                    result.add("3");
                if ((bw & 0x10) != 0)
                    result.add("5");
                if ((bw & 0x40) != 0)
                    result.add("7");
                if ((bw & 0x80) != 0)
                    result.add("8");
                if ((bw & 0x200) != 0)
                    result.add("10");
                if ((bw & 0x2000) != 0)
                    result.add("14");
                if ((bw & 0x8000) != 0)
                    result.add("16");
                if ((bw & 0x80000) != 0)
                    result.add("20");
                if ((bw & 0x1000000) != 0)
                    result.add("25");
                if ((bw & 0x8000000) != 0)
                    result.add("28");
                if ((bw & 0x20000000) != 0)
                    result.add("30");
                if ((bw & 0x8000000000L) != 0)
                    result.add("40");
            } else {
                result.addAll(Arrays.asList(chanBW.split(",")));
            }
        }

        if (this.isFirmwareAtLeast715()) {
                result.removeIf(s -> s.equals("29") || s.equals("59"));
        }
        if (isFirmwareV7OrLater() && needsChannelFiltering()) {
            // Integer.valueOf runs on every entry, so a list entry that is not a plain integer
            // throws here.
            result.removeIf(s -> Integer.valueOf(s) > 40);
        }
        if (isFirmwareV7OrLater() && isUnmanagedMode() && needsChannelFiltering() && hasPollingCompat()) {
            result.remove("30");
        }

        result.removeIf(s -> BoardConfigUtils.countChannels(this, Integer.valueOf(s)) == 0);


        return result;
    }

    /**
     * Below firmware 7, a configured nonzero width is returned as is; with 0 a width is derived.
     * Example: available widths 5, 10, 20 and 40 give candidate 40, the largest multiple of 20;
     * only if no width is a multiple of 20 does the largest width win. The resolved IEEE mode then
     * overrides the candidate when it contains 40, 80 or 20, checked in that order.
     */
    public String getChannelWidth() {
        // v7 and later return the configured value as is
        if (this.isFirmwareV7OrLater()) {
            return  getConfigOrDefault("radio.1.chanbw", "0");
        }
        String value = getConfigOrDefault("radio.1.chanbw", "0");
        if (!value.equals("0")) {
            return value;
        }

        List<Integer> results = new ArrayList<>();

        for (String s : getAvailableChannels()) {
            results.add(Integer.valueOf(s));
        }
        int candidate = 0;
        for (Integer v : results) {
            if (v % 20 == 0) {
                // wide channel
                if (v > candidate) {
                    candidate = v;
                }
            }
        }
        // No width divisible by 20 was found, so the plain maximum is used; with no widths at all
        // the candidate stays 0.
        if (candidate == 0) {
            for (Integer v : results) {
                if (v > candidate) {
                    candidate = v;
                }
            }
        }


        String ieeeMode = this.getIeeeMode();
        if (ieeeMode.contains("40")) {
            return "40";
        }
        if (ieeeMode.contains("80")) {
            return "80";
        }
        if (ieeeMode.contains("20")) {
            return "20";
        }
        return String.valueOf(candidate);
    }

    public boolean supportsDualBand() {
        int ieeeModes = getIntSetting("$radio1_ieee_modes", 0);
        return hasIeee11aFlags(ieeeModes) && hasIeee11bgFlags(ieeeModes);
    }

    // BG when the mode names 11ng on a BG capable radio, or the radio has no A modes
    public int getIeeeModeTypeFor(String ieeeMode) {
        // Example: modes 0x2 has no A bits, so the result is BG for any mode string; modes 0x6
        // gives BG only when the string contains IEEE_11NG.
        boolean isNg = ieeeMode.contains(BoardConfigUtils.IEEE_11NG);
        int ieeeModes = getIntSetting("$radio1_ieee_modes", 0);
        int type = RegdomainChannelEntry.IEEE_MODE_TYPE_A;
        if (hasIeee11bgFlags(ieeeModes) && isNg || !hasIeee11aFlags(ieeeModes)) {
            type = RegdomainChannelEntry.IEEE_MODE_TYPE_BG;
        }
        return type;
    }

    /**
     * Revisits each dependant of the property, depth-first. An available element with valid values
     * is set again to its current value when that value validates, or else to its default if it
     * has one. An element without valid values is always set again to its current value.
     * Unavailable elements are skipped along with their own dependants. Each dependant is looked
     * up by key, so it must have been registered.
     */
    public void refreshDependantProperties(AgrProperty property) {
        if (property.hasDependantProperties()) {
            for (AgrProperty dependant : property.getDependantProperties()) {
                ConfigProperty element = getElement(dependant.getKey());
                if (element.isAvailable()) {
                    if (element.getValidValues() != null) {
                        if (element.validate(element.getValue()).isValid()) {
                            element.setValue(element.getValue());
                        } else {
                            String defaultValue = element.getDefaultValue();
                            if (defaultValue != null) {
                                element.setValue(defaultValue);
                            }
                        }
                    } else {
                        element.setValue(element.getValue());
                    }
                    refreshDependantProperties(dependant);
                }
            }
        }
    }

    /**
     * A bonus is computed only when radio.1.dfs.status is enabled or the country is 840, 124 or
     * 630: the largest getDfsChannelBonus over the configured frequency and every scan-list
     * frequency. Example: freq 5300 with a scan list of 5180 and 5620 takes the larger of 60 and
     * heartbeatTimeoutSec. AirControlServer.reconnectIntervalSec is always added.
     */
    public int getChannelPowerOffset() {
        int result = 0;
        String dfsStatus = getConfigOrDefault("radio.1.dfs.status", "disabled");
        String countryCode = getCountryCode();
        if (isEnabledStatus(dfsStatus) || (countryCode.equals("840") || countryCode.equals("124") || countryCode.equals("630"))) {
            result = getDfsChannelBonus(getConfigInt("radio.1.freq", 0));
            for (Integer ch : BoardConfigUtils.getScanList(this)) {
                int chResult = getDfsChannelBonus(ch);
                if (chResult> result) {
                    result = chResult;
                }
            }

        }
        return result + AirControlServer.reconnectIntervalSec;
    }

    /**
     * The range 5600 to 5650 inclusive is tested first and gets heartbeatTimeoutSec. The rest of
     * 5250 to 5725 gets 60. Anything else, including 0 for an unset frequency, gets 0.
     */
    private int getDfsChannelBonus(int ch) {
        int result = 0;
        if (ch >= 5600 && ch <= 5650) {
            result = AirControlServer.heartbeatTimeoutSec;
        } else if (ch >= 5250 && ch <= 5725) {
            result = 60;
        }
        return  result;
    }

    public int getDefaultAntenna() {
        return getIntSetting("$radio1_def_antenna", 0);
    }

    /**
     * Antenna slots are found by scanning indexes 0 to 19 for a name key without board info, or an
     * id key with it; $radio1_ant_count only gates the scan and is not its bound. Ids come from
     * the slot index on quirky non-legacy platforms or with board info. Otherwise, firmware 7 or
     * later or the legacy platform read $radio1_ant_id[x], and any other case leaves the id unset.
     * Band is read only on dual-band radios.
     */
    public List<Antenna> getAntennas() {
        List<Antenna> result = new ArrayList<>();
        int antCount = getIntSetting("$radio1_ant_count", 0);
        boolean legacy = isLegacyPlatform();
        boolean dummyAntennaIndexes = hasPlatformQuirks() && !legacy;

        boolean firmwareV7 = isFirmwareV7OrLater();
        boolean dualBand = supportsDualBand();

        if (antCount > 0) {
            List<Integer> indexes = new ArrayList<>();
            for (int i = 0; i < 20; i++) {
                if (isBoardInfoMissing()) {
                    if (getSetting("$radio1_ant_name[" + i + "]") != null) {
                        indexes.add(i);
                    }
                } else {
                    if (getSetting("radio.1.antenna." + i + ".id") != null) {
                        indexes.add(i);
                    }

                }
            }

            for (int x : indexes) {
                Antenna antenna = new Antenna();
                if (dummyAntennaIndexes || hasBoardInfo()) {
                    antenna.setId(x);
                } else {
                    if (firmwareV7 || legacy ) {
                        int idx = getIntSetting("$radio1_ant_id[" + x + "]", -1);
                        if (idx != -1) {
                            antenna.setId(idx);
                        }
                    }

                }
                String nameKey = "$radio1_ant_name[" + x + "]";
                String gainKey = "$radio1_ant_gain[" + x + "]";
                String builtInKey = "$radio1_ant_builtin[" + x + "]";
                String bandKey = "$radio1_ant_band[" + x + "]";
                if (hasBoardInfo()) {
                    nameKey = "radio.1.antenna." + x + ".name";
                    gainKey = "radio.1.antenna." + x + ".gain";
                    builtInKey = "radio.1.antenna." + x + ".builtin";
                    bandKey = "radio.1.antenna." + x + ".band";
                }

                // Strips the leading dict_translate(" text and the trailing ") text from the
                // stored name, leaving the inner label.
                antenna.setName(getSettingOrDefault(nameKey, "").replace("dict_translate(\"", "").replace("\")", ""));
                antenna.setGain(getIntSetting(gainKey, 0));
                antenna.setBuiltIn(getIntSetting(builtInKey, 0) == 1);
                if (dualBand) {
                    antenna.setBand(getIntSetting(bandKey, 0));
                }
                result.add(antenna);

            }
        }
        // sorted by gain, lowest first
        result.sort(Comparator.comparingInt(Antenna::getGain));
        // List.sort is stable, so antennas with equal gain stay in slot index order.
        return result;
    }

}
