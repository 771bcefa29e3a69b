/*
 * Builds and indexes a catalogue of device metrics and the code that fills them from agent
 * responses. registerField turns a string key into a MetaField carrying an id, display name,
 * formatter and optional value prototype, and files it as visible, with optional averaging, or as
 * hidden, passing each through an optional classifier. addMonitoredFieldsFor then creates
 * MonitoredField entries for registered keys, indexes them by name plus interface, and attaches a
 * ValueParser that copies entries of a response map into the device value. Subclasses supply
 * defineFields and addCustomFields, and updateDevice calls addCustomFields with the device's
 * platform and hands the resulting list to the device. Fields must be registered before monitored
 * fields are built from them, the throughput fields for both default interfaces must exist before
 * addTroughputExtractors, and clearFields empties all of the shared maps and sets together.
 */
package unnamed;

import com.alvavia.ac.backend.AirServerLauncher;
import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.MonitoredField;
import com.alvavia.ac.statstracker.MetaField;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Apart from the constants, all maps and sets are instance fields, so two registries never share
 * definitions or monitored-field indexes.
 */
public abstract class FieldRegistry {

    /**
     * FLAG_8 is passed as the MonitoredField flags argument for many fields, and FLAG_4 and FLAG_8
     * also pick bits for the two EnabledFlagProperty fields, so changing one value affects both
     * uses.
     */
    protected static final int FLAG_1 = 0x1;
    protected static final int FLAG_2 = 0x2;
    protected static final int FLAG_4 = 0x4;
    protected static final int FLAG_8 = 0x8;

    /**
     * Field keys: registerField and addMonitoredFieldsFor switch on these strings, and they are
     * the keys of fieldsByName and the name part of monitored-field keys, so changing a value
     * renames the field wherever it is looked up.
     */
    public static final String UPLINK_TYPE = "uplinkType";
    public static final String IP = "ip";
    public static final String HOSTNAME = "hostname";
    public static final String DEVICE_ADDED_TIME = "deviceAddedTime";
    public static final String DEVICE_TAG = "deviceTag";
    public static final String ADDED_BY = "addedBy";
    public static final String UPTIME = "uptime";
    public static final String MEM_FREE = "memFree";
    public static final String PING_LATENCY = "pingLatency";
    public static final String CPU_USAGE = "cpuUsage";
    public static final String MEM_USAGE = "memUsage";
    public static final String MAC = "mac";
    public static final String PRODUCT = "product";
    public static final String STATUS = "status";
    public static final String OPERATION = "operation";
    public static final String DESCRIPTION = "description";
    public static final String NUM_NEW_ALERTS = "numNewAlerts";
    public static final String LAST_CONTACT_TIME = "lastContactTime";
    public static final String FW_VERSION = "fwVersion";
    public static final String LATEST_FIRMWARE_VERSION = "latestFirmwareVersion";
    public static final String MEMBERSHIP_TYPE = "membershipType";
    public static final String NET_MODE = "netMode";
    public static final String IF_STATUS = "ifStatus";
    public static final String MEM_TOTAL = "memTotal";
    public static final String UPSTREAM_IFACE = "upstreamIface";
    public static final String STATUS_FLAGS = "statusFlags";
    public static final String REMOTE_MAC = "remoteMac";
    public static final String REMOTE_IP = "remoteIp";
    public static final String AF_LINK_STATE = "afLinkState";
    public static final String AF_TXFREQ = "afTxfreq";
    public static final String AF_RXFREQ = "afRxfreq";
    public static final String AF_TXCHANBW = "afTxchanbw";
    public static final String AF_RXCHANBW = "afRxchanbw";
    public static final String AF_TXCAPACITY = "afTxcapacity";
    public static final String AF_RXCAPACITY = "afRxcapacity";
    public static final String AF_TXPOWER = "afTxpower";
    public static final String WDS_FLAG = "wdsFlag";
    public static final String CHANNEL_SCAN_LIST_FLAG = "channelScanListFlag";

    // legacy fields
    @Deprecated
    public static final String NAT = "nat";
    @Deprecated
    public static final String FIRMWARE = "firmware";

    /**
     * These values are lookup keys as written; lookups must go through the constants rather than a
     * retyped spelling or they will not match.
     */
    public static final String RX_THROUGHPUT = "rxTroughput";
    public static final String TX_THROUGHPUT = "txTroughput";
    public static final String CHAIN0_SIGNAL = "chain0Signal";
    public static final String CHAIN1_SIGNAL = "chain1Signal";
    public static final String WLAN_OP_MODE_STRING = "wlanOpModeString";
    public static final String WLAN_OP_MODE = "wlanOpMode";
    public static final String WLAN_UP_TIME = "wlanUpTime";
    public static final String FREQ = "freq";
    public static final String SIGNAL = "signal";
    public static final String ESSID = "essid";
    public static final String LAN_SPEED = "lanSpeed";
    public static final String LOAD_AVG = "loadAvg";
    public static final String TX_BYTES_TOTAL = "txBytesTotal";
    public static final String RX_BYTES_TOTAL = "rxBytesTotal";
    public static final String DISTANCE = "distance";
    public static final String UPLINK_CAP = "uplinkCap";
    public static final String DOWNLINK_CAP = "downlinkCap";
    public static final String CHANNEL_WIDTH = "channelWidth";
    public static final String NUM_CLIENTS = "numClients";
    public static final String TX_MOD_RATE = "txModRate";
    public static final String RX_MOD_RATE = "rxModRate";
    public static final String UNMS_STATUS = "unmsStatus";

    /**
     * Numeric ids passed as the first MetaField argument for visible fields; hidden fields mostly
     * pass -1 instead, while WLAN_OP_MODE is the one hidden field that keeps its id.
     */
    public static final int ID_WLAN_OP_MODE = 1;
    public static final int ID_WLAN_OP_MODE_STRING = 2;
    public static final int ID_SIGNAL = 3;
    public static final int ID_UPTIME = 6;
    public static final int ID_LOAD_AVG = 7;
    public static final int ID_MEM_FREE = 9;
    public static final int ID_RX_THROUGHPUT = 12;
    public static final int ID_TX_THROUGHPUT = 13;
    public static final int ID_WLAN_UP_TIME = 16;
    public static final int ID_NUM_CLIENTS = 17;
    public static final int ID_PING_LATENCY = 22;
    public static final int ID_RX_BYTES_TOTAL = 34;
    public static final int ID_TX_BYTES_TOTAL = 35;
    public static final int ID_FREQ = 36;
    public static final int ID_IF_STATUS = 38;
    public static final int ID_DISTANCE = 39;
    public static final int ID_LAN_SPEED = 41;
    public static final int ID_REMOTE_MAC = 49;
    public static final int ID_REMOTE_IP = 50;
    public static final int ID_AF_TXFREQ = 51;
    public static final int ID_AF_RXFREQ = 52;
    public static final int ID_AF_LINK_STATE = 53;
    public static final int ID_AF_TXPOWER = 56;
    public static final int ID_AF_TXCHANBW = 57;
    public static final int ID_AF_RXCHANBW = 58;
    public static final int ID_AF_RXCAPACITY = 59;
    public static final int ID_AF_TXCAPACITY = 60;
    public static final int ID_CHAIN0_SIGNAL = 62;
    public static final int ID_CHAIN1_SIGNAL = 63;
    public static final int ID_TX_MOD_RATE = 64;
    public static final int ID_RX_MOD_RATE = 65;
    public static final int ID_CPU_USAGE = 66;
    public static final int ID_DOWNLINK_CAP = 68;
    public static final int ID_UPLINK_CAP = 69;
    public static final int ID_CHANNEL_WIDTH = 71;
    public static final int ID_STATUS_FLAGS = 73;
    public static final int ID_WDS_FLAG = 75;
    public static final int ID_CHANNEL_SCAN_LIST_FLAG = 76;

