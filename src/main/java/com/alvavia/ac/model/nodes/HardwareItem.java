/*
 * Models one managed network device as a node of the topology tree: its identity (MAC, IP,
 * hostname, product), radio settings and monitoring status, plus boolean flags kept as bits in the
 * inherited flags field. saveAsBinary and loadFromBinary write and read the persisted fields in
 * the same order under numeric field ids. initializeExternalReferences then derives longIp and
 * productCategory from the loaded values. getNodeName caches a display label, either the custom
 * tag or a string built from the current user's tag views, along with tagStyles offsets that mark
 * bold runs. Property lookups go through a static descriptor map, and initStaticProps must build
 * that map before any instance is constructed. The visible-MAC, station-MAC and own-MAC helpers
 * answer link questions between two devices, using each VisibleMac's learned flag to separate the
 * two kinds of link.
 */
package com.alvavia.ac.model.nodes;

import com.google.gson.annotations.Expose;
import com.alvavia.ac.model.FirmwareVersion;
import com.alvavia.ac.model.viewitems.TagPropView;
import com.alvavia.ac.topology.Interface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.BinaryCodec;
import unnamed.BinarySerializable;
import unnamed.BoardConfigUtils;
import unnamed.Descriptor;
import unnamed.IpUtils;
import unnamed.MiscUtils;
import unnamed.ModelVisitor;
import unnamed.ProductCatalog;
import unnamed.TimeUtil;
import unnamed.TreeManager;
import unnamed.ValueFormatter;
import unnamed.VisibleMac;
import unnamed.AddedByColumn;
import unnamed.DescriptionColumn;
import unnamed.DeviceColumn;
import unnamed.DeviceNameColumn;
import unnamed.DeviceTypeColumn;
import unnamed.EssidColumn;
import unnamed.FirmwareVersionColumn;
import unnamed.IpAddressColumn;
import unnamed.LastContactColumn;
import unnamed.LatestFirmwareColumn;
import unnamed.MacColumn;
import unnamed.PlatformColumn;
import unnamed.ProductColumn;
import unnamed.TopologyBranchColumn;
import unnamed.TotalMemoryColumn;
import unnamed.UnmsStatusColumn;
import unnamed.UplinkTypeColumn;
import unnamed.WebUiPortColumn;
import unnamed.WirelessModeColumn;

public class HardwareItem extends PlaceableNode implements BinarySerializable {
    /**
     * Device status codes. Each value is also the index of its label in STATUS_NAMES, and
     * STATUS_ANY (-1) is the wildcard accepted by matchesStatus and matchesLastSeenStatus.
     */
    public final static int STATUS_NEW = 0;
    public final static int STATUS_DISCOVERED = 1;
    public final static int STATUS_HEARTBEATING = 2;
    public final static int STATUS_OFF_LINE = 3;
    public final static int STATUS_IGNORED = 4;
    public final static int STATUS_REMOVED = 5;
    public final static int STATUS_ANY = -1;

    /**
     * Interface state codes. IFSTATUS_NAMES and IFSTATUS_VALUES list them in the same order, so a
     * value doubles as an index into the names.
     */
    public final static int IFSTATUS_DOWN = 0;
    public final static int IFSTATUS_UP = 1;

    public final static String IFSTATUS_NAMES[] = {"Down", "Up"};
    public final static Integer IFSTATUS_VALUES[] = {0, 1};

    /**
     * Parallel to STATUS_VALUES: STATUS_NAMES[i] labels status i, so getStatusName depends on the
     * status field staying within 0..5.
     */
    public final static String[] STATUS_NAMES = new String[]{"new", "not monitored", "online", "offline", "ignored", "deleted"};
    public final static Integer[] STATUS_VALUES = new Integer[]{0, 1, 2, 3, 4, 5};

    /**
     * UNMS state codes, with UNMS_STATUS_NAMES and UNMS_STATUS_VALUES in matching order.
     */
    public final static int UNMS_STATUS_UNKNOWN = 0;
    public final static int UNMS_STATUS_ENABLED = 1;
    public final static int UNMS_STATUS_DISABLED = 2;

    public final static String UNMS_STATUS_NAMES[] = {"unknown", "enabled", "disabled"};
    public final static Integer UNMS_STATUS_VALUES[] = {0, 1, 2};

    /**
     * Wireless mode codes stored in wmode. WMODE_NAMES holds their labels at the same index, so
     * WMODE_MANAGED (2) shows as "Station" and WMODE_MASTER (3) as "Access Point".
     */
    public static final int WMODE_AUTO = 0;
    public static final int WMODE_ADHOC = 1;
    public static final int WMODE_MANAGED = 2;
    public static final int WMODE_MASTER = 3;
    public static final int WMODE_REPEATER = 4;
    public static final int WMODE_SECONDARY = 5;
    public static final int WMODE_MONITOR = 6;

    /**
     * Single-bit masks for the inherited flags field. Each accessor pair below sets, clears or
     * tests exactly one of these bits, so a new flag needs a bit that no other constant uses.
     */
    public static final int FLAG_IS_GATEWAY = 8;
    public static final int FLAG_CONNECTS_DIRECTLY = 0x10;
    public static final int FLAG_IS_ROUTER = 0x20;
    public static final int FLAG_HAS_NAT = 0x40;
    public static final int FLAG_LOCKED_TOPOLOGY_POSITION = 0x80;
    public static final int FLAG_BOARD_INFO_FETCH_REQUIRED = 0x100;
    public static final int FLAG_IP_NOT_MASKED = 0x200;
    public static final int FLAG_IP_MASKING_CHECKED = 0x400;
    public static final int FLAG_REGDOMAIN_FETCH_REQUIRED = 0x800;
    public static final int FLAG_USER_OVERRIDDEN_WEB_UI_PORT = 0x2000;
    public static final int FLAG_IP_ADDRESS_LOCKED = 0x4000;
    public static final int FLAG_RECONNECT_REQUIRED = 0x8000;

    /**
     * Membership codes, labelled by MEMBERSHIP_NAMES at the same index.
     */
    public final static int MEMBERSHIP_TYPE_REGULAR = 0;
    public final static int MEMBERSHIP_TYPE_GATEWAY = 1;

    /**
     * Network mode and NAT codes; NETMODE_NAMES and NAT_NAMES label them by index.
     */
    public static final int NETMODE_BRIDGE = 0;
    public static final int NETMODE_ROUTER = 1;

    public static final int NAT_NO_NAT = 0;
    public static final int NAT_HAS_NAT = 1;

    public final static String[] NETMODE_NAMES = new String[]{"Bridge", "Router"};
    public final static Integer[] NETMODES = new Integer[]{NETMODE_BRIDGE, NETMODE_ROUTER};

    public final static String[] NAT_NAMES = new String[]{"no NAT", "has NAT"};

    public final static String[] MEMBERSHIP_NAMES = new String[]{"Basic", "Gateway"};
    public final static Integer[] MEMBERSHIP_TYPES = new Integer[]{MEMBERSHIP_TYPE_REGULAR, MEMBERSHIP_TYPE_GATEWAY};

