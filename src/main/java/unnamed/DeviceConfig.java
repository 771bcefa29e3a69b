/*
 * Aggregates configuration for a list of wireless devices into one editable model. initialize
 * scans each device to set summary flags (password hashing support, firmware families, shared
 * country code) and stores per-device properties by device id. It then copies the first device's
 * property groups into AgrProperty elements, indexes them by key and links each property to the
 * ones that depend on it. saveAsBinary and loadFromBinary persist the groups and four flags under
 * numbered BinaryCodec tags, and loading rebuilds the key index. sortByDependency orders
 * properties so each comes before its dependants.
 */
package unnamed;

import com.alvavia.ac.configurator.AgrProperty;
import com.alvavia.ac.configurator.Antenna;
import com.alvavia.ac.configurator.CElement;
import com.alvavia.ac.configurator.DeviceSpecificProperties;
import com.alvavia.ac.model.nodes.Device;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

public class DeviceConfig implements BinarySerializable {
    /**
     * Devices passed to initialize; stays null on an instance filled only by loadFromBinary.
     */
    private List<WirelessSettings> devices;
    /**
     * True when at least one device runs firmware v7 or later.
     */
    private boolean hasAcSeries;
    /**
     * True when at least one device below v7 has platform quirks; a v7+ device never sets this.
     */
    private boolean hasMSeries;
    /**
     * True only when every device supports MD5 passwords; derivePassword uses it to pick the hash
     * scheme.
     */
    private boolean allMd5;
    /**
     * True when all devices share one password scheme, either all md5 or all legacy.
     */
    private boolean singlePasswordType;
    /**
     * True when any device reports GPS.
     */
    private boolean anyFlagged;
    private boolean allMSeries;
    private List<PropertyGroup> groups;
    private Map<String, AgrProperty> propertiesByKey;
    /**
     * True when all devices share one country code.
     */
    private boolean singleRadioType;
    /**
     * IEEE mode name, set only when exactly one device is configured.
     */
    private String singleDeviceName;
    /**
     * Regulatory channel entries, filled only when all devices share a country code; otherwise it
     * stays empty.
     */
    private List<RegdomainChannelEntry> extraItems = new ArrayList<>();
    /**
     * Per-device capability summary keyed by device id; a repeated id keeps the last device's
     * entry.
     */
    private Map<Integer, DeviceSpecificProperties> devicePropertiesById = new HashMap<>();
    /**
     * True when every device passes isFirmwareAtLeast710.
     */
    private boolean allOFlagged;
    private boolean allACSeries;
    /**
     * Antennas of the only device, sorted by id; empty when several devices are configured.
     */
    private TreeMap<Integer, Antenna> antennasById = new TreeMap<>();
    private String version;

    public DeviceConfig() {
    }