    /**
     * This class never adds entries; it is created empty in the constructor and emptied by
     * clearFields, and it is reachable by subclasses and through the package-private
     * getFieldGroups.
     */
    protected Map<String, List<MetaField>> fieldGroups;

    /**
     * Set once in the constructor from createClassifier; a null value makes classifyField do
     * nothing.
     */
    private MetaFieldClassifier classifier;
    /**
     * Name to definition for both visible and hidden fields, so getField finds either kind;
     * registering the same name again replaces the entry.
     */
    private Map<String, MetaField> fieldsByName = new HashMap<>();
    /**
     * Monitored fields keyed by keyFor(name, interface); the last createMonitoredField call for a
     * given key is what lookups return.
     */
    private Map<String, MonitoredField> monitoredByKey = new HashMap<>();
    /**
     * Filled from addField's listInHeader argument, not from supportsAveraging, so a hidden field
     * with supportsAveraging set never appears here.
     */
    private final Set<MetaField> averagedFields = new HashSet<>();
    /**
     * Visible fields only; addHiddenField does not add to this set.
     */
    private final Set<MetaField> allFields = new HashSet<>();
    /**
     * Fields registered through addHiddenField; they are in fieldsByName but never in allFields or
     * averagedFields.
     */
    private final Set<MetaField> hiddenFields = new HashSet<>();

    /**
     * createClassifier is called while the base class is being constructed, before any subclass
     * constructor body runs, so an override cannot depend on subclass fields assigned there; the
     * base version returns null and disables classification.
     */
    public FieldRegistry() {
        this.fieldGroups = new HashMap<>();
        this.classifier = createClassifier();
    }

    /**
     * Rebuilds the device's monitored field list from scratch using its platform, then
     * builds the device's values and resets them. The subclass fills the list in addCustomFields,
     * which must run before setMonitoredFields.
     */
    public void updateDevice(Device device) {
        List<MonitoredField> monitoredFields = new ArrayList<>();
        String suffix = device.getPlatform();
        // The platform string is passed as addCustomFields' first argument and a fresh list is
        // used on each call, so fields from an earlier platform or earlier call are not carried
        // over to the device.
        addCustomFields(suffix, monitoredFields);
        device.setMonitoredFields(monitoredFields);
        device.buildMonitoredValues();
        device.resetMonitoredValues();
    }