    /**
     * Same order as the WMODE_ constants, so WMODES[i] and WMODE_NAMES[i] describe one mode.
     */
    public final static Integer[] WMODES = new Integer[]{0, 1, 2, 3, 4, 5, 6};

    public final static String[] WMODE_NAMES = {"Auto", "Ad Hoc", "Station", "Access Point", "Repeater", "Secondary",
            "Monitor"};

    /**
     * Hardware type codes held in the type field, which starts at 0, TYPE_router.
     */
    public static final int TYPE_router = 0,
        TYPE_switch = 1,
        TYPE_radio = 2;

    /**
     * Ids under which saveAsBinary writes each field and loadFromBinary reads it back. Once data
     * is stored, an id has to keep meaning the same field for it to read back. The literal ids 14,
     * 30, 64 and 65 appear directly in those two methods.
     */
    public static final int FIELD_productCategory = 19;
    public static final int FIELD_product = 20;
    public static final int FIELD_mac = 21;
    public static final int FIELD_platform = 22;

    public static final int FIELD_reportedUptime = 23;

    public static final int FIELD_conntime = 24;
    public static final int FIELD_type = 25;
    public static final int FIELD_hostname = 26;
    public static final int FIELD_ip = 27;
    public static final int FIELD_essid = 28;
    public static final int FIELD_totalMemory = 29;

    public static final int FIELD_antennaDirection = 31;

    public static final int FIELD_addedBy = 32;
    public static final int FIELD_status = 33;

    public static final int FIELD_community = 34;
    public static final int FIELD_wirelessMode = 35;

    public static final int FIELD_interfaces = 36;

    public static final int FIELD_heartbeatInterval = 38;

    public static final int FIELD_sshPort = 39;
    public static final int FIELD_webUiPort = 40;

    public static final int FIELD_serverIp = 41;
    public static final int FIELD_serverPort = 42;

    public static final int FIELD_subscrId = 43;

    public static final int FIELD_monitoredFields = 44;
    public static final int FIELD_currentOperation = 45;
    public static final int FIELD_upstreamIface = 46;

    public static final int FIELD_configBackupId = 47;
    public static final int FIELD_configBackupCRC = 48;
    public static final int FIELD_configBackupTime = 49;

    public static final int FIELD_uptimeReportedOn = 50;
    public static final int FIELD_usedServerUrl = 51;

    public static final int FIELD_origsubnetRootId = 52;

    public static final int FIELD_fwVersion = 53;

    public static final int FIELD_customTag = 54;
    public static final int FIELD_lastTcpHeartbeatTime = 55;
    public static final int FIELD_antennaType = 56;

    public static final int FIELD_trafficCounters = 57;
    public static final int FIELD_declaredConfigBackupCRC = 58;
    public static final int FIELD_addedTime = 59;
    public static final int FIELD_domainName = 60;

    public static final int FIELD_regDomainCRC = 61;
    public static final int FIELD_useHttpsProtocol = 62;

    public static final int FIELD_declaredBoardIncCrc = 63;

    /**
     * Shared by every instance. getNodeName sets it on each recompute, so it only reports whether
     * the most recently recomputed device got a new, non-null label.
     */
    public static transient Boolean tagChanged = false;

    /**
     * Per-instance copy of the static descriptor map, filled by the constructor.
     */
    public transient Map<String, Descriptor> allProps = new HashMap<>();

    @Expose
    public String platform;
    @Expose
    public String product;

    /**
     * Not exposed. When it is still null after loading, initializeExternalReferences looks it up
     * in the ProductCatalog by platform.
     */
    String productCategory;
    @Expose
    protected FirmwareVersion firmwareVersion = FirmwareVersion.UNKNOWN;
    public FirmwareVersion latestFirmwareVersion;
    @Expose
    public String mac;
    /**
     * Held only through getOldMac and setOldMac; nothing else in this class reads it.
     */
    private String oldMac;
    @Expose
    public String ip;
    @Expose
    protected String domainName;
    /**
     * Numeric form of ip, derived by initializeExternalReferences and updateLongIp. setIp does not
     * refresh it.
     */
    public long longIp;
    @Expose
    public String hostname;
    @Expose
    public String essid = "";
    @Expose
    public int type = 0;
    @Expose
    protected int antennaHorizDirection = 0;
    @Expose
    protected int antennaVertDirection = 0;
    /**
     * Starts as WMODE_MANAGED, so a new item is a station and isAccessPoint is false until the
     * mode is changed.
     */
    @Expose
    public int wmode = 2;
    /**
     * When non-null, this string replaces the computed label entirely and no bold styling is
     * applied.
     */
    @Expose
    protected String customTag;

    @Expose
    public String addedBy;

    @Expose
    public int totalMemory;
    @Expose
    protected int conntime;
    @Expose
    public int sshPort;
    @Expose
    public int webUiPort;
    @Expose
    protected boolean useHttps;
    @Expose
    protected String overridenServerAddress;
    @Expose
    protected int overridenServerPort;
    /**
     * New items start as STATUS_DISCOVERED, not STATUS_NEW.
     */
    @Expose
    public int status = STATUS_DISCOVERED;
    /**
     * Cached label and its bold-run offsets. tagStyles holds up to nine offsets plus a -1
     * terminator, and computedTagExpiresOn is the timestamp at which the cache goes stale.
     */
    protected transient String computedTag;
    protected transient int[] tagStyles = new int[10];
    protected transient int computedTagExpiresOn;
    /**
     * -1 marks a device that has never had a TCP heartbeat recorded, which is what
     * isNeverHeartbeated tests.
     */
    @Expose
    public int lastTcpHeartbeatTime = -1;
    @Expose
    protected int subscriptionId;

    public int getDeclaredBoardIncCrc() {
        return declaredBoardIncCrc;
    }

    public void setDeclaredBoardIncCrc(int declaredBoardIncCrc) {
        this.declaredBoardIncCrc = declaredBoardIncCrc;
    }

    @Expose
    public String operation;
    @Expose
    protected String usedServerUrl;
    /**
     * Marked transient, yet saveAsBinary and loadFromBinary still write and read it under
     * FIELD_monitoredFields.
     */
    public transient List<MonitoredField> monitoredFields = new ArrayList<>();
    @Expose
    protected List<Interface> interfaces;
    @Expose
    protected int configBackupId;
    @Expose
    protected int configBackupCRC;
    @Expose
    protected int declaredConfigBackupCRC;

    @Expose
    protected int regDomainCRC;

    @Expose
    protected int configBackupTime;
    @Expose
    protected int declaredBoardIncCrc;
    @Expose
    protected int origSubnetRootId;
    @Expose
    public String upstreamIface;
    @Expose
    protected int antennaType;
    @Expose
    public int addedTime;

    /**
     * Built once by initStaticProps and shared by all instances; null until then.
     */
    protected static Map<String, Descriptor> hwStaticPropsMap;
    /**
     * Starts at -1, which matches no status, so hasStatusChanged is true until markStatusSeen
     * first runs.
     */
    protected int lastSeenStatus = -1;