    /**
     * Precondition: devices must hold at least one element, because devices.get(0) supplies the
     * name, country code and property sections, and an empty list throws. Calling it again does
     * not clear devicePropertiesById or antennasById, so entries from an earlier call remain.
     */
    public void initialize(final List<WirelessSettings> devices, final AbstractServerState serverState) {
        this.devices = devices;
        this.hasMSeries = false;
        this.hasAcSeries = false;
        this.allMd5 = true;
        this.anyFlagged = false;
        this.allMSeries = false;
        this.singleRadioType = false;
        this.allOFlagged = false;
        this.allMSeries = false;
        final FeatureRegistry instance = FeatureRegistry.getInstance();
        // Collects "md5" or "legacy" per device; a single distinct value means one password scheme
        // for all.
        final HashSet<String> passwordTypes = new HashSet<>();
        final HashSet<String> countryCodes = new HashSet<>();
        int mSeriesCount = 0;
        int acSeriesCount = 0;
        int firmware710Count = 0;
        final ArrayList<Device> list = new ArrayList<>();
        for (final WirelessSettings wirelessSettings : devices) {
            if (!instance.isFeatureSupported(FeatureType.MD5_PASSWORD, wirelessSettings.getDevice().getPlatform(), wirelessSettings.getDevice().getFirmwareVersion())) {
                this.allMd5 = false;
                passwordTypes.add("legacy");
            } else {
                passwordTypes.add("md5");
            }
            // The else-if gives v7+ precedence: a device that is v7+ and also has quirks counts
            // only as AC series, in both the flags and the counts below.
            if (wirelessSettings.isFirmwareV7OrLater()) {
                this.hasAcSeries = true;
            } else if (wirelessSettings.hasPlatformQuirks()) {
                this.hasMSeries = true;
            }
            if (wirelessSettings.hasGps()) {
                this.anyFlagged = true;
            }
            if (wirelessSettings.isFirmwareV7OrLater()) {
                ++acSeriesCount;
            } else if (wirelessSettings.hasPlatformQuirks()) {
                ++mSeriesCount;
            }
            if (wirelessSettings.isFirmwareAtLeast710()) {
                ++firmware710Count;
            }
            countryCodes.add(wirelessSettings.getCountryCode());
            final DeviceSpecificProperties deviceSpecificProperties = new DeviceSpecificProperties();
            deviceSpecificProperties.isDFSLocked = wirelessSettings.isDfsEnabled();
            deviceSpecificProperties.isACSeriesFirmware = wirelessSettings.isFirmwareV7OrLater();
            deviceSpecificProperties.isMSeriesFirmware = wirelessSettings.hasPlatformQuirks();
            deviceSpecificProperties.ieeeModeType = wirelessSettings.getIeeeModeType();
            deviceSpecificProperties.boardMaxPower = wirelessSettings.getRadioTxPowerMax();
            deviceSpecificProperties.boardMinPower = wirelessSettings.getRadioTxPowerMin();
            // Keyed by the device's id field, so a duplicate id overwrites the earlier entry.
            this.devicePropertiesById.put(wirelessSettings.device.id, deviceSpecificProperties);
            list.add(wirelessSettings.device);
            // Gives each device a back-reference to this model.
            wirelessSettings.setStateProvider(this);
        }
        this.singlePasswordType = (passwordTypes.size() == 1);
        this.singleRadioType = (countryCodes.size() == 1);
        // Each "all" flag compares a count with the list size; for example 3 devices with
        // mSeriesCount == 3 gives true, and mSeriesCount == 2 gives false.
        this.allMSeries = (devices.size() == mSeriesCount);
        this.allOFlagged = (devices.size() == firmware710Count);
        this.allACSeries = (devices.size() == acSeriesCount);
        final WirelessSettings firstDevice = devices.get(0);
        if (devices.size() == 1) {
            this.singleDeviceName = firstDevice.getIeeeModeName();
            for (final Antenna antenna : firstDevice.getAntennas()) {
                this.antennasById.put(antenna.getId(), antenna);
            }
        }
        // Looks up regulatory channel entries for all devices using the shared country code;
        // skipped when the codes differ.
        if (this.singleRadioType) {
            this.extraItems = ConfigurationBackupManager.getInstance(serverState).findItems(list, firstDevice.getCountryCode());
        }
        // Only the first device's sections are copied; in the copies, ConfigProperty leaves become
        // AgrProperty elements bound to this model.
        this.groups = new ArrayList<>();
        for (final PropertyGroup propertyGroup : firstDevice.sections) {
            this.groups.add((PropertyGroup)this.copyElement(propertyGroup));
        }
        this.propertiesByKey = new HashMap<>();
        final Iterator<PropertyGroup> groupIterator = this.groups.iterator();
        while (groupIterator.hasNext()) {
            this.indexProperty(groupIterator.next());
        }
        // Snapshots each value as the original. Then, for every key in the sample property's
        // dependsOn, it registers this property as a dependant of that key's property; keys
        // missing from the index are ignored. Example: if B's sample depends on A, A gains B as a
        // dependant.
        for (final AgrProperty agrProperty : this.propertiesByKey.values()) {
            agrProperty.setOriginalValue(agrProperty.getValue());
            final ConfigProperty samplePropertyInstance = agrProperty.getSamplePropertyInstance();
            if (samplePropertyInstance != null) {
                final String[] dependsOn = samplePropertyInstance.dependsOn();
                if (dependsOn == null) {
                    continue;
                }
                for (final String key :dependsOn) {
                    if (this.propertiesByKey.containsKey(key)) {
                        this.propertiesByKey.get(key).addDependantProperty(agrProperty);
                    }
                }
            }
        }
    }

    /**
     * Walks the tree depth first and puts each AgrProperty under its key, so a later duplicate key
     * replaces an earlier one. Any non-AgrProperty element is cast to PropertyGroup, so another
     * element type throws ClassCastException.
     */
    private void indexProperty(final CElement cElement) {
        if (cElement instanceof AgrProperty) {
            final AgrProperty agrProperty = (AgrProperty)cElement;
            this.propertiesByKey.put(agrProperty.getKey(), agrProperty);
            return;
        }
        final Iterator<CElement> iterator = ((PropertyGroup)cElement).getChildren().iterator();
        while (iterator.hasNext()) {
            this.indexProperty(iterator.next());
        }
    }