    /**
     * Builds the MetaField for one key and files it as visible or hidden; keys outside the switch
     * throw RuntimeException, so only the constants above can be registered. Registering a key
     * twice builds a new MetaField and replaces the by-name entry. Visible cases that need a
     * property object set monitoredValuePrototype before addField is called.
     */
    protected void registerField(String key) {
        MetaField field = null;

        switch (key) {
            case UPLINK_TYPE:
                // Hidden fields like this one get -1 instead of an ID_ constant and no prototype,
                // and addMonitoredFieldsFor has no case for them, so asking it for one throws.
                field = new MetaField(-1, 1,
                        UPLINK_TYPE, "Uplink Type", UnitFormatter.UPLINK_FORMAT);
                addHiddenField(field);
                break;

            case IP:
                field = new MetaField(-1, 2,
                        IP, "IP", NoUnit.INSTANCE);
                addHiddenField(field);
                break;

            case HOSTNAME:
                field = new MetaField(-1, 2,
                        HOSTNAME, "Device Name", UnitFormatter.BOOL_FORMAT);
                addHiddenField(field);
                break;

            case DEVICE_ADDED_TIME:
                field = new MetaField(-1, 4,
                        DEVICE_ADDED_TIME, "Device Added Time", UnitFormatter.SECONDS);
                addHiddenField(field);
                break;

            case DEVICE_TAG:
                field = new MetaField(-1, 2,
                        DEVICE_TAG, "Device Tag", UnitFormatter.BOOL_FORMAT);
                addHiddenField(field);
                break;

            case ADDED_BY:
                field = new MetaField(-1, 2,
                        ADDED_BY, "Added By", UnitFormatter.BOOL_FORMAT);
                addHiddenField(field);
                break;

            case UPTIME:
                field = new MetaField(ID_UPTIME, 4,
                        UPTIME, "Uptime", UnitFormatter.DURATION_FORMAT);
                field.monitoredValuePrototype = new HeartbeatTimeCounter();
                // Uptime is visible but passes false, so it is not listed in averagedFields.
                addField(field, false);
                break;

            case MEM_FREE:
                field = new MetaField(ID_MEM_FREE, 4,
                        MEM_FREE, "Memory Free", UnitFormatter.BYTES_FORMAT);
                field.monitoredValuePrototype = new OnlineNullableIntProperty();
                // supportsAveraging and the addField argument are separate settings; only the
                // second decides membership in averagedFields, so both must be changed together to
                // move a field in or out of averaging.
                field.supportsAveraging = true;
                addField(field, true);
                break;

            case MEM_TOTAL:
                field = new MetaField(-1, 4,
                        MEM_TOTAL, "Memory Total", UnitFormatter.BYTES_FORMAT);
                addHiddenField(field);
                break;

            case PING_LATENCY:
                field = new MetaField(ID_PING_LATENCY, 4,
                        PING_LATENCY, "Ping Latency", MillisecondsUnit.INSTANCE);
                field.monitoredValuePrototype = new OnlineNullableIntProperty();
                field.supportsAveraging = true;
                addField(field, true);
                break;

            case IF_STATUS:
                field = new MetaField(ID_IF_STATUS, 1,
                        IF_STATUS, "Interface Status", UnitFormatter.IF_STATUS_FORMAT);
                field.monitoredValuePrototype = new IfStatusProperty();
                field.setApplicableNetworkInterfaces(3);
                addField(field, false);
                break;

            case MEM_USAGE:
                field = new MetaField(-1, 1,
                        MEM_USAGE, "Memory Usage", UnitFormatter.PERCENT);
                // Marked as supporting averaging but registered hidden, so getAveragedFields never
                // returns it.
                field.supportsAveraging = true;
                addHiddenField(field);
                break;

            case CPU_USAGE:
                field = new MetaField(ID_CPU_USAGE, 1,
                        CPU_USAGE, "CPU Usage", UnitFormatter.PERCENT);
                field.monitoredValuePrototype = new FlaggedByteProperty();
                field.supportsAveraging = true;
                addField(field, true);
                break;

            case MAC:
                field = new MetaField(-1, 2,
                        MAC, "MAC", UnitFormatter.BOOL_FORMAT);
                addHiddenField(field);
                break;

            case PRODUCT:
                field = new MetaField(-1, 2,
                        PRODUCT, "Product", UnitFormatter.BOOL_FORMAT);
                addHiddenField(field);
                break;

            case STATUS:
                field = new MetaField(-1, 2,
                        STATUS, "Device Status", UnitFormatter.STATUS_FORMAT);
                addHiddenField(field);
                break;

            case UNMS_STATUS:
                field = new MetaField(-1, 2,
                        UNMS_STATUS, "UNMS Status", UnitFormatter.UNMS_STATUS_FORMAT);
                addHiddenField(field);
                break;

            case OPERATION:
                field = new MetaField(-1, 2,
                        OPERATION, "Current Operation", UnitFormatter.BOOL_FORMAT);
                addHiddenField(field);
                break;

            case STATUS_FLAGS:
                field = new MetaField(ID_STATUS_FLAGS, 4,
                        STATUS_FLAGS, "Status Flags", UnitFormatter.ENABLED_FORMAT);
                field.monitoredValuePrototype = new ResetReasonProperty();
                addField(field, false);
                break;

            case WDS_FLAG:
                field = new MetaField(ID_WDS_FLAG, 1,
                        WDS_FLAG, "WDS", UnitFormatter.MODE_FORMAT);
                // The prototype carries the bit to test, while the monitored field for this key
                // stores the whole flags word through addStatusFlagsField.
                field.monitoredValuePrototype = new EnabledFlagProperty(FLAG_4);
                addField(field, false);
                break;

            case CHANNEL_SCAN_LIST_FLAG:
                field = new MetaField(ID_CHANNEL_SCAN_LIST_FLAG, 1,
                        CHANNEL_SCAN_LIST_FLAG, "Channel Scan List", UnitFormatter.MODE_FORMAT);
                field.monitoredValuePrototype = new EnabledFlagProperty(FLAG_8);
                addField(field, false);
                break;

            case UPSTREAM_IFACE:
                field = new MetaField(-1, 2,
                        UPSTREAM_IFACE, "Upstream Interface", UnitFormatter.BOOL_FORMAT);
                addHiddenField(field);
                break;

            case DESCRIPTION:
                field = new MetaField(-1, 2,
                        DESCRIPTION, "Description", UnitFormatter.BOOL_FORMAT);
                addHiddenField(field);
                break;

            case NUM_NEW_ALERTS:
                field = new MetaField(-1, 4,
                        NUM_NEW_ALERTS, "Alert Count", UnitFormatter.NONE);
                addHiddenField(field);
                break;

            case LAST_CONTACT_TIME:
                field = new MetaField(-1, 4,
                        LAST_CONTACT_TIME, "Last Contact", UnitFormatter.DURATION_FORMAT);
                addHiddenField(field);
                break;

            case FW_VERSION:
                field = new MetaField(-1, 100,
                        FW_VERSION, "Firmware Version", UnitFormatter.BOOL_FORMAT);
                addHiddenField(field);
                break;

            case LATEST_FIRMWARE_VERSION:
                field = new MetaField(-1, 100,
                        LATEST_FIRMWARE_VERSION, "Available Update", UnitFormatter.BOOL_FORMAT);
                addHiddenField(field);
                break;

            case MEMBERSHIP_TYPE:
                field = new MetaField(-1, 2,
                        MEMBERSHIP_TYPE, "Topology Node Type", UnitFormatter.MEMBERSHIP_FORMAT);
                addHiddenField(field);
                break;

            case NET_MODE:
                field = new MetaField(-1, 1,
                        NET_MODE, "Network Mode", UnitFormatter.NETMODE_FORMAT);
                addHiddenField(field);
                break;

            case WLAN_OP_MODE:
                field = new MetaField(ID_WLAN_OP_MODE, 1,
                        WLAN_OP_MODE, "Wireless Mode (simple)", UnitFormatter.WMODE_FORMAT);
                // Hidden despite carrying a real id, with no prototype and no monitored-field
                // case; WLAN_OP_MODE_STRING is the visible counterpart with a prototype and
                // extractor.
                addHiddenField(field);
                break;

            case SIGNAL:
                field = new MetaField(ID_SIGNAL, 1,
                        SIGNAL, "Signal Strength", UnitFormatter.DBM_FORMAT);
                field.monitoredValuePrototype = new OffsetByteProperty();
                field.setApplicableNetworkInterfaces(2);
                field.supportsAveraging = true;
                addField(field, true);
                break;

            case RX_THROUGHPUT:
                field = new MetaField(ID_RX_THROUGHPUT, 4,
                        RX_THROUGHPUT, "Throughput RX", UnitFormatter.RATE_FORMAT);
                field.monitoredValuePrototype = new ThroughputProperty();
                field.setApplicableNetworkInterfaces(1);
                field.supportsAveraging = true;
                addField(field, true);
                break;

            case TX_THROUGHPUT:
                field = new MetaField(ID_TX_THROUGHPUT, 4,
                        TX_THROUGHPUT, "Throughput TX", UnitFormatter.RATE_FORMAT);
                field.monitoredValuePrototype = new ThroughputProperty();
                field.setApplicableNetworkInterfaces(1);
                field.supportsAveraging = true;
                addField(field, true);
                break;

            case CHAIN0_SIGNAL:
                field = new MetaField(ID_CHAIN0_SIGNAL, 1,
                        CHAIN0_SIGNAL, "Signal Chain 0", UnitFormatter.DBM_FORMAT);
                field.monitoredValuePrototype = new NonZeroOffsetByteProperty();
                field.setApplicableNetworkInterfaces(2);
                field.supportsAveraging = true;
                addField(field, true);
                break;

            case CHAIN1_SIGNAL:
                field = new MetaField(ID_CHAIN1_SIGNAL, 1,
                        CHAIN1_SIGNAL, "Signal Chain 1", UnitFormatter.DBM_FORMAT);
                field.monitoredValuePrototype = new NonZeroOffsetByteProperty();
                field.setApplicableNetworkInterfaces(2);
                field.supportsAveraging = true;
                addField(field, true);
                break;

            case WLAN_OP_MODE_STRING:
                field = new MetaField(ID_WLAN_OP_MODE_STRING, 1,
                        WLAN_OP_MODE_STRING, "Wireless Mode", UnitFormatter.BOOL_FORMAT);
                field.monitoredValuePrototype = new OpModeProperty();
                addField(field, false);
                break;

            case LOAD_AVG:
                field = new MetaField(ID_LOAD_AVG, 1,
                        LOAD_AVG, "CPU Load", CpuUnit.INSTANCE);
                field.monitoredValuePrototype = new OptionalByteProperty();
                field.supportsAveraging = true;
                addField(field, true);
                break;

            case DISTANCE:
                field = new MetaField(ID_DISTANCE, 4,
                        DISTANCE, "Distance", DistanceUnit.METRIC);
                field.monitoredValuePrototype = new DistanceProperty();
                addField(field, false);
                break;

            case FREQ:
                field = new MetaField(ID_FREQ, 2,
                        FREQ, "Frequency", UnitFormatter.FREQUENCY_FORMAT);
                field.monitoredValuePrototype = new OptionalIntProperty();
                field.setApplicableNetworkInterfaces(2);
                addField(field, false);
                break;

            case WLAN_UP_TIME:
                field = new MetaField(ID_WLAN_UP_TIME, 4,
                        WLAN_UP_TIME, "Connection Time", UnitFormatter.DURATION_FORMAT);
                field.monitoredValuePrototype = new GatedHeartbeatCounter();
                field.setApplicableNetworkInterfaces(2);
                addField(field, false);
                break;

            case LAN_SPEED:
                field = new MetaField(ID_LAN_SPEED, 1,
                        LAN_SPEED, "LAN Speed", UnitFormatter.ITEM_FORMAT);
                field.monitoredValuePrototype = new LanSpeedProperty();
                addField(field, false);
                break;

            case RX_BYTES_TOTAL:
                // The byte totals have no prototype and no case in addMonitoredFieldsFor; their
                // tagged fields are obtained from the throughput cases there instead.
                field = new MetaField(ID_RX_BYTES_TOTAL, 4,
                        RX_BYTES_TOTAL, "Bytes RX", UnitFormatter.SIZE_FORMAT);
                field.setApplicableNetworkInterfaces(1);
                addField(field, false);
                break;

            case TX_BYTES_TOTAL:
                field = new MetaField(ID_TX_BYTES_TOTAL, 4,
                        TX_BYTES_TOTAL, "Bytes TX", UnitFormatter.SIZE_FORMAT);
                field.setApplicableNetworkInterfaces(1);
                addField(field, false);
                break;

            case ESSID:
                field = new MetaField(-1, 2,
                        ESSID, "SSID", UnitFormatter.BOOL_FORMAT);
                addHiddenField(field);
                break;

            case CHANNEL_WIDTH:
                field = new MetaField(ID_CHANNEL_WIDTH, 2,
                        CHANNEL_WIDTH, "Channel Width", UnitFormatter.FREQUENCY_FORMAT);
                field.monitoredValuePrototype = new OptionalIntProperty();
                addField(field, false);
                break;

            case NUM_CLIENTS:
                field = new MetaField(ID_NUM_CLIENTS, 2,
                        NUM_CLIENTS, "Number of Clients", ClientFormat.INSTANCE);
                field.monitoredValuePrototype = new DelegatingIntProperty();
                field.setApplicableNetworkInterfaces(2);
                field.supportsAveraging = true;
                addField(field, true);
                break;

            case DOWNLINK_CAP:
                field = new MetaField(ID_DOWNLINK_CAP, 4,
                        DOWNLINK_CAP, "Capacity Downlink", UnitFormatter.RATE_LIMIT_FORMAT);
                field.monitoredValuePrototype = new NullableIntProperty();
                field.supportsAveraging = true;
                field.setApplicableNetworkInterfaces(2);
                addField(field, true);
                break;

            case UPLINK_CAP:
                field = new MetaField(ID_UPLINK_CAP, 4,
                        UPLINK_CAP, "Capacity Uplink", UnitFormatter.RATE_LIMIT_FORMAT);
                field.monitoredValuePrototype = new NullableIntProperty();
                field.supportsAveraging = true;
                field.setApplicableNetworkInterfaces(2);
                addField(field, true);
                break;

            case TX_MOD_RATE:
                field = new MetaField(ID_TX_MOD_RATE, 1,
                        TX_MOD_RATE, "Modulation Rate TX", UnitFormatter.RATIO_FORMAT);
                field.monitoredValuePrototype = new MimoModeProperty();
                // Listed in averagedFields because addField gets true, even though
                // supportsAveraging is not set here.
                addField(field, true);
                break;

            case RX_MOD_RATE:
                field = new MetaField(ID_RX_MOD_RATE, 1,
                        RX_MOD_RATE, "Modulation Rate RX", UnitFormatter.RATIO_FORMAT);
                field.monitoredValuePrototype = new MimoModeProperty();
                addField(field, true);
                break;

            case AF_TXPOWER:
                field = new MetaField(ID_AF_TXPOWER, 1,
                        AF_TXPOWER, "AF TX Power", UnitFormatter.DBM_PLAIN_FORMAT);
                field.monitoredValuePrototype = new ShortProperty();
                addField(field, false);
                break;

            case REMOTE_MAC:
                field = new MetaField(ID_REMOTE_MAC, 8,
                        REMOTE_MAC, "AF Remote MAC", UnitFormatter.BOOL_FORMAT);
                field.monitoredValuePrototype = new StringLongProperty();
                addField(field, false);
                break;

            case REMOTE_IP:
                field = new MetaField(ID_REMOTE_IP, 2,
                        REMOTE_IP, "AF Remote IP", NoUnit.INSTANCE);
                field.monitoredValuePrototype = new DurationProperty();
                addField(field, false);
                break;

            case AF_LINK_STATE:
                field = new MetaField(ID_AF_LINK_STATE, 1,
                        AF_LINK_STATE, "AF Link State", UnitFormatter.TOGGLE_FORMAT);
                field.monitoredValuePrototype = new RadioStateProperty();
                addField(field, false);
                break;

            case AF_TXFREQ:
                field = new MetaField(ID_AF_TXFREQ, 2,
                        AF_TXFREQ, "AF Frequency TX", UnitFormatter.FREQUENCY_FORMAT);
                field.monitoredValuePrototype = new OptionalIntProperty();
                addField(field, false);
                break;

            case AF_RXFREQ:
                field = new MetaField(ID_AF_RXFREQ, 2,
                        AF_RXFREQ, "AF Frequency RX", UnitFormatter.FREQUENCY_FORMAT);
                field.monitoredValuePrototype = new OptionalIntProperty();
                addField(field, false);
                break;

            case AF_TXCHANBW:
                field = new MetaField(ID_AF_TXCHANBW, 2,
                        AF_TXCHANBW, "AF Channel Width TX", UnitFormatter.FREQUENCY_FORMAT);
                field.monitoredValuePrototype = new FloatUnitProperty();
                addField(field, false);
                break;

            case AF_RXCHANBW:
                field = new MetaField(ID_AF_RXCHANBW, 2,
                        AF_RXCHANBW, "AF Channel Width RX", UnitFormatter.FREQUENCY_FORMAT);
                field.monitoredValuePrototype = new FloatUnitProperty();
                addField(field, false);
                break;

            case AF_RXCAPACITY:
                field = new MetaField(ID_AF_RXCAPACITY, 4,
                        AF_RXCAPACITY, "AF Capacity RX", UnitFormatter.RATE_LIMIT_FORMAT);
                field.monitoredValuePrototype = new NullableIntProperty();
                field.supportsAveraging = true;
                addField(field, true);
                break;

            case AF_TXCAPACITY:
                field = new MetaField(ID_AF_TXCAPACITY, 4,
                        AF_TXCAPACITY, "AF Capacity TX", UnitFormatter.RATE_LIMIT_FORMAT);
                field.monitoredValuePrototype = new NullableIntProperty();
                field.supportsAveraging = true;
                addField(field, true);
                break;

            // Deprecated keys still register as hidden fields, so getField continues to resolve
            // them by name.
            case NAT:
                field = new MetaField(-1, 1,
                        NAT, "NAT (deprecated)", UnitFormatter.NAT_FORMAT);
                addHiddenField(field);
                break;

            case FIRMWARE:
                field = new MetaField(-1, 50,
                        FIRMWARE, "Firmware (deprecated)", UnitFormatter.BOOL_FORMAT);
                addHiddenField(field);
                break;

            // A key without a case throws instead of silently leaving the field unregistered; the
            // message carries the offending key.
            default:
                throw new RuntimeException("Unknown field " + key);
        }
    }

