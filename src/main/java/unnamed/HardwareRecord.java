package unnamed;

import com.alvavia.ac.model.nodes.HardwareItem;

/**
 * Flat copy of a hardware item's settings with tagged binary encoding; a slot of 0 means the
 * record is unset.
 */
public class HardwareRecord implements BinarySerializable {
    public int addedTime;
    public String addedBy;
    public int antennaType;
    public String customTag;
    public int deviceId;
    public String domainName;
    public String essid;
    public int flags;
    public String mac;
    public int origSubnetRootId;
    public String overridenServerAddress;
    public int overridenServerPort;
    public int slot;
    public int status;
    public int totalMemory;
    public int sshPort;
    public int wmode;
    public String description;
    public String firmwareVersion;
    public String hostname;
    public String ip;
    public boolean useHttps;
    public String product;
    public String productCategory;
    public int type;
    public float lat;
    public float lon;
    public String upstreamIface;
    public int webUiPort;
    public String operation;

    /**
     * Takes a snapshot; later changes to the item do not affect this record.
     */
    public HardwareRecord(HardwareItem hardwareItem, int i) {
        this.slot = i;
        this.deviceId = hardwareItem.id;
        this.flags = hardwareItem.getFlags();
        this.firmwareVersion = hardwareItem.getFirmwareVersionText();
        this.ip = hardwareItem.getIp();
        this.essid = hardwareItem.getEssid();
        this.hostname = hardwareItem.getHostname();
        this.product = hardwareItem.getProduct();
        this.productCategory = hardwareItem.getProductCategory();
        this.type = hardwareItem.getType();
        this.description = hardwareItem.getDescription();
        this.wmode = hardwareItem.getWmode();
        this.mac = hardwareItem.getMac();
        this.customTag = hardwareItem.getCustomTag();
        this.addedBy = hardwareItem.getAddedBy();
        // Position is copied as two floats, not by keeping the position object.
        this.lat = hardwareItem.getEarthPos().lat;
        this.lon = hardwareItem.getEarthPos().lon;
        this.operation = hardwareItem.getOperation();
        this.sshPort = hardwareItem.getSshPort();
        this.webUiPort = hardwareItem.getWebUiPort();
        this.useHttps = hardwareItem.isUseHttps();
        this.status = hardwareItem.getStatus();
        this.origSubnetRootId = hardwareItem.getOrigSubnetRootId();
        this.overridenServerAddress = hardwareItem.getOverridenServerAddress();
        this.overridenServerPort = hardwareItem.getOverridenServerPort();
        this.upstreamIface = hardwareItem.getUpstreamIface();
        this.totalMemory = hardwareItem.getTotalMemory();
        this.antennaType = hardwareItem.getAntennaType();
        this.addedTime = hardwareItem.getAddedTime();
        this.domainName = hardwareItem.getDomainName();
    }

    public HardwareRecord() {
    }

    /**
     * Writes fields back onto the item; deviceId and slot are not applied.
     */
    public void applyTo(HardwareItem hardwareItem) {
        hardwareItem.setFlags(this.flags);
        hardwareItem.setFirmwareVersion(this.firmwareVersion);
        hardwareItem.setIp(this.ip);
        hardwareItem.setEssid(this.essid);
        hardwareItem.setHostname(this.hostname);
        hardwareItem.setDescription(this.description);
        hardwareItem.setType(this.type);
        hardwareItem.setProduct(this.product);
        hardwareItem.setProductCategory(this.productCategory);
        hardwareItem.setWmode(this.wmode);
        hardwareItem.setMac(this.mac);
        hardwareItem.setCustomTag(this.customTag);
        hardwareItem.setAddedBy(this.addedBy);
        // Sets the coordinates directly on the item's position object.
        hardwareItem.getEarthPos().lat = this.lat;
        hardwareItem.getEarthPos().lon = this.lon;
        hardwareItem.setOperation(this.operation);
        hardwareItem.setSshPort(this.sshPort);
        hardwareItem.setWebUiPort(this.webUiPort);
        hardwareItem.setUseHttps(this.useHttps);
        hardwareItem.setStatus(this.status);
        hardwareItem.setOrigSubnetRootId(this.origSubnetRootId);
        hardwareItem.setOverridenServerAddress(this.overridenServerAddress);
        hardwareItem.setOverridenServerPort(this.overridenServerPort);
        hardwareItem.setUpstreamIface(this.upstreamIface);
        hardwareItem.setTotalMemory(this.totalMemory);
        hardwareItem.setAntennaType(this.antennaType);
        hardwareItem.setAddedTime(this.addedTime);
        hardwareItem.setDomainName(this.domainName);
    }