    public boolean isSinglePasswordType() {
        return this.singlePasswordType;
    }

    public boolean hasMSeriesFlag() {
        return this.hasMSeries;
    }

    public boolean hasAcSeriesFlag() {
        return this.hasAcSeries;
    }

    public boolean hasAnyFlagged() {
        return this.anyFlagged;
    }

    public boolean isAllMSeries() {
        return this.allMSeries;
    }

    /**
     * Re-runs init on every indexed property, in HashMap iteration order.
     */
    public void initProperties() {
        final Iterator<AgrProperty> iterator = this.propertiesByKey.values().iterator();
        while (iterator.hasNext()) {
            iterator.next().init();
        }
    }

    /**
     * Recursively copies a group, keeping its label and collapsed state. A ConfigProperty becomes
     * a new AgrProperty with the same label and key, pointing back at this model and initialized
     * at once. Any other element yields null and is left out of the copied group.
     */
    private CElement copyElement(final CElement cElement) {
        if (cElement instanceof PropertyGroup) {
            final PropertyGroup propertyGroup = (PropertyGroup)cElement;
            final PropertyGroup groupCopy = new PropertyGroup(propertyGroup.getLabel());
            groupCopy.setCollapsed(propertyGroup.isCollapsed());
            final Iterator<CElement> iterator = propertyGroup.getChildren().iterator();
            while (iterator.hasNext()) {
                final CElement child = iterator.next();
                if (this.copyElement(child) != null) {
                    groupCopy.addChild(this.copyElement(child));
                }
            }
            return groupCopy;
        }
        if (cElement instanceof ConfigProperty) {
            final ConfigProperty configProperty = (ConfigProperty)cElement;
            final AgrProperty agrProperty = new AgrProperty();
            agrProperty.model = this;
            agrProperty.label = cElement.getLabel();
            agrProperty.key = configProperty.key;
            agrProperty.init();
            return agrProperty;
        }
        return null;
    }

    /**
     * Writes only the groups and four flags under tags 1 to 5; devices, per-device properties,
     * antennas and the other flags are not persisted. The tags must match those read in
     * loadFromBinary.
     */
    @Override
    public void saveAsBinary(final BinaryCodec binaryCodec) {
        binaryCodec.writeList(this.groups, 1);
        binaryCodec.writeBoolean(this.hasAcSeries, 2);
        binaryCodec.writeBoolean(this.hasMSeries, 3);
        binaryCodec.writeBoolean(this.allMd5, 4);
        binaryCodec.writeBoolean(this.singlePasswordType, 5);
    }

    @Override
    public void loadFromBinary(final BinaryCodec binaryCodec) {
        // Restores groups from tag 1 and rebuilds the key index from them, then reads the flags by
        // the tags used when saving; fields that are not saved keep their current values.
        this.groups = (List<PropertyGroup>)binaryCodec.readList(1);
        this.propertiesByKey = new HashMap<>();
        final Iterator<PropertyGroup> iterator = this.groups.iterator();
        while (iterator.hasNext()) {
            this.indexLoadedProperty(iterator.next());
        }
        this.hasAcSeries = binaryCodec.readBoolean(2);
        this.hasMSeries = binaryCodec.readBoolean(3);
        this.allMd5 = binaryCodec.readBoolean(4);
        this.singlePasswordType = binaryCodec.readBoolean(5);
    }

    /**
     * The same depth-first walk as indexProperty, applied to the deserialized tree.
     */
    private void indexLoadedProperty(final CElement cElement) {
        if (cElement instanceof AgrProperty) {
            final AgrProperty agrProperty = (AgrProperty)cElement;
            this.propertiesByKey.put(agrProperty.getKey(), agrProperty);
            return;
        }
        final Iterator<CElement> iterator = ((PropertyGroup)cElement).getChildren().iterator();
        while (iterator.hasNext()) {
            this.indexLoadedProperty(iterator.next());
        }
    }

    public List<WirelessSettings> getDevices() {
        return this.devices;
    }

    /**
     * Returns null when devices is unset or empty.
     */
    public WirelessSettings getFirstDevice() {
        if (this.devices != null && this.devices.size() > 0) {
            return this.devices.get(0);
        }
        return null;
    }

    /**
     * Checks only for null, so an empty list still counts as having devices.
     */
    public boolean hasDevices() {
        return this.devices != null;
    }