    /**
     * Abstract and never called within this class, so callers must invoke it before any getField
     * lookup or monitored-field creation that needs registered definitions.
     */
    public abstract void defineFields();

    /**
     * Returns null for a name that was never registered or was removed by clearFields; hidden
     * fields are found here too.
     */
    public MetaField getField(String fieldName) {
        return fieldsByName.get(fieldName);
    }

    /**
     * Looks up only the interface-less key, so fields created with an interface, for example
     * SIGNAL under DEFAULT_WIRELESS_INTERFACE, are not found here and give null; those need
     * findMonitoredField with that interface.
     */
    public MonitoredField getMonitoredField(String fieldName) {
        return findMonitoredField(fieldName, null);
    }

    /**
     * The key is built by keyFor: ("signal", "ath0") gives "signal@ath0" and ("uptime", null)
     * gives "uptime", so the interface passed here must match the one used at creation.
     */
    public MonitoredField findMonitoredField(String key, String networkInterface) {
        String compositeKey = keyFor(key, networkInterface);
        return monitoredByKey.get(compositeKey);
    }

    /**
     * Returns the internal set itself, not a copy: later registrations and clearFields show
     * through, and changes made by a caller change the registry.
     */
    public Set<MetaField> getAllFields() {
        return allFields;
    }