    /**
     * The user whose tag views drive buildComputedTag; null yields the not-logged-in label.
     */
    public User currUser;

    @Expose
    protected TrafficCounters trafficCounters = new TrafficCounters();
    @Expose
    protected int heartbeatInterval;
    @Expose
    private Boolean airSelectEnabled;

    /**
     * Runtime neighbour data, not persisted: visibleMacs are MAC entries seen by this device, and
     * staMacs are the station MACs it reports.
     */
    protected transient List<VisibleMac> visibleMacs;
    protected transient List<String> staMacs;

    /**
     * Lazy cache of this device's own MACs, built by getOwnMacs on first use.
     */
    protected Set<String> ownMacs;

    private int lastFrequencyValue;

    /**
     * initStaticProps must have run first, because putAll on a null map throws
     * NullPointerException. Every new item also starts with an Ethernet uplink type.
     */
    public HardwareItem() {
        allProps.putAll(hwStaticPropsMap);
        setUplinkType(Device.UPLINK_TYPE_ETHERNET);
    }

    /**
     * Sets ip only; longIp stays 0 until updateLongIp or initializeExternalReferences runs.
     */
    public HardwareItem(String ip) {
        this();
        this.ip = ip;
    }

    @Override
    public void saveAsBinary(BinaryCodec codec) {
        // Superclass fields go first and loadFromBinary reads in the same order, so a new field
        // should be appended to both methods at matching positions.
        super.saveAsBinary(codec);

        codec.writeString(productCategory, FIELD_productCategory);
        codec.writeString(product, FIELD_product);
        codec.writeString(mac, FIELD_mac);
        codec.writeString(platform, FIELD_platform);
        codec.writeString(hostname, FIELD_hostname);
        codec.writeString(ip, FIELD_ip);
        codec.writeString(essid, FIELD_essid);
        // horizontal direction in the low 16 bits, vertical direction above it
        codec.writeInt(antennaHorizDirection | (antennaVertDirection << 16), FIELD_antennaDirection);
        // Wireless mode and type use the compact int encoding; the other ints go through writeInt.
        codec.writeCompactInt(wmode, FIELD_wirelessMode);
        // The version travels as an object under id 30, while FIELD_fwVersion is still written, as
        // an empty string.
        codec.writeObject(firmwareVersion, 30);
        codec.writeString("", FIELD_fwVersion);
        codec.writeCompactInt(type, FIELD_type);
        codec.writeString(customTag, FIELD_customTag);

        codec.writeString(addedBy, FIELD_addedBy);
        codec.writeInt(totalMemory, 14);
        codec.writeInt(lastTcpHeartbeatTime, FIELD_lastTcpHeartbeatTime);
        codec.writeInt(conntime, FIELD_conntime);

        codec.writeInt(heartbeatInterval, FIELD_heartbeatInterval);

        codec.writeInt(sshPort, FIELD_sshPort);
        codec.writeInt(webUiPort, FIELD_webUiPort);
        codec.writeString(overridenServerAddress, FIELD_serverIp);
        codec.writeInt(overridenServerPort, FIELD_serverPort);

        codec.writeInt(status, FIELD_status);
        codec.writeInt(subscriptionId, FIELD_subscrId);
        codec.writeObject(monitoredFields, FIELD_monitoredFields);

        codec.writeObject(interfaces, FIELD_interfaces);

        codec.writeString(operation, FIELD_currentOperation);
        codec.writeString(upstreamIface, FIELD_upstreamIface);
        codec.writeInt(configBackupId, FIELD_configBackupId);
        codec.writeInt(configBackupCRC, FIELD_configBackupCRC);
        codec.writeInt(configBackupTime, FIELD_configBackupTime);

        codec.writeString(usedServerUrl, FIELD_usedServerUrl);
        codec.writeInt(origSubnetRootId, FIELD_origsubnetRootId);
        codec.writeInt(antennaType, FIELD_antennaType);

        codec.writeObject(trafficCounters, FIELD_trafficCounters);
        codec.writeInt(declaredConfigBackupCRC, FIELD_declaredConfigBackupCRC);
        codec.writeInt(addedTime, FIELD_addedTime);

        codec.writeString(domainName, FIELD_domainName);
        codec.writeInt(regDomainCRC, FIELD_regDomainCRC);

        codec.writeBoolean(useHttps, FIELD_useHttpsProtocol);
        codec.writeInt(declaredBoardIncCrc, FIELD_declaredBoardIncCrc);

        // Written under the literal ids 64 and 65. airSelectEnabled is a Boolean object and may be
        // null.
        codec.writeInt(lastFrequencyValue, 64);
        codec.writeObject(airSelectEnabled, 65);
    }

    public boolean isAdoptable() {
        return false;
    }

    @Override
    public void loadFromBinary(BinaryCodec inp) {
        // Mirrors saveAsBinary step by step, reading each field by the id it was written under.
        super.loadFromBinary(inp);

        productCategory = inp.readString(FIELD_productCategory);
        product = inp.readString(FIELD_product);
        mac = inp.readString(FIELD_mac);
        platform = inp.readString(FIELD_platform);
        hostname = inp.readString(FIELD_hostname);
        ip = inp.readString(FIELD_ip);
        essid = inp.readString(FIELD_essid);
        // The stored int packs both directions: horizontal in the low 16 bits, vertical above it.
        int antennaDirection = inp.readInt(FIELD_antennaDirection);
        antennaHorizDirection = antennaDirection & 0xFFFF;
        // Example: horizontal 90 and vertical 5 are stored as 90 | (5 << 16) = 327770. Here 327770
        // & 0xFFFF gives 90 and 327770 >> 16 gives 5.
        antennaVertDirection = antennaDirection >> 16;
        wmode = inp.readCompactInt(FIELD_wirelessMode);
        firmwareVersion = (FirmwareVersion) inp.readObject(30);
        // The empty string stored under FIELD_fwVersion is read and discarded; the version itself
        // comes from id 30 above.
        inp.readString(FIELD_fwVersion);
        type = inp.readCompactInt(FIELD_type);
        customTag = inp.readString(FIELD_customTag);
        addedBy = inp.readString(FIELD_addedBy);
        totalMemory = inp.readInt(14);
        lastTcpHeartbeatTime = inp.readInt(FIELD_lastTcpHeartbeatTime);
        conntime = inp.readInt(FIELD_conntime);
        heartbeatInterval = inp.readInt(FIELD_heartbeatInterval);

        sshPort = inp.readInt(FIELD_sshPort);
        webUiPort = inp.readInt(FIELD_webUiPort);

        // A stored port of 0 is replaced with 80, so a device saved without a web UI port loads
        // with port 80.
        if (webUiPort == 0) {
            webUiPort = 80;
        }

        overridenServerAddress = inp.readString(FIELD_serverIp);
        overridenServerPort = inp.readInt(FIELD_serverPort);
        status = inp.readInt(FIELD_status);
        subscriptionId = inp.readInt(FIELD_subscrId);
        monitoredFields = (List<MonitoredField>) inp.readObject(FIELD_monitoredFields);
        interfaces = (List<Interface>) inp.readObject(FIELD_interfaces);
        operation = inp.readString(FIELD_currentOperation);
        upstreamIface = inp.readString(FIELD_upstreamIface);
        configBackupId = inp.readInt(FIELD_configBackupId);
        configBackupCRC = inp.readInt(FIELD_configBackupCRC);
        configBackupTime = inp.readInt(FIELD_configBackupTime);
        usedServerUrl = inp.readString(FIELD_usedServerUrl);
        origSubnetRootId = inp.readInt(FIELD_origsubnetRootId);
        antennaType = inp.readInt(FIELD_antennaType);
        trafficCounters = (TrafficCounters) inp.readObject(FIELD_trafficCounters);
        declaredConfigBackupCRC = inp.readInt(FIELD_declaredConfigBackupCRC);
        addedTime = inp.readInt(FIELD_addedTime);
        domainName = inp.readString(FIELD_domainName);
        // The only field read with an explicit fallback: 0 when no value is present under
        // FIELD_regDomainCRC.
        regDomainCRC = inp.readIntOrDefault(FIELD_regDomainCRC, 0);
        useHttps = inp.readBoolean(FIELD_useHttpsProtocol);
        declaredBoardIncCrc = inp.readInt(FIELD_declaredBoardIncCrc);
        lastFrequencyValue = inp.readInt(64);
        airSelectEnabled = (Boolean) inp.readObject(65 /*airSelectEnabled */);
    }