    public List<PropertyGroup> getGroups() {
        return this.groups;
    }

    /**
     * Returns null for an unknown key.
     */
    public AgrProperty getProperty(final String key) {
        return this.propertiesByKey.get(key);
    }

    public Map<String, AgrProperty> getPropertiesByKey() {
        return this.propertiesByKey;
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(final String version) {
        this.version = version;
    }

    public boolean isAllMd5() {
        return this.allMd5;
    }

    public String getSingleDeviceName() {
        return this.singleDeviceName;
    }

    public List<RegdomainChannelEntry> getExtraItems() {
        return this.extraItems;
    }

    public boolean isSingleRadioType() {
        return this.singleRadioType;
    }

    public Map<Integer, DeviceSpecificProperties> getDevicePropertiesById() {
        return this.devicePropertiesById;
    }

    /**
     * Starts from AirControlServer.reconnectIntervalSec as a floor and raises it to the largest
     * channel power offset among the devices. For example, with a starting value of 5 and offsets
     * 3 and 8, the result is 8. Needs devices set by initialize.
     */
    public int getMaxValue() {
        int max = AirControlServer.reconnectIntervalSec;
        for (final WirelessSettings wirelessSettings : this.devices) {
            final int channelPowerOffset = wirelessSettings.getChannelPowerOffset();
            if (channelPowerOffset > max) {
                max = channelPowerOffset;
            }
        }
        return max;
    }

    public boolean isAllOFlagged() {
        return this.allOFlagged;
    }

    public boolean isAllACSeries() {
        return this.allACSeries;
    }

    public TreeMap<Integer, Antenna> getAntennas() {
        return this.antennasById;
    }

    public String derivePassword(String s) {
        String result;
        // MD5 crypt when every device supports it, otherwise the legacy crypt with a random salt
        if (this.isAllMd5()) {
            result = MiscUtils.md5Crypt(s);
        }
        else {
            // Two random salt characters from SecureRandom are joined into the salt string for the
            // legacy crypt.
            final Random random = new SecureRandom();
            result = PasswordCrypter.crypt(s, "" + PasswordCrypter.randomSaltChar(random) + "" + PasswordCrypter.randomSaltChar(random));
        }
        return result;
    }

    /**
     * Orders properties so each comes before the properties listed as its dependants. Each round
     * takes every key whose dependant list is null or empty, puts it at the front of the result
     * and removes it from all other lists, so keys finished in later rounds land earlier. Example:
     * if A lists [B] and B lists [], round one gives [B] and round two gives [A, B]. A round with
     * no ready key while keys remain means a cycle, or a dependant key absent from the collection,
     * and it throws.
     */
    public static List<AgrProperty> sortByDependency(final Collection<AgrProperty> collection) {
        final HashMap<String, List<String>> dependantsByKey = new HashMap<String, List<String>>();
        for (final AgrProperty agrProperty : collection) {
            dependantsByKey.put(agrProperty.getKey(), agrProperty.getDependantPropertyKeys());
        }
        final ArrayList<String> sortedKeys = new ArrayList<String>();
        while (dependantsByKey.size() > 0) {
            final ArrayList<String> readyKeys = new ArrayList<String>();
            for (final Map.Entry<String, List<String>> entry : dependantsByKey.entrySet()) {
                if (entry.getValue() == null || entry.getValue().size() == 0) {
                    readyKeys.add(entry.getKey());
                    // Front insertion reverses the round order; within one round the order follows
                    // HashMap iteration.
                    sortedKeys.add(0, entry.getKey());
                }
            }
            for (final String readyKey : readyKeys) {
                final Iterator<List<String>> dependantsIterator = dependantsByKey.values().iterator();
                while (dependantsIterator.hasNext()) {
                    final List<String> dependants = dependantsIterator.next();
                    if (dependants != null) {
                        dependants.remove(readyKey);
                    }
                }
                dependantsByKey.remove(readyKey);
            }
            if (readyKeys.size() == 0 && dependantsByKey.size() > 0) {
                throw new RuntimeException("Malformed configuration property dependency tree");
            }
        }
        // Maps keys back to properties; if two properties share a key, both are added at that
        // key's position.
        final ArrayList<AgrProperty> sortedProperties = new ArrayList<AgrProperty>();
        for (final String sortedKey : sortedKeys) {
            for (final AgrProperty candidate : collection) {
                if (candidate.getKey().equals(sortedKey)) {
                    sortedProperties.add(candidate);
                }
            }
        }
        return sortedProperties;
    }
}