    /**
     * Same live set that addField fills, so it reflects later registrations and clearFields.
     */
    public Set<MetaField> getAveragedFields() {
        return averagedFields;
    }

    /**
     * Same live set that addHiddenField fills, so callers see it emptied by clearFields.
     */
    public Set<MetaField> getHiddenFields() {
        return hiddenFields;
    }

    /**
     * Package-private and returns the live map rather than a copy.
     */
    Map<String, List<MetaField>> getFieldGroups() {
        return fieldGroups;
    }

    /**
     * Wraps the server's tagged field for this definition and interface in a new MonitoredField,
     * indexes it under keyFor(field.name, ni), appends it to the caller's collection and returns
     * it so the caller can attach an extractor. The definition must already be registered, since
     * field.name is read and getField yields null for unknown names. A second call with the same
     * name and interface replaces the index entry while both objects stay in their collections.
     */
    protected MonitoredField createMonitoredField(MetaField field, String ni, int flags, Collection<MonitoredField> array) {
        MonitoredField monitoredField = new MonitoredField(AirServerLauncher.getServer().getTaggedField(field, ni), flags);
        String key = keyFor(field.name, ni);
        monitoredByKey.put(key, monitoredField);
        array.add(monitoredField);
        return monitoredField;
    }

    /**
     * A null field is ignored, so a case that leaves field unset registers nothing; otherwise the
     * field goes to the name map and allFields, optionally averagedFields, and then through the
     * classifier.
     */
    protected void addField(MetaField field, boolean listInHeader) {
        if (field != null) {
            fieldsByName.put(field.name, field);
            allFields.add(field);
            if (listInHeader) {
                averagedFields.add(field);
            }
            classifyField(field);
        }
    }