    /**
     * Relies on slot 0 never being a valid slot.
     */
    public boolean isSet() {
        return this.slot != 0;
    }

    /**
     * Each field has a fixed tag number; reading uses the same tags, so a tag must never be reused
     * or renumbered.
     */
    @Override
    public void saveAsBinary(BinaryCodec binaryCodec) {
        binaryCodec.writeInt(this.deviceId, 1);
        binaryCodec.writeInt(this.slot, 2);
        binaryCodec.writeString(this.firmwareVersion, 3);
        binaryCodec.writeString(this.ip, 4);
        binaryCodec.writeString(this.essid, 5);
        binaryCodec.writeString(this.hostname, 6);
        binaryCodec.writeString(this.description, 7);
        binaryCodec.writeInt(this.type, 8);
        binaryCodec.writeString(this.product, 9);
        binaryCodec.writeString(this.operation, 10);
        binaryCodec.writeInt(this.sshPort, 12);
        binaryCodec.writeInt(this.wmode, 15);
        binaryCodec.writeString(this.mac, 16);
        binaryCodec.writeInt(this.status, 17);
        binaryCodec.writeInt(this.origSubnetRootId, 18);
        binaryCodec.writeString(this.overridenServerAddress, 19);
        binaryCodec.writeInt(this.overridenServerPort, 20);
        binaryCodec.writeString(this.customTag, 21);
        // Tag 22 is always written as an empty string so the tag stays occupied.
        binaryCodec.writeString("", 22);
        binaryCodec.writeString(this.addedBy, 23);
        binaryCodec.writeString(this.upstreamIface, 24);
        binaryCodec.writeInt(this.flags, 27);
        binaryCodec.writeFloat(this.lat, 28);
        binaryCodec.writeFloat(this.lon, 29);
        binaryCodec.writeInt(this.totalMemory, 30);
        binaryCodec.writeInt(this.antennaType, 31);
        binaryCodec.writeInt(this.addedTime, 32);
        binaryCodec.writeInt(this.webUiPort, 33);
        binaryCodec.writeString(this.domainName, 34);
        binaryCodec.writeBoolean(this.useHttps, 35);
        binaryCodec.writeString(this.productCategory, 36);
    }

    /**
     * Mirrors saveAsBinary tag for tag; any field added to one needs the same tag in the other.
     */
    @Override
    public void loadFromBinary(BinaryCodec binaryCodec) {
        this.deviceId = binaryCodec.readInt(1);
        this.slot = binaryCodec.readInt(2);
        this.firmwareVersion = binaryCodec.readString(3);
        this.ip = binaryCodec.readString(4);
        this.essid = binaryCodec.readString(5);
        this.hostname = binaryCodec.readString(6);
        this.description = binaryCodec.readString(7);
        this.type = binaryCodec.readInt(8);
        this.product = binaryCodec.readString(9);
        this.operation = binaryCodec.readString(10);
        this.sshPort = binaryCodec.readInt(12);
        this.wmode = binaryCodec.readInt(15);
        this.mac = binaryCodec.readString(16);
        this.status = binaryCodec.readInt(17);
        this.origSubnetRootId = binaryCodec.readInt(18);
        this.overridenServerAddress = binaryCodec.readString(19);
        this.overridenServerPort = binaryCodec.readInt(20);
        this.customTag = binaryCodec.readString(21);
        // Tag 22 is read and discarded.
        binaryCodec.readString(22);
        this.addedBy = binaryCodec.readString(23);
        this.upstreamIface = binaryCodec.readString(24);
        this.flags = binaryCodec.readInt(27);
        this.lat = binaryCodec.readFloat(28);
        this.lon = binaryCodec.readFloat(29);
        this.totalMemory = binaryCodec.readInt(30);
        this.antennaType = binaryCodec.readInt(31);
        this.addedTime = binaryCodec.readInt(32);
        this.webUiPort = binaryCodec.readInt(33);
        this.domainName = binaryCodec.readString(34);
        this.useHttps = binaryCodec.readBoolean(35);
        this.productCategory = binaryCodec.readString(36);
    }

    /**
     * Returns null when no override address is set; the port is appended even when it is 0.
     */
    public String getLocationKey() {
        if (this.overridenServerAddress != null) {
            return this.overridenServerAddress + ":" + this.overridenServerPort;
        }
        return null;
    }
}