    /**
     * Runs after loading and fills in values derived from persisted ones rather than stored
     * themselves.
     */
    @Override
    public void initializeExternalReferences(TreeManager topology) {
        super.initializeExternalReferences(topology);
        if (ip != null) {
            longIp = IpUtils.ipToLong(ip);
        }

        // A stored category wins; only a missing one is looked up from the platform.
        if (productCategory == null) {
            productCategory = ProductCatalog.getInstance().getDescription(platform);
        }
    }

    /**
     * setIp leaves longIp unchanged, so call this after changing ip. A null ip keeps the old
     * number.
     */
    public void updateLongIp() {
        if (ip != null) {
            longIp = IpUtils.ipToLong(ip);
        }
    }

    /**
     * The value passed in must be an Integer wmode code; for example, 3 formats as "Access Point".
     */
    public static ValueFormatter getWmodeFormatter() {
        return o -> WMODE_NAMES[(Integer) o];
    }

    /**
     * The label is rebuilt at most once per three timestamp ticks. Computed at time 100, it is
     * reused through 102 and rebuilt at 103.
     */
    @Override
    public String getNodeName() {
        if (computedTagExpiresOn <= TimeUtil.currentTimestamp) {
            String computedTag = computeTag(currUser);
            // Set to false when the new label is null or equal to the cached one.
            tagChanged = computedTag != null && !computedTag.equals(this.computedTag);
            this.computedTag = computedTag;
            computedTagExpiresOn = TimeUtil.currentTimestamp + 3;
        }

        return computedTag;
    }


    /**
     * A custom tag wins and sets tagStyles[0] to -1 so nothing is drawn bold. Otherwise the label
     * is built from the user's tag views.
     */
    public String computeTag(User currUser) {
        if (this.customTag != null) {
            tagStyles[0] = -1;
            return this.customTag;
        }

        return buildComputedTag(currUser);
    }

    /**
     * Marks the cache stale, so the next getNodeName call, which rebuilds once the expiry is at or
     * before the current timestamp, recomputes the label.
     */
    public void invalidateComputedTag() {
        computedTagExpiresOn = 0;
    }

    /**
     * Returns the live array, not a copy; its contents change on every rebuild.
     */
    public int[] getTagStyles() {
        return tagStyles;
    }

    /**
     * Renaming writes into product. The label from getNodeName still comes from the custom tag or
     * the tag views.
     */
    @Override
    public void setNodeName(String s) {
        product = s;
    }

    /**
     * Goes straight to buildComputedTag, so a custom tag is not consulted here and tagChanged is
     * left untouched. The result is then cached for three ticks.
     */
    public void refreshComputedTag() {
        computedTag = buildComputedTag(currUser);
        computedTagExpiresOn = TimeUtil.currentTimestamp + 3;
    }

    /**
     * Builds the label from the user's tag views and records in tagStyles the character offsets
     * where bold turns on or off.
     */
    private String buildComputedTag(User currUser) {
        if (currUser == null) {
            tagStyles[0] = -1;
            return "USER_NOT_LOGGED_IN";
        }

        // Access points use the user's AP views and every other mode uses the station views. The
        // double cast only retypes the list.
        List<TagPropView> nodeTagProps = (List<TagPropView>) (List) (isAccessPoint() ? currUser.apTagViews : currUser.staTagViews);

        StringBuilder sb = new StringBuilder();

        boolean boldOn = false;
        int tagStyleNum = 0;

        // Example: a normal view producing "ap1 " followed by a bold view producing "5GHz" gives
        // "ap1 5GHz" with tagStyles [4, -1], meaning bold starts at offset 4 and runs to the end.
        for (TagPropView pv : nodeTagProps) {
            if (pv.isBold() != boldOn) {
                // normal to bold or vice versa
                if (tagStyleNum < tagStyles.length - 1) tagStyles[tagStyleNum++] = sb.length();
                boldOn = !boldOn;
            }
            sb.append(pv.prefix);
            sb.append(getPropertyAsText(pv.propExpression));
            sb.append(pv.suffix);
        }

        // With no views, or no bold views, this leaves tagStyles[0] = -1; with no views at all the
        // label is an empty string.
        tagStyles[tagStyleNum] = -1; // terminator

        return sb.toString();
    }

    /**
     * Unknown expressions give an empty string rather than null.
     */
    @Override
    public String getPropertyAsText(String pexpr) {
        Descriptor tp = hwStaticPropsMap.get(pexpr);

        return tp != null ? tp.getValueText(this) : "";
    }

    /**
     * nodeName and deviceTag bypass the descriptor map and return the cached label; any other
     * unknown expression gives null.
     */
    @Override
    public Object getProperty(String pexpr) {
        if (pexpr != null && (pexpr.equals("nodeName") || pexpr.equals("deviceTag"))) return getNodeName();
        Descriptor tp = hwStaticPropsMap.get(pexpr);

        return tp != null ? tp.getValue(this) : null;
    }

    public User getCurrUser() {
        return currUser;
    }

    /**
     * Returns this so calls can be chained.
     */
    public HardwareItem setCurrUser(User currUser) {
        this.currUser = currUser;

        return this;
    }

    /**
     * True only for a non-null, non-empty address.
     */
    public boolean hasIp() {
        return ip != null && !ip.isEmpty();
    }

    public boolean matchesIp(String ip) {
        return this.ip.equals(ip);
    }