    /**
     * Creates the monitored field for one registered key and attaches the extractor that copies
     * entries of an agent response map into deviceValue. Most cases fix the interface themselves
     * (null, DEFAULT_WIRED_INTERFACE or DEFAULT_WIRELESS_INTERFACE) and ignore ni; only the two
     * throughput cases use it. Each extractor returns true after writing and false on the paths
     * where it wrote nothing. Hidden keys and unknown names throw.
     */
    protected void addMonitoredFieldsFor(String fieldName, String ni, Collection<MonitoredField> array) {
        switch (fieldName) {
            case UPTIME:
                MonitoredField updateUptime = createMonitoredField(getField(UPTIME), null, FLAG_8, array);
                // Writes whatever getInt returns for "uptime", with no check for an absent entry,
                // and always reports success.
                updateUptime.agentFormatExtractor = new ValueParser((responseMap, deviceValue, interfaceName, fieldIndex) -> {
                    deviceValue.writeInt(ValueParser.getInt("uptime", responseMap));
                    return true;
                });
                break;

            case MEM_FREE:
                MonitoredField updateMemFree = createMonitoredField(getField(MEM_FREE), null, FLAG_8, array);
                updateMemFree.agentFormatExtractor = new ValueParser((responseMap, deviceValue, interfaceName, fieldIndex) -> {
                    Integer memFree = ValueParser.getInt("memFree", responseMap);
                    // Only values above -1 are written: a reported 52000 is stored and true
                    // returned, while -1 writes nothing and returns false; memFree is unboxed for
                    // the comparison.
                    if (memFree > -1) {
                        deviceValue.writeInt(memFree);
                        return true;
                    } else {
                        return false;
                    }
                });
                break;

            case IF_STATUS:
                MonitoredField monitoredIfStatus = createMonitoredField(
                        getField(IF_STATUS), AppConstants.DEFAULT_WIRED_INTERFACE, FLAG_8, array);
                monitoredIfStatus.agentFormatExtractor = new ValueParser((responseMap, deviceValue, interfaceName, fieldIndex) -> {
                    String lanPlugged = responseMap.get("lanPlugged");
                    // Only the exact text "1" counts as plugged; an absent entry, "0" or any other
                    // text stores 0, so this extractor always writes a byte.
                    deviceValue.writeByte((lanPlugged != null && lanPlugged.equals("1")) ? 1 : 0);
                    return true;
                });
                break;

            case STATUS_FLAGS:
                // The three status-flag keys share one extractor shape through
                // addStatusFlagsField, each reading the same response entry.
                addStatusFlagsField(STATUS_FLAGS, array);
                break;

            case WDS_FLAG:
                addStatusFlagsField(WDS_FLAG, array);
                break;

            case CHANNEL_SCAN_LIST_FLAG:
                addStatusFlagsField(CHANNEL_SCAN_LIST_FLAG, array);
                break;

            case RX_THROUGHPUT:
                // No extractor is attached here; throughput fields get theirs from
                // addTroughputExtractors. The byte total shown beside it (Device
                // registerMonitoredValues) needs its tagged field too.
                createMonitoredField(getField(RX_THROUGHPUT), ni, FLAG_8, array);
                AirServerLauncher.getServer().getTaggedField(getField(RX_BYTES_TOTAL), ni);
                break;

            case TX_THROUGHPUT:
                // Mirrors the RX case: no extractor is attached here, and the TX byte total's
                // tagged field is obtained alongside.
                createMonitoredField(getField(TX_THROUGHPUT), ni, FLAG_8, array);
                AirServerLauncher.getServer().getTaggedField(getField(TX_BYTES_TOTAL), ni);
                break;

            case CHAIN1_SIGNAL:
                MonitoredField monitoredSignal1 = createMonitoredField(getField(CHAIN1_SIGNAL),
                        AppConstants.DEFAULT_WIRELESS_INTERFACE, FLAG_8, array);
                monitoredSignal1.agentFormatExtractor = new ValueParser((responseMap, deviceValue, ifName, fieldIndex) -> {
                    // A missing chain signal defaults to 0 rather than returning false, so a byte
                    // is written on every response.
                    deviceValue.writeByte(ValueParser.getIntOrDefault("chain1Signal", responseMap, 0));
                    return true;
                });
                break;

            case CHAIN0_SIGNAL:
                MonitoredField monitoredSignal0 = createMonitoredField(
                        getField(CHAIN0_SIGNAL), AppConstants.DEFAULT_WIRELESS_INTERFACE, FLAG_8, array);
                monitoredSignal0.agentFormatExtractor = new ValueParser((responseMap, deviceValue, ifName, fieldIndex) -> {
                    deviceValue.writeByte(ValueParser.getIntOrDefault("chain0Signal", responseMap, 0));
                    return true;
                });
                break;

            case FREQ:
                MonitoredField monitoredFreq = createMonitoredField(getField(FREQ),
                        AppConstants.DEFAULT_WIRELESS_INTERFACE, 0, array);
                monitoredFreq.agentFormatExtractor = new ValueParser((responseMap, deviceValue, ifName, fieldIndex) -> {
                    // No absent-entry check: the value from getInt is written as a short on every
                    // response.
                    deviceValue.writeShort(ValueParser.getInt("freq", responseMap));
                    return true;
                });
                break;

            case LAN_SPEED:
                MonitoredField monitoredLanSpeed = createMonitoredField(getField(LAN_SPEED),
                        AppConstants.DEFAULT_WIRED_INTERFACE, 0, array);
                monitoredLanSpeed.agentFormatExtractor = new ValueParser((responseMap, deviceValue, ifName, fieldIndex) -> {
                    String speed = responseMap.get("lanSpeed");
                    // When no "lanSpeed" is reported, the code 1 is stored. Otherwise the text is
                    // mapped by LanSpeedProperty.speedCode.
                    if (speed == null) {
                        // Because null is checked first, speedCode is only ever given reported
                        // text.
                        deviceValue.writeByte(1);
                    } else {
                        deviceValue.writeByte(LanSpeedProperty.speedCode(speed));
                    }
                    return true;
                });
                break;

            case LOAD_AVG:
                MonitoredField monitoredLoad = createMonitoredField(getField(LOAD_AVG), null, FLAG_8, array);
                monitoredLoad.agentFormatExtractor = new ValueParser((responseMap, deviceValue, ifName, fieldIndex) -> {
                    // Written as a single byte after getFloatAsInt converts the reported "loadavg"
                    // text.
                    deviceValue.writeByte(ValueParser.getFloatAsInt("loadavg", responseMap));
                    return true;
                });
                break;

            case DISTANCE:
                MonitoredField monitoredDistance = createMonitoredField(getField(DISTANCE), null, FLAG_8, array);
                monitoredDistance.agentFormatExtractor = new ValueParser((responseMap, deviceValue, ifName, fieldIndex) -> {
                    // Two values go into one field value, a short connection count and then an int
                    // distance, so anything reading it sees the short first; the count comes from
                    // the same "wlanConnections" entry that NUM_CLIENTS uses.
                    deviceValue.writeShort(ValueParser.getInt("wlanConnections", responseMap));
                    deviceValue.writeInt(ValueParser.getInt("distance", responseMap));
                    return true;
                });
                break;

            case SIGNAL:
                MonitoredField monitoredSignal = createMonitoredField(
                        getField(SIGNAL), AppConstants.DEFAULT_WIRELESS_INTERFACE, FLAG_8, array);
                monitoredSignal.agentFormatExtractor = new ValueParser((responseMap, deviceValue, ifName, fieldIndex) -> {
                    deviceValue.writeByte(ValueParser.getIntOrDefault("signal", responseMap, 0));
                    return true;
                });
                break;

            case WLAN_UP_TIME:
                MonitoredField monitoredWlanUpTime = createMonitoredField(
                        getField(WLAN_UP_TIME), AppConstants.DEFAULT_WIRELESS_INTERFACE, FLAG_8, array);
                monitoredWlanUpTime.agentFormatExtractor = new ValueParser((responseMap, deviceValue, ifName, fieldIndex) -> {
                    deviceValue.writeInt(ValueParser.getInt("wlanUptime", responseMap));
                    return true;
                });
                break;

            case CHANNEL_WIDTH:
                MonitoredField monitoredChannelWidth = createMonitoredField(getField(CHANNEL_WIDTH), null, 0, array);
                monitoredChannelWidth.agentFormatExtractor = new ValueParser((responseMap, deviceValue, ifName, fieldIndex) -> {
                    int chanbw = ValueParser.getInt("chanbw", responseMap);
                    // -1 from getInt is treated as no channel width: nothing is written and false
                    // is returned, while a reported 20 writes the short 20.
                    if (chanbw != -1) {
                        deviceValue.writeShort(chanbw);
                        return true;
                    } else {
                        return false;
                    }
                });
                break;

            case NUM_CLIENTS:
                MonitoredField monitoredNumClients = createMonitoredField(
                        getField(NUM_CLIENTS), AppConstants.DEFAULT_WIRELESS_INTERFACE, FLAG_8, array);
                monitoredNumClients.agentFormatExtractor = new ValueParser((responseMap, deviceValue, ifName, fieldIndex) -> {
                    // A result of -1 is treated as no count and skipped; this field lives under
                    // DEFAULT_WIRELESS_INTERFACE, so it must be looked up with findMonitoredField
                    // and that interface.
                    int connectionCount = ValueParser.getInt("wlanConnections", responseMap);
                    if (connectionCount == -1) {
                        return false;
                    }
                    deviceValue.writeShort(connectionCount);
                    return true;
                });
                break;

            case WLAN_OP_MODE_STRING:
                MonitoredField monitoredWlanOpModeString = createMonitoredField(getField(WLAN_OP_MODE_STRING), null, 0, array);
                monitoredWlanOpModeString.agentFormatExtractor = new ValueParser((responseMap, deviceValue, ifName, fieldIndex) -> {
                    // Presence is tested with containsKey, so any mapped text is written as a
                    // short string and only an absent key returns false.
                    if (responseMap.containsKey("wlanOpmode")) {
                        deviceValue.writeShortString(responseMap.get("wlanOpmode"));
                        return true;
                    }
                    return false;
                });
                break;

            case DOWNLINK_CAP:
                MonitoredField monitoredDownlinkCap = createMonitoredField(
                        getField(DOWNLINK_CAP), AppConstants.DEFAULT_WIRELESS_INTERFACE, FLAG_8, array);
                monitoredDownlinkCap.agentFormatExtractor = new ValueParser((responseMap, deviceValue, ifName, fieldIndex) -> {
                    int downlinkCap = ValueParser.getInt("wlanDownlinkCapacity", responseMap);
                    // Capacity is scaled by 1000 except for -1, which is kept as a marker: a
                    // reported 120000 becomes 120000000, and -1 stays -1 and is still written.
                    downlinkCap = (downlinkCap == -1) ? downlinkCap : downlinkCap * 1000;
                    deviceValue.writeInt(downlinkCap);
                    return true;
                });
                break;

            case UPLINK_CAP:
                MonitoredField monitoredUplinkCap = createMonitoredField(
                        getField(UPLINK_CAP), AppConstants.DEFAULT_WIRELESS_INTERFACE, FLAG_8, array);
                monitoredUplinkCap.agentFormatExtractor = new ValueParser((responseMap, deviceValue, ifName, fieldIndex) -> {
                    int uplinkCap = ValueParser.getInt("wlanUplinkCapacity", responseMap);
                    // Same scaling as the downlink capacity, with -1 passed through unscaled.
                    uplinkCap = (uplinkCap == -1) ? uplinkCap : uplinkCap * 1000;
                    deviceValue.writeInt(uplinkCap);
                    return true;
                });
                break;

            case TX_MOD_RATE:
                MonitoredField monitoredTxModRate = createMonitoredField(getField(TX_MOD_RATE), null, FLAG_8, array);
                monitoredTxModRate.agentFormatExtractor = new ValueParser((responseMap, deviceValue, ifName, fieldIndex) -> {
                    String responseKey = "txModRate";
                    if (responseMap.containsKey(responseKey)) {
                        // A present entry is mapped to a byte code by MimoModeProperty.mimoCode;
                        // an absent one writes nothing and returns false.
                        deviceValue.writeByte(MimoModeProperty.mimoCode(responseMap.get(responseKey)));
                        return true;
                    }
                    return false;
                });
                break;

            case RX_MOD_RATE:
                MonitoredField monitoredRxModRate = createMonitoredField(getField(RX_MOD_RATE), null, FLAG_8, array);
                monitoredRxModRate.agentFormatExtractor = new ValueParser((responseMap, deviceValue, ifName, fieldIndex) -> {
                    String responseKey = "rxModRate";
                    if (responseMap.containsKey(responseKey)) {
                        deviceValue.writeByte(MimoModeProperty.mimoCode(responseMap.get(responseKey)));
                        return true;
                    }
                    return false;
                });
                break;

            case CPU_USAGE:
                MonitoredField monitoredCpuUsage = createMonitoredField(
                        getField(CPU_USAGE), null, FLAG_8, array);
                monitoredCpuUsage.agentFormatExtractor = new ValueParser((responseMap, deviceValue, ifName, fieldIndex) -> {
                    if (responseMap.containsKey("cpuUsage")) {
                        // Parsed as a float and rounded to the nearest int before being stored as
                        // a byte: "12.6" stores 13 and "12.4" stores 12.
                        deviceValue.writeByte(Math.round(ValueParser.getFloat("cpuUsage", responseMap).floatValue()));
                        return true;
                    }
                    return false;
                });
                break;

            case AF_TXPOWER:
                MonitoredField monitoredAfTxPower = createMonitoredField(getField(AF_TXPOWER), null, 0, array);
                monitoredAfTxPower.agentFormatExtractor = new ValueParser((responseMap, deviceValue, ifName, fieldIndex) -> {
                    // No absent-entry check; the int from getInt is written with writeByte on
                    // every response.
                    deviceValue.writeByte(ValueParser.getInt("afTxpower", responseMap));
                    return true;
                });
                break;

            case REMOTE_MAC:
                MonitoredField monitoredRemoteMac = createMonitoredField(getField(REMOTE_MAC), null, 0, array);
                monitoredRemoteMac.agentFormatExtractor = new ValueParser((responseMap, deviceValue, ifName, fieldIndex) -> {
                    String mac = responseMap.get("remoteMac");
                    if (mac != null) {
                        // The MAC text is stored as a short string; an absent entry writes nothing
                        // and returns false.
                        deviceValue.writeShortString(mac);
                        return true;
                    }
                    return false;
                });
                break;

            case REMOTE_IP:
                MonitoredField monitoredRemoteIp = createMonitoredField(getField(REMOTE_IP), null, 0, array);
                monitoredRemoteIp.agentFormatExtractor = new ValueParser((responseMap, deviceValue, ifName, fieldIndex) -> {
                    String ip = responseMap.get("remoteIp");
                    if (ip != null) {
                        // The dotted address is converted by IpUtils.ipToLong and stored as a
                        // long; an absent address writes nothing and returns false.
                        deviceValue.writeLong(IpUtils.ipToLong(ip));
                        return true;
                    }
                    return false;
                });
                break;

            case AF_LINK_STATE:
                MonitoredField monitoredLinkState = createMonitoredField(getField(AF_LINK_STATE), null, 0, array);
                monitoredLinkState.agentFormatExtractor = new ValueParser((responseMap, deviceValue, ifName, fieldIndex) -> {
                    String linkState = responseMap.get("afLinkState");
                    if (linkState == null) {
                        // An absent link state is stored as -1 instead of returning false, so a
                        // byte is always written; present text goes through
                        // RadioStateProperty.stateCode.
                        deviceValue.writeByte(-1);
                    } else {
                        deviceValue.writeByte(RadioStateProperty.stateCode(linkState));
                    }
                    return true;
                });
                break;

            case AF_TXFREQ:
                MonitoredField monitoredAfTxFreq = createMonitoredField(getField(AF_TXFREQ), null, 0, array);
                monitoredAfTxFreq.agentFormatExtractor = new ValueParser((responseMap, deviceValue, ifName, fieldIndex) -> {
                    // No absent-entry check; the value from getInt is written as a short on every
                    // response.
                    deviceValue.writeShort(ValueParser.getInt("afTxfreq", responseMap));
                    return true;
                });
                break;

            case AF_RXFREQ:
                MonitoredField monitoredAfRxFreq = createMonitoredField(getField(AF_RXFREQ), null, 0, array);
                monitoredAfRxFreq.agentFormatExtractor = new ValueParser((responseMap, deviceValue, ifName, fieldIndex) -> {
                    deviceValue.writeShort(ValueParser.getInt("afRxfreq", responseMap));
                    return true;
                });
                break;

            case AF_RXCHANBW:
                MonitoredField monitoredAfRxChanBw = createMonitoredField(getField(AF_RXCHANBW), null, 0, array);
                monitoredAfRxChanBw.agentFormatExtractor = new ValueParser((responseMap, deviceValue, ifName, fieldIndex) -> {
                    // The width arrives as decimal text and is stored as the float's raw IEEE bits
                    // in an int, so a reader has to convert back with Float.intBitsToFloat; there
                    // is no absent-key branch, and Float.valueOf throws for a missing or
                    // non-numeric entry.
                    float chanbw = Float.valueOf(responseMap.get("afRxchanbw"));
                    deviceValue.writeInt(Float.floatToIntBits(chanbw));
                    return true;
                });
                break;

            case AF_TXCHANBW:
                MonitoredField monitoredAfTxChanBw = createMonitoredField(getField(AF_TXCHANBW), null, 0, array);
                monitoredAfTxChanBw.agentFormatExtractor = new ValueParser((responseMap, deviceValue, ifName, fieldIndex) -> {
                    // Same float-bits encoding and the same lack of an absent-key branch as the RX
                    // channel width.
                    float chanbw = Float.valueOf(responseMap.get("afTxchanbw"));
                    deviceValue.writeInt(Float.floatToIntBits(chanbw));
                    return true;
                });
                break;

            case AF_RXCAPACITY:
                MonitoredField monitoredAfRxCapacity = createMonitoredField(getField(AF_RXCAPACITY), null, FLAG_8, array);
                monitoredAfRxCapacity.agentFormatExtractor = new ValueParser((responseMap, deviceValue, ifName, fieldIndex) -> {
                    // AF capacities are written as reported, without the factor of 1000 applied to
                    // the wireless uplink and downlink capacities.
                    deviceValue.writeInt(ValueParser.getInt("afRxcapacity", responseMap));
                    return true;
                });
                break;

            case AF_TXCAPACITY:
                MonitoredField monitoredAfTxCapacity = createMonitoredField(getField(AF_TXCAPACITY), null, FLAG_8, array);
                monitoredAfTxCapacity.agentFormatExtractor = new ValueParser((responseMap, deviceValue, ifName, fieldIndex) -> {
                    deviceValue.writeInt(ValueParser.getInt("afTxcapacity", responseMap));
                    return true;
                });
                break;

            default:
                // Hidden keys, the byte totals and any unknown name end up here.
                throw new RuntimeException("Unknown field " + fieldName);
        }
    }

    /**
     * Passes null as the interface, so a throughput key given here is indexed under the bare name,
     * which is not a key addTroughputExtractors looks up.
     */
    protected void addMonitoredFields(String fieldName, Collection<MonitoredField> array) {
        addMonitoredFieldsFor(fieldName, null, array);
    }

    /**
     * updateDevice passes the device's platform string as the first argument, and the collection
     * filled here becomes the device's monitored field list.
     */
    protected abstract void addCustomFields(String fieldName, Collection<MonitoredField> array);

    /**
     * Default hook returning no classifier; it runs from the base constructor, so an override sees
     * the subclass before its own constructor body has run.
     */
    protected MetaFieldClassifier createClassifier() {
        return null;
    }

    /**
     * Empties every index but keeps the classifier; the same set and map objects are reused, so
     * references obtained from the getters now see them empty, and fields must be registered again
     * before lookups succeed.
     */
    protected void clearFields() {
        fieldsByName.clear();
        monitoredByKey.clear();
        averagedFields.clear();
        allFields.clear();
        hiddenFields.clear();
        fieldGroups.clear();
    }

    /**
     * Unlike addField there is no null check, so a null field throws when field.name is read;
     * hidden fields never reach allFields or averagedFields.
     */
    void addHiddenField(MetaField field) {
        fieldsByName.put(field.name, field);
        hiddenFields.add(field);
        classifyField(field);
    }