    public boolean matchesMac(String mac) {
        return this.mac.equals(mac);
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getHostname() {
        return hostname;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public void setDescription(String description) {
        this.description = description;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }


    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    /**
     * Prefers the domain name and falls back to ip when BoardConfigUtils.isBlank reports the
     * domain as blank.
     */
    public String getDomainOrIp() {
        return BoardConfigUtils.isBlank(domainName) ? ip : domainName;
    }

    public String getEssid() {
        return essid;
    }

    public void setEssid(String essid) {
        this.essid = essid;
    }

    public int getWmode() {
        return wmode;
    }

    /**
     * Indexes WMODE_NAMES directly, so wmode must be one of the seven WMODE_ codes.
     */
    public String getWmodeName() {
        return WMODE_NAMES[wmode];
    }

    public void setWmode(int wmode) {
        this.wmode = wmode;
    }

    public boolean isAccessPoint() {
        return wmode == WMODE_MASTER;
    }

    public boolean isNotAccessPoint() {
        return wmode != WMODE_MASTER;
    }

    public String getAddedBy() {
        return addedBy;
    }

    public void setAddedBy(String addedBy) {
        this.addedBy = addedBy;
    }


    public boolean hasAddedBy() {
        return addedBy != null;
    }

    public int getAntennaHorizDirection() {
        return antennaHorizDirection;
    }

    public void setAntennaHorizDirection(int antennaDirection) {
        this.antennaHorizDirection = antennaDirection;
    }

    /**
     * Each of these three version texts is an empty string when no version object is held.
     */
    public String getFirmwareVersionText() {
        return firmwareVersion == null ? "" : firmwareVersion.getFirmwareVersionString();
    }

    public String getFirmwareVersionNumber() {
        return firmwareVersion == null ? "" : firmwareVersion.getShortVersionString();
    }

    public String getFirmwareDisplayString() {
        return firmwareVersion == null ? "" : firmwareVersion.getDisplayString();
    }

    public FirmwareVersion getFirmwareVersion() {
        return firmwareVersion;
    }

    /**
     * Null or empty text is ignored and keeps the current version; anything else is parsed with
     * FirmwareVersion.parse2.
     */
    public void setFirmwareVersion(String versionText) {
        if (versionText != null && ! versionText.isEmpty()) {
            firmwareVersion = FirmwareVersion.parse2(versionText);
        }
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public long getLongIp() {
        return longIp;
    }

    public void setLongIp(long longIp) {
        this.longIp = longIp;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCustomTag() {
        return customTag;
    }

    public void setCustomTag(String customTag) {
        this.customTag = customTag;
    }

    public int getTotalMemory() {
        return totalMemory;
    }

    public void setTotalMemory(int totalMemory) {
        this.totalMemory = totalMemory;
    }

    public int getLastTcpHeartbeatTime() {
        return lastTcpHeartbeatTime;
    }

    public void setLastTcpHeartbeatTime(int lastTcpHeartbeatTime) {
        this.lastTcpHeartbeatTime = lastTcpHeartbeatTime;
    }

    public boolean isOnline() {
        return status == STATUS_HEARTBEATING;
    }

    /**
     * Every status except ignored and removed counts as monitored, including new and discovered.
     */
    public boolean isMonitored() {
        return status != STATUS_IGNORED && status != STATUS_REMOVED;
    }

    public boolean isIgnoredOrRemoved() {
        return status == STATUS_IGNORED || status == STATUS_REMOVED;
    }

    public boolean isRemoved() {
        return status == STATUS_REMOVED;
    }

    public boolean isIgnored() {
        return status == STATUS_IGNORED;
    }

    public boolean isOnlineOrOffline() {
        return status == STATUS_HEARTBEATING || status == STATUS_OFF_LINE;
    }

    public boolean isOnlineOrOfflineState() {
        return status == STATUS_HEARTBEATING || status == STATUS_OFF_LINE;
    }

    public boolean isDiscovered() {
        return status == STATUS_DISCOVERED;
    }

    public boolean isNewOrDiscovered() {
        return status == STATUS_DISCOVERED || status == STATUS_NEW;
    }

    public boolean isUpgradable() {
        return false;
    }

    public boolean isSelectable() {
        return true;
    }

    public boolean isOffline() {
        return status == STATUS_OFF_LINE;
    }

    /**
     * True only for an offline device whose heartbeat time is still the initial -1.
     */
    public boolean isNeverHeartbeated() {
        return status == STATUS_OFF_LINE && lastTcpHeartbeatTime == -1;
    }

    public int getSubscriptionId() {
        return subscriptionId;
    }

    public void setSubscriptionId(int subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public String getOperation() {
        return operation;
    }

    public boolean hasOperation() {
        return operation != null;
    }

    /**
     * Busy while an operation is pending or whenever the device is not online, so an offline
     * device with no operation is busy too.
     */
    public boolean isBusy() {
        return operation != null || status != STATUS_HEARTBEATING;
    }

    public boolean supportsOperations() {
        return false;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public Integer getSshPort() {
        return sshPort;
    }

    public void setSshPort(int sshPort) {
        this.sshPort = sshPort;
    }

    public boolean isUseHttps() {
        return useHttps;
    }

    public void setUseHttps(boolean useHttps) {
        this.useHttps = useHttps;
    }

    public Integer getWebUiPort() {
        return webUiPort;
    }

    public void setWebUiPort(int webUiPort) {
        this.webUiPort = webUiPort;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Stays true until markStatusSeen copies the current status into lastSeenStatus.
     */
    public boolean hasStatusChanged() {
        return lastSeenStatus != status;
    }

    public void markStatusSeen() {
        lastSeenStatus = status;
    }

    /**
     * -1, the value of STATUS_ANY, matches every status.
     */
    public boolean matchesStatus(int status) {
        return status == -1 || status == this.status;
    }

    /**
     * Same wildcard rule, tested against the last status recorded by markStatusSeen.
     */
    public boolean matchesLastSeenStatus(int status) {
        return status == -1 || status == this.lastSeenStatus;
    }

    /**
     * Example: address "srv" with port 9000 gives "srv:9000". Without an address the result is
     * null, even if a port is set.
     */
    public String getServerEndpoint() {
        return overridenServerAddress != null ? overridenServerAddress + ":" + overridenServerPort : null;
    }

    public String getOverridenServerAddress() {
        return overridenServerAddress;
    }

    public void setOverridenServerAddress(String overridenServerAddress) {
        this.overridenServerAddress = overridenServerAddress;
    }

    public int getOverridenServerPort() {
        return overridenServerPort;
    }

    public void setOverridenServerPort(int overridenServerPort) {
        this.overridenServerPort = overridenServerPort;
    }

    public int getOrigSubnetRootId() {
        return origSubnetRootId;
    }

    public void setOrigSubnetRootId(int origSubnetRootId) {
        this.origSubnetRootId = origSubnetRootId;
    }

    public String getUpstreamIface() {
        return upstreamIface;
    }

    public int getConfigBackupId() {
        return configBackupId;
    }

    /**
     * A backup id of 0 means there is no backup.
     */
    public boolean hasConfigBackup() {
        return configBackupId != 0;
    }

    public void setConfigBackupId(int configBackupId) {
        this.configBackupId = configBackupId;
    }

    public int getConfigBackupCRC() {
        return configBackupCRC;
    }

    public int getRegDomainCRC() {
        return regDomainCRC;
    }

    public void setRegDomainCRC(int declaredRegDomainCRC) {
        this.regDomainCRC = declaredRegDomainCRC;
    }

    /**
     * Compares against the CRC the device declared, not the stored configBackupCRC.
     */
    public boolean matchesDeclaredConfigBackupCrc(int crc) {
        return declaredConfigBackupCRC == crc;
    }

    public void setConfigBackupCRC(int configBackupCRC) {
        this.configBackupCRC = configBackupCRC;
    }

    public int getConfigBackupTime() {
        return configBackupTime;
    }

    public void setConfigBackupTime(int configBackupTime) {
        this.configBackupTime = configBackupTime;
    }

    /**
     * Null on either side never matches.
     */
    public boolean matchesUpstreamIface(String iface) {
        return iface != null && upstreamIface != null && iface.equals(upstreamIface);
    }

    /**
     * The first interface set wins; later calls leave it alone, and only setUpstreamIface replaces
     * it.
     */
    public void setUpstreamIfaceIfUnset(String iface) {
        if (upstreamIface == null) upstreamIface = iface;
    }

    /**
     * Linear scan returning the first interface with that name. Returns null when none matches or
     * the list is absent.
     */
    public Interface getInterfaceByName(String name) {
        if (interfaces != null) {
            for (Interface iface : interfaces) {
                if (iface.name.equals(name)) {
                    return iface;
                }
            }
        }
        return null;
    }

    public void setVisibleMacs(List<VisibleMac> visibleMacs) {
        this.visibleMacs = visibleMacs;
    }

    public List<Interface> getInterfaces() {
        return interfaces;
    }

    /**
     * Interfaces without a MAC are skipped, and the first MAC match is returned.
     */
    public Interface getInterfaceByMac(String mac) {
        if (interfaces == null) return null;
        for (Interface iface : interfaces) {
            if (iface.mac != null && iface.mac.equals(mac)) return iface;
        }


        return null;
    }

    public void setInterfaces(List<Interface> interfaces) {
        this.interfaces = interfaces;
    }

    /**
     * Plain difference of timestamps. For a device that never heartbeated (-1) this is the current
     * timestamp plus one, so 1000 gives 1001.
     */
    public int getSecondsSinceHeartbeat() {
        return TimeUtil.currentTimestamp - lastTcpHeartbeatTime;
    }

    public int getUptime() {
        // Reads through the "uptime" descriptor and gives 0 when no value comes back.
        Integer uptime = (Integer) getProperty("uptime");
        return uptime != null ? uptime : 0;
    }

    public String getStatusName() {
        return STATUS_NAMES[status];
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpstreamIface(String upstreamIface) {
        this.upstreamIface = upstreamIface;
    }

    public boolean isUpstreamAth(String string) {
        return upstreamIface != null && upstreamIface.startsWith("ath");
    }

    public boolean isPlaced() {
        // A null parent also counts as placed, since instanceof is false for null.
        return !(parent instanceof UnplacedDevicesFolder);
    }

    public boolean hasNat() {
        return (flags & FLAG_HAS_NAT) != 0;
    }

    public boolean isIpNotMasked() {
        return (flags & FLAG_IP_NOT_MASKED) != 0;
    }

    /**
     * A device whose not-masked bit was never set counts as masked.
     */
    public boolean isIpMasked() {
        return (flags & FLAG_IP_NOT_MASKED) == 0;
    }

    public void setIpNotMasked(boolean ipNotMasked) {
        if (ipNotMasked) {
            flags |= FLAG_IP_NOT_MASKED;
        } else {
            flags &= ~FLAG_IP_NOT_MASKED;
        }
    }

    public void markIpMasked() {
        flags &= ~FLAG_IP_NOT_MASKED;
    }

    public void markIpNotMasked() {
        flags |= FLAG_IP_NOT_MASKED;
    }

    public boolean isIpMaskingChecked() {
        return (flags & FLAG_IP_MASKING_CHECKED) != 0;
    }

    public void setRegdomainFetchRequired(boolean flag) {
        if (flag) {
            flags |= FLAG_REGDOMAIN_FETCH_REQUIRED;
        } else {
            flags &= ~FLAG_REGDOMAIN_FETCH_REQUIRED;
        }
    }

    public boolean isRegdomainFetchRequired() {
        return (flags & FLAG_REGDOMAIN_FETCH_REQUIRED) != 0;
    }

    /**
     * Setting the board-info flag also sets the regdomain flag, so flags 0 becomes 0x100 | 0x800 =
     * 0x900. Clearing it leaves the regdomain flag as it was.
     */
    public void setBoardInfoFetchRequired(boolean flag) {
        if (flag) {
            flags |= FLAG_BOARD_INFO_FETCH_REQUIRED;
            setRegdomainFetchRequired(true);
        } else {
            flags &= ~FLAG_BOARD_INFO_FETCH_REQUIRED;
        }
    }

    public boolean isBoardInfoFetchRequired() {
        return (flags & FLAG_BOARD_INFO_FETCH_REQUIRED) != 0;
    }

    public boolean isUserOverriddenWebUiPort() {
        return (flags & FLAG_USER_OVERRIDDEN_WEB_UI_PORT) != 0;
    }

    public void setUserOverriddenWebUiPort(boolean flag) {
        if (flag) {
            flags |= FLAG_USER_OVERRIDDEN_WEB_UI_PORT;
        } else {
            flags &= ~FLAG_USER_OVERRIDDEN_WEB_UI_PORT;
        }
    }

    public void setIpMaskingChecked(boolean ipMaskingChecked) {
        if (ipMaskingChecked) {
            flags |= FLAG_IP_MASKING_CHECKED;
        } else {
            flags &= ~FLAG_IP_MASKING_CHECKED;
        }
    }

    public void setHasNat(boolean hasNat) {
        if (hasNat) {
            flags |= FLAG_HAS_NAT;
        } else {
            flags &= ~FLAG_HAS_NAT;
        }
    }

    public boolean isRouter() {
        return (flags & FLAG_IS_ROUTER) != 0;
    }

    public void setRouter(boolean router) {
        if (router) {
            flags |= FLAG_IS_ROUTER;
        } else {
            flags &= ~FLAG_IS_ROUTER;
        }
    }

    public boolean isLockedTopologyPosition() {
        return (flags & FLAG_LOCKED_TOPOLOGY_POSITION) != 0;
    }

    public void setLockedTopologyPosition(boolean lockedTopologyPosition) {
        if (lockedTopologyPosition) {
            flags |= FLAG_LOCKED_TOPOLOGY_POSITION;
        } else {
            flags &= ~FLAG_LOCKED_TOPOLOGY_POSITION;
        }
    }

    public boolean isIpAddressLocked() {
        return (flags & FLAG_IP_ADDRESS_LOCKED) != 0;
    }

    public void setIpAddressLocked(boolean ipAddressLocked) {
        if (ipAddressLocked) {
            flags |= FLAG_IP_ADDRESS_LOCKED;
        } else {
            flags &= ~FLAG_IP_ADDRESS_LOCKED;
        }
    }

    public boolean isReconnectRequired() {
        return (flags & FLAG_RECONNECT_REQUIRED) != 0;
    }

    public void setReconnectRequired(boolean reconnectRequired) {
        if (reconnectRequired) {
            flags |= FLAG_RECONNECT_REQUIRED;
        } else {
            flags &= ~FLAG_RECONNECT_REQUIRED;
        }
    }

    public int getAntennaType() {
        return antennaType;
    }

    public void setAntennaType(int antennaType) {
        this.antennaType = antennaType;
    }

    public int getDeclaredConfigBackupCRC() {
        return declaredConfigBackupCRC;
    }

    public void setDeclaredConfigBackupCRC(int declaredConfigBackupCRC) {
        this.declaredConfigBackupCRC = declaredConfigBackupCRC;
    }

    public int getAddedTime() {
        return addedTime;
    }

    public void setAddedTime(int addedTime) {
        this.addedTime = addedTime;
    }

    public List<VisibleMac> getVisibleMacs() {
        return visibleMacs;
    }

    /**
     * Returns a new list, never null, of visible entries not yet resolved to a device.
     */
    public List<VisibleMac> getUnownedVisibleMacs() {
        List<VisibleMac> res = new ArrayList<>();
        if (visibleMacs != null) {
            for (VisibleMac mac : visibleMacs) {
                if (mac.device == null) {
                    res.add(mac);
                }
            }
        }
        return res;
    }

    /**
     * Builds the own-MAC cache first if needed, so the lookup covers mac and the interface MACs.
     */
    public boolean isOwnMac(String mac) {
        if (ownMacs == null) getOwnMacs();
        return ownMacs.contains(mac);
    }

    /**
     * True if at least one own MAC is in macs; the cache is built first if needed.
     */
    public boolean containsAnyOwnMac(Set<String> macs) {
        if (ownMacs == null) getOwnMacs();

        for (String ownMac : ownMacs) {
            if (macs.contains(ownMac)) return true;
        }

        return false;
    }

    /**
     * Built once from mac and the interface MACs, leaving out nulls. Later setMac or setInterfaces
     * calls do not rebuild it, so it reflects the values present at the first call.
     */
    public Set<String> getOwnMacs() {
        if (ownMacs == null) {
            ownMacs = new HashSet<>();
            if (mac != null) ownMacs.add(mac);
            if (interfaces != null) {
                for (Interface iface : interfaces) {
                    if (iface.mac != null) ownMacs.add(iface.mac);
                }
            }
        }

        return ownMacs;
    }

    /**
     * Adds into the caller's set rather than returning the cache.
     */
    public void addOwnMacsTo(Set<String> macs) {
        macs.addAll(getOwnMacs());
    }

    /**
     * Exact string comparison against each entry's MAC; a null list gives false.
     */
    public boolean hasVisibleMac(String mac) {
        if (visibleMacs == null) return false;
        for (VisibleMac vmac : visibleMacs) {
            if (vmac.mac.equals(mac)) return true;
        }

        return false;
    }

    public boolean hasVisibleMacIn(Set<String> macs) {
        if (visibleMacs == null) return false;
        for (VisibleMac vmac : visibleMacs) {
            if (macs.contains(vmac.mac)) return true;
        }

        return false;
    }

    /**
     * Matches by resolved device identity (==) and returns the interface name of the first match,
     * or null.
     */
    public String getInterfaceNameTo(HardwareItem dev) {
        if (visibleMacs == null) return null;
        for (VisibleMac vmac : visibleMacs) {
            if (vmac.device == dev) return vmac.interfaceName;
        }

        return null;
    }

    /**
     * Counts interfaces, not MACs: matching entries on eth0, eth0 and ath0 give 2.
     */
    public int countDistinctInterfacesForMacs(Set<String> macs) {
        Set<String> ifaces = new HashSet<>();

        if (visibleMacs == null) return 0;
        for (VisibleMac vmac : visibleMacs) {
            if (macs.contains(vmac.mac)) ifaces.add(vmac.interfaceName);
        }

        return ifaces.size();
    }


    /**
     * Needs an upstream interface to compare against. An entry resolved to dev on any other named
     * interface counts.
     */
    public boolean hasNonUpstreamLinkTo(HardwareItem dev) {
        if (upstreamIface == null || visibleMacs == null) return false;
        for (VisibleMac vmac : visibleMacs) {
            if (vmac.device == dev && vmac.interfaceName != null && !vmac.interfaceName.equals(upstreamIface)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Matches by dev's own MAC addresses rather than the resolved device. Like
     * hasNonUpstreamLinkTo, entries without an interface name are skipped.
     */
    public boolean hasNonUpstreamLinkFrom(HardwareItem dev) {
        if (upstreamIface == null || visibleMacs == null) return false;
        Set<String> devMacs = dev.getOwnMacs();

        for (VisibleMac vmac : visibleMacs) {
            if (!devMacs.contains(vmac.mac)) continue;
            if (vmac.interfaceName != null && !vmac.interfaceName.equals(upstreamIface)) return true;
        }

        return false;
    }

    /**
     * True when some entry in this device's list has been resolved to dev itself, by identity.
     */
    public boolean isVisibleFrom(HardwareItem dev) {
        if (visibleMacs == null) return false;
        for (VisibleMac vmac : visibleMacs) {
            if (vmac.device == dev) return true;
        }

        return false;
    }

    /**
     * Debug output through dbg: the full list first, then only the entries whose MAC is in macs.
     */
    public void dumpVisibleMacs(Set<String> macs) {
        if (visibleMacs == null) return;

        dbg("----------- vis macs dump for " + this + "----------------");
        for (VisibleMac vmac : visibleMacs) {
            dbg("vmac " + vmac);
        }

        dbg("\n------------dumping matchiing macs ----------------");
        for (VisibleMac vmac : visibleMacs) {
            if (macs.contains(vmac.mac)) dbg("matching vmac " + vmac);
        }

        dbg("----------------------------------------------------------");
    }

    public List<String> getStaMacs() {
        return staMacs;
    }

    /**
     * Requires dev not to be an access point and its primary mac, not its interface MACs, to be
     * among the reported station MACs.
     */
    public boolean isStaConnectedTo(HardwareItem dev) {
        return staMacs != null && dev.isNotAccessPoint() && staMacs.contains(dev.mac);
    }

    public boolean hasStaMacIn(Set<String> macs) {
        if (staMacs == null) return false;

        for (String staMac : staMacs) {
            if (macs.contains(staMac)) return true;
        }

        return false;
    }

    public void setStaMacs(List<String> staMacs) {
        this.staMacs = staMacs;
    }

    /**
     * Only entries with learned false count here, while the wireless checks below use entries with
     * learned true. Both match against testDevice's own MACs, including its interface MACs.
     */
    public boolean hasWiredLinkTo(HardwareItem testDevice) {
        if (visibleMacs == null) return false;

        Set<String> testOwnMacs = testDevice.getOwnMacs();
        for (VisibleMac vmac : visibleMacs) {
            if (vmac.learned) continue;
            if (testOwnMacs.contains(vmac.mac)) return true;
        }

        return false;
    }

    /**
     * Returns the first learned entry matching one of testDevice's own MACs, or null.
     */
    public VisibleMac getWirelessLinkTo(HardwareItem testDevice) {
        if (visibleMacs == null) return null;

        Set<String> testOwnMacs = testDevice.getOwnMacs();
        for (VisibleMac vmac : visibleMacs) {
            if (!vmac.learned) continue;
            if (testOwnMacs.contains(vmac.mac)) return vmac;
        }

        return null;
    }

    /**
     * Same as getWirelessLinkTo, but with a MAC set supplied by the caller.
     */
    public VisibleMac getWirelessLinkIn(Set<String> testOwnMacs) {
        if (visibleMacs == null) return null;

        for (VisibleMac vmac : visibleMacs) {
            if (!vmac.learned) continue;
            if (testOwnMacs.contains(vmac.mac)) return vmac;
        }

        return null;
    }

    public boolean hasWirelessLinkTo(HardwareItem testDevice) {
        if (visibleMacs == null) return false;

        Set<String> testOwnMacs = testDevice.getOwnMacs();
        for (VisibleMac vmac : visibleMacs) {
            if (vmac.learned && testOwnMacs.contains(vmac.mac)) return true;
        }

        return false;
    }

    public boolean hasWirelessLinkIn(Set<String> testOwnMacs) {
        if (visibleMacs == null) return false;

        for (VisibleMac vmac : visibleMacs) {
            if (vmac.learned && testOwnMacs.contains(vmac.mac)) return true;
        }

        return false;
    }

    @Override
    public String toString() {
        // Includes the masking and direct-connection flag bits as yes or no. getWmodeName needs a
        // valid wmode here too.
        StringBuilder str = new StringBuilder();
        str.append("Device:[");
        str.append(MiscUtils.formatPair("id", "" + id));
        str.append(MiscUtils.formatPair("ip", ip));
        str.append(MiscUtils.formatPair("mac", mac));
        str.append(MiscUtils.formatPair("ssid", essid));
        str.append(MiscUtils.formatPair("wmode", getWmodeName()));
        str.append(MiscUtils.formatPair("product", product));
        str.append(MiscUtils.formatPair("firmware", firmwareVersion != null ? firmwareVersion.getDisplayString() : ""));
        str.append(MiscUtils.formatPair("host", hostname));
        str.append(MiscUtils.formatPair("ip_mask_chk", isIpMaskingChecked() ? "yes" : "no"));
        str.append(MiscUtils.formatPair("ip_mask", isIpMasked() ? "yes" : "no"));
        str.append(MiscUtils.formatPair("conn_direct", isConnectsDirectly() ? "yes" : "no"));
        str.append("]");

        return str.toString();
    }

    /**
     * Shorter form with only id, ip, mac and hostname.
     */
    public String toShortString() {
        StringBuilder str = new StringBuilder();
        str.append("Device:[");
        str.append(MiscUtils.formatPair("id", "" + id));
        str.append(MiscUtils.formatPair("ip", ip));
        str.append(MiscUtils.formatPair("mac", mac));
        str.append(MiscUtils.formatPair("host", hostname));
        str.append("]");

        return str.toString();
    }

    public String getOldMac() {
        return oldMac;
    }

    public void setOldMac(String oldMac) {
        this.oldMac = oldMac;
    }

    /**
     * Does nothing after the first call. Descriptors are keyed by getId, so two with the same id
     * would leave only the later one.
     */
    public static void initStaticProps() {
        if (hwStaticPropsMap == null) {
            hwStaticPropsMap = new HashMap<>();
            for (Descriptor tp : HW_STATIC_PROPS) {
                hwStaticPropsMap.put(tp.getId(), tp);
            }
        }
    }

    /**
     * The descriptors behind getProperty and getPropertyAsText; an expression resolves only if it
     * equals one of their ids.
     */
    private static final Descriptor[] HW_STATIC_PROPS = {
            new IpAddressColumn(),
            new DeviceColumn(),
            new DescriptionColumn(),
            new MacColumn(),
            new DeviceTypeColumn(),
            new DeviceNameColumn(),
            new FirmwareVersionColumn(),
            new LatestFirmwareColumn(),
            new PlatformColumn(),
            new WirelessModeColumn(),
            new UplinkTypeColumn(),
            new TotalMemoryColumn(),
            new EssidColumn(),
            new ProductColumn(),
            new AddedByColumn(),
            new TopologyBranchColumn(),
            new LastContactColumn(),
            new WebUiPortColumn(),
            new UnmsStatusColumn(),
    };

    /**
     * Double dispatch: the visitor's overload for HardwareItem runs with the caller's context.
     */
    @Override
    public <C> void accept(ModelVisitor<C> visitor, C ctx) {
        visitor.visit(this, ctx);
    }

    public String getUsedServerUrl() {
        return usedServerUrl;
    }

    public void setUsedServerUrl(String usedServerUrl) {
        this.usedServerUrl = usedServerUrl;
    }

    public TrafficCounters getTrafficCounters() {
        return trafficCounters;
    }

    public void setTrafficCounters(TrafficCounters trafficCounters) {
        this.trafficCounters = trafficCounters;
    }

    public boolean isConnectsDirectly() {
        return (flags & HardwareItem.FLAG_CONNECTS_DIRECTLY) != 0;
    }

    public void setConnectsDirectly(boolean connectsDirectly) {
        if (connectsDirectly) {
            flags |= HardwareItem.FLAG_CONNECTS_DIRECTLY;
        } else {
            flags &= ~HardwareItem.FLAG_CONNECTS_DIRECTLY;
        }
    }

    public FirmwareVersion getLatestFirmwareVersion() {
        return latestFirmwareVersion;
    }

    public void setLatestFirmwareVersion(FirmwareVersion latestFirmwareVersion) {
        this.latestFirmwareVersion = latestFirmwareVersion;
    }

    public int getHeartbeatInterval() {
        return heartbeatInterval;
    }

    public void setHeartbeatInterval(int heartbeatInterval) {
        this.heartbeatInterval = heartbeatInterval;
    }

    public String getProductCategory() {
        return productCategory;
    }

    public void setProductCategory(String productCategory) {
        this.productCategory = productCategory;
    }

    public int getLastFrequencyValue() {
        return lastFrequencyValue;
    }

    public void setLastFrequencyValue(int lastFrequencyValue) {
        this.lastFrequencyValue = lastFrequencyValue;
    }

    public Boolean getAirSelectEnabled() {
        return airSelectEnabled;
    }

    /**
     * Takes a primitive, so after this call the field is never null, though the getter can return
     * null before any set or load.
     */
    public void setAirSelectEnabled(boolean airSelectEnabled) {
        this.airSelectEnabled = airSelectEnabled;
    }

    public int getConntime() {
        return conntime;
    }

    public void setConntime(int conntime) {
        this.conntime = conntime;
    }
}