    /**
     * A null interface yields the bare name, which is the form getMonitoredField and
     * addMonitoredFields rely on.
     */
    private String keyFor(String key, String networkInterface) {
        if (networkInterface != null) {
            return key + "@" + networkInterface;
        } else {
            return key;
        }
    }

    /**
     * Visible and hidden fields both pass through this one optional classifier hook.
     */
    private void classifyField(MetaField field) {
        if (classifier != null) {
            classifier.classify(field);
        }
    }

    private void addStatusFlagsField(String fieldName, Collection<MonitoredField> array) {
        MonitoredField monitoredStatusFlags = createMonitoredField(getField(fieldName), null, 0, array);
        // The whole flags word is stored; for the WDS and channel scan list fields, the
        // EnabledFlagProperty prototype given at definition picks out FLAG_4 or FLAG_8 from it.
        monitoredStatusFlags.agentFormatExtractor = new ValueParser((responseMap, deviceValue, ni, fieldIndex) -> {
            // A missing "status_flags" entry writes 0, with all bits clear, so this extractor
            // always succeeds.
            deviceValue.writeInt(ValueParser.getIntOrDefault("status_flags", responseMap, 0));
            return true;
        });
    }

    /**
     * Must run after throughput monitored fields exist for both DEFAULT_WIRED_INTERFACE and
     * DEFAULT_WIRELESS_INTERFACE: findMonitoredField gives null for a missing key and the
     * assignment then throws NullPointerException. Only the objects currently indexed under those
     * four keys receive the extractors.
     */
    public void addTroughputExtractors() {
        // one extractor serves both interfaces; the byte counter read depends on the interface name
        ValueParser rxExtractor = new ValueParser((map, value, ni, field) -> {
            // ni must not be null because equals is called on it. The value holds a long byte
            // count followed by an int uptime; for "ath0" that is wlanRxBytes then uptime, and for
            // any other name lanRxBytes then uptime.
            value.writeLong(ValueParser.getLong(ni.equals("ath0") ? "wlanRxBytes" : "lanRxBytes", map));
            value.writeInt(ValueParser.getInt("uptime", map));
            return true;
        });

        // One parser instance serves both entries; the lambda captures no state, so sharing it is
        // harmless.
        findMonitoredField(RX_THROUGHPUT, AppConstants.DEFAULT_WIRED_INTERFACE).agentFormatExtractor = rxExtractor;
        findMonitoredField(RX_THROUGHPUT, AppConstants.DEFAULT_WIRELESS_INTERFACE).agentFormatExtractor = rxExtractor;

        ValueParser txExtractor = new ValueParser((map, value, ni, field) -> {
            // Same long-then-int layout as the RX parser, reading the TX byte counters and the
            // same "uptime" entry.
            value.writeLong(ValueParser.getLong(ni.equals("ath0") ? "wlanTxBytes" : "lanTxBytes", map));
            value.writeInt(ValueParser.getInt("uptime", map));
            return true;
        });

        findMonitoredField(TX_THROUGHPUT, AppConstants.DEFAULT_WIRED_INTERFACE).agentFormatExtractor = txExtractor;
        findMonitoredField(TX_THROUGHPUT, AppConstants.DEFAULT_WIRELESS_INTERFACE).agentFormatExtractor = txExtractor;
    }
}
