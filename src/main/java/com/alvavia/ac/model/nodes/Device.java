/*
 * Models a managed network device as a node in a tree, holding identity fields, alert counts,
 * reconnect and heartbeat bookkeeping, and a per-device map of property descriptors that drives
 * display, sorting and text lookup. The descriptor map allProps is seeded from a shared static map
 * that initDeviceStaticProps builds once. Monitored fields are turned into properties by
 * buildMonitoredValues, indexed by id in rebuildMonValsMap and published into allProps by
 * registerMonitoredValues. Walks over parent links find the placement root, the nearest flagged
 * ancestor and any ancestor that overrides the server address. Server address resolution tries
 * this device's override, then a global setting, then an ancestor override, and finally a host
 * from findDeviceAddress or the first listed name.
 */
package com.alvavia.ac.model.nodes;

import com.alvavia.ac.statstracker.TaggedField;
import com.alvavia.ac.topology.Interface;
import com.alvavia.lib.tree.Node;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.DeviceArtwork;
import unnamed.AddressPair;
import unnamed.NetUtils;
import unnamed.ValueFormatter;
import unnamed.Endpoints;
import unnamed.ByteUtil;
import unnamed.MemoryUsageDescriptor;
import unnamed.Descriptor;
import unnamed.TreeManager;
import unnamed.DeviceShellProbe;
import unnamed.FeatureRegistry;
import unnamed.FeatureType;
import unnamed.AbstractServerState;
import unnamed.IpProbe;
import unnamed.AirFiberFamily;
import unnamed.AirFiberAsicRegistry;
import unnamed.AirMaxDeviceTypes;
import unnamed.AlertCountColumn;
import unnamed.StatusFormatter;
import unnamed.MembershipTypeColumn;
import unnamed.OverridenServerAddressColumn;
import unnamed.UpstreamInterfaceColumn;
import unnamed.DeviceAddedTimeColumn;
import unnamed.StatusColumn;
import unnamed.NetModeColumn;
import unnamed.NatColumn;
import unnamed.OperationColumn;
import unnamed.AlertsColumn;
import unnamed.DetailsColumn;
import unnamed.SshPortColumn;
import unnamed.ModelVisitor;
import unnamed.CountLabel;
import unnamed.ThroughputProperty;
import unnamed.ThroughputDisplayProperty;
import unnamed.LongAverageProperty;
import unnamed.ShortAverageProperty;
import unnamed.AveragedProperty;
import unnamed.DeviceProperty;
import unnamed.DeviceSessionTask;
import unnamed.FieldLookup;
import unnamed.VisibleMac;


/**
 * Fields such as ip, mac, status, wmode, flags, interfaces, monitoredFields and allProps are not
 * declared here and come from the superclass chain.
 */
public class Device extends HardwareItem {

	/**
	 * Kept in step with the indicator: incrementAlerts turns it on, while decrementAlerts and
	 * setAlertsCount turn it off once the count is zero.
	 */
	public int alertsCount = 0;
	protected transient int updateProgress = 50;
    /**
     * Null until initDeviceStaticProps runs; it then holds the hardware descriptors plus
     * STATIC_PROPS and is shared by every instance.
     */
    private static Map<String, Descriptor> devStaticPropsMap; // cachable descriptors
	public Object extractedPropVal;
	public int extractedIntPropVal;
	public long extractedLongPropVal;
	protected int lastReconnectAttemptTime;
	protected int numReconnectAttempts;
	/**
	 * Holds -1 until setHeartbeatExpectedOn stores a value.
	 */
	protected int heartbeatExpectedOn = -1;
    protected boolean fwUpdateInProgress;
	public int timeSeqId;

	/**
	 * Built with one property per kept monitored field, in the same order as monitoredFields;
	 * rebuildMonValsMap and registerMonitoredValues pair the two lists by position.
	 */
	public List<DeviceProperty> monitoredValues;
	/**
	 * Keyed by monitored field id, and replaced as a whole by rebuildMonValsMap rather than edited
	 * in place.
	 */
	public Map<Integer, DeviceProperty> monValsMap;
	protected List<AddressPair> macIpPairs;
	private List<IpProbe> ipsToProbe;
	public long lastWlanTxBytes = -1L;

	private CountLabel pendingConfig;

    public String lastHeartbeatLat;
    public String lastHeartbeatLon;

	public Device() {
		// The shared static descriptor map must already exist, so initDeviceStaticProps has to run
		// before any Device is constructed; otherwise putAll receives null and construction fails.
		allProps.putAll(devStaticPropsMap);
	}

	// nearest ancestor that is the unplaced folder, the topology root or a device
	public PlaceableNode getPlacementRoot() {
		// A detached device, or one whose parent is not a PlaceableNode, has no placement root.
		if (!(parent instanceof PlaceableNode)) {
			return null;
		}
		PlaceableNode node = (PlaceableNode) parent;
		// The walk starts at the parent, so a device never returns itself, and a parent device is
		// returned at once; each ancestor passed on the way must be a PlaceableNode for the cast
		// to succeed.
		while (!((node instanceof UnplacedDevicesFolder) ||
				(node instanceof TopologyRoot) ||
				(node instanceof Device)))
		{
			node = (PlaceableNode) node.parent;
		}
		return node;
	}

	@Override
	public void initializeExternalReferences(TreeManager treeManager) {
		super.initializeExternalReferences(treeManager);
		// Indices follow list position, so after this call a field's index equals its place in
		// monitoredFields, and its tagged metadata is looked up again from its id.
		int n = 0;
		if (monitoredFields != null) {
			for (MonitoredField mon : monitoredFields) {
				mon.index = n++;
				mon.tagged = FieldLookup.getTaggedField(mon.id);
			}
		}
	}

	/**
	 * Uses an explicit iterator so fields without tagged metadata or without a prototype can be
	 * removed from monitoredFields during the walk; each kept field yields a copy of its
	 * prototype, owned by this device and bound to that field.
	 */
	public void buildMonitoredValues() {
		List<DeviceProperty> monitoredValues = new ArrayList<DeviceProperty>();
		for (Iterator<MonitoredField> iterator = monitoredFields.iterator(); iterator.hasNext();) {
			MonitoredField monitoredField = iterator.next();
			if (monitoredField != null) {
				if (monitoredField.tagged == null || monitoredField.tagged.monitoredValuePrototype == null) {
					dbg("Removing invalid monitored field " + monitoredField);
					iterator.remove();
				} else {
					DeviceProperty prop = monitoredField.tagged.monitoredValuePrototype.copy();
					prop.device = this;
					monitoredValues.add(prop);
					prop.bind(monitoredField, this);
				}
			}
		}
		// The list is filled locally and assigned only when complete, and the id map is then
		// rebuilt from it.
		this.monitoredValues = monitoredValues;
		rebuildMonValsMap();
	}

	/**
	 * Pairs the n-th property with the id of the n-th monitored field, so both lists must line up;
	 * a field list shorter than the value list throws IndexOutOfBoundsException. For fields with
	 * ids 7 and 9, id 7 maps to the first property and id 9 to the second.
	 */
	public void rebuildMonValsMap() {
		final Map<Integer, DeviceProperty> monValsMap = new HashMap<Integer, DeviceProperty>();
		int n = 0;
		for (DeviceProperty deviceProperty : monitoredValues) {
			monValsMap.put(monitoredFields.get(n++).id, deviceProperty);
		}
		this.monValsMap = monValsMap;
	}

	/**
	 * Removing first means keys left over from fields that no longer exist vanish before the
	 * current list is registered again.
	 */
	public void resetMonitoredValues() {
		removeMonitoredProps();
		registerMonitoredValues();
	}

	/**
	 * Only throughput properties have their accumulated total zeroed; a null list leaves nothing
	 * to do.
	 */
	public void resetCounters() {
		if (monitoredValues != null) {
			for (DeviceProperty monitoredValue : monitoredValues) {
				if (monitoredValue instanceof ThroughputProperty) {
					((ThroughputProperty) monitoredValue).accumulated = 0;
				}
			}
		}
	}

	/**
	 * Requires monitoredValues to be non-null; n tracks the position so the matching monitored
	 * field can be fetched for the average wrappers.
	 */
	public void registerMonitoredValues() {
		int n = 0;
		for (DeviceProperty monitoredValue : monitoredValues) {
			TaggedField tagged = monitoredValue.field.tagged;
			// An averaged property is published under three keys, suffixed current, 5min and
			// 30min; both average wrappers read the same source property and are bound to the
			// field at the same position.
			if (monitoredValue instanceof AveragedProperty) {
				allProps.put(tagged.toSuffixedTag("current"), monitoredValue);
				MonitoredField monitoredField = monitoredFields.get(n);
				ShortAverageProperty property = new ShortAverageProperty((AveragedProperty) monitoredValue);
				allProps.put(tagged.toSuffixedTag("5min"), property);
				property.bind(monitoredField, this);

				LongAverageProperty longAvgProperty = new LongAverageProperty((AveragedProperty) monitoredValue);
				allProps.put(tagged.toSuffixedTag("30min"), longAvgProperty);
				longAvgProperty.bind(monitoredField, this);

				if (monitoredValue instanceof ThroughputProperty) {
					// also register the derived throughput field for this interface
					int id = tagged.kind == 13 ? 35 : 34;
					TaggedField converted = FieldLookup.findTagged(id, tagged.interfaceName);
					ThroughputProperty throughputProperty = (ThroughputProperty) monitoredValue;
					allProps.put(converted.toTag(), new ThroughputDisplayProperty(throughputProperty, converted, this));
				}
			} else {
				// Any other property gets a single unsuffixed key.
				allProps.put(tagged.toTag(), monitoredValue);
			}
			n++;
		}
	}

	/**
	 * buildMonitoredValues must run again before registerMonitoredValues or rebuildMonValsMap,
	 * because both iterate this list.
	 */
	public void clearMonitoredValues() {
		removeMonitoredProps();
		monitoredValues = null;
	}

	public void removeMonitoredProps() {
		// Iterates a copy of the key set so entries can be removed during the loop; descriptors
		// that are not DeviceProperty, such as the static columns, stay.
		for (String id : new HashSet<String>(allProps.keySet())) {
			if (allProps.get(id) instanceof DeviceProperty) {
				allProps.remove(id);
			}
		}
	}


	public static ValueFormatter createFactory() {
		return new StatusFormatter();
	}

	public Device(String product) {
		// Chaining to the no-argument constructor seeds allProps before any field is set.
		this();
		this.product = product;
	}

	public Device(String product, String ip, String essid) {
		this();
		this.product = product;
		this.ip = ip;
		this.essid = essid;
	}

	public Device(String product, String ip, String essid, String hostname) {
		this();
		this.product = product;
		this.ip = ip;
		this.essid = essid;
		this.hostname = hostname;
	}

	public Device(byte[] mac, String dest, String versionString) {
		this();
		this.mac = NetUtils.macBytesToString(mac);
		this.ip = dest;
		setFirmwareVersion(versionString);
		if (dest.startsWith("/")) {
			ip = dest.substring(1);
		}
	}

	/**
	 * Copies identity data from another Device and reports whether anything changed. Firmware is
	 * taken only when it is known and different. Text fields are copied only when non-null,
	 * non-empty and different, so a blank value never erases one already held, while wmode is
	 * copied whenever it differs.
	 */
	public boolean mergeFrom(Device otherDevice, boolean editMode) {
		boolean changed = false;
		if (otherDevice.getFirmwareVersion() != null && !otherDevice.getFirmwareVersion().isUnknown()) {
			if (!otherDevice.getFirmwareVersion().equals(getFirmwareVersion())) {
				this.setFirmwareVersion(otherDevice.getFirmwareVersionText());
				changed = true;
			}
		}

		// Probe lists are taken only in edit mode, when the other IP differs and this device's
		// address is not locked; the list references are shared, and ip itself is not copied.
		if (editMode && otherDevice.ip != null && !otherDevice.ip.equals(this.ip)) {
			if (!isIpAddressLocked()) {
				if (otherDevice.getIpsToProbe() != null) {
					ipsToProbe = otherDevice.getIpsToProbe();
					changed = true;
				}
				if (otherDevice.getMacIpPairs() != null) {
					setMacIpPairs(otherDevice.getMacIpPairs());
					changed = true;
				}
			}
		}

		if (otherDevice.essid != null && !otherDevice.essid.isEmpty() && !otherDevice.essid.equals(this.essid)) {
			this.essid = otherDevice.essid;
			changed = true;
		}

		if (otherDevice.hostname != null && !otherDevice.hostname.isEmpty() && !otherDevice.hostname.equals(this.hostname)) {
			this.hostname = otherDevice.hostname;
			changed = true;
		}

		if (otherDevice.product != null && !otherDevice.product.isEmpty() && !otherDevice.product.equals(this.product)) {
			this.product = otherDevice.product;
			changed = true;
		}

		if (otherDevice.platform != null && !otherDevice.platform.isEmpty() && !otherDevice.platform.equals(this.platform)) {
			this.platform = otherDevice.platform;
			changed = true;
		}

		if (otherDevice.wmode != this.wmode) {
			this.wmode = otherDevice.wmode;
			changed = true;
		}

		return changed;
	}

	@Override
	public String getPropertyIcon(String propertyId) {
		// The icon depends only on platform; propertyId is ignored.
		return DeviceArtwork.getSmallIconPath(platform);
	}


	@Override
	public Descriptor getDescriptor(String propertyId) {
		return allProps.get(propertyId);
	}

	@Override
	public boolean hasProperty(String propertyId) {
		return allProps.get(propertyId) != null;
	}


	/* search devices by hostname, ip, mac, essid, status, mode, firmware, product or tag */
	public boolean matchesSearch(String str) {
		// str is matched as given against lowercased fields, so it should be lowercase; ip is
		// matched without lowercasing. For example, "ap" matches the hostname "Roof-AP". ip and
		// mac are read without null checks, and status and wmode must be valid indices into their
		// name arrays.
		if (hostname != null && hostname.toLowerCase().contains(str)) {
			return true;
		}

		if (ip.contains(str)) {
			return true;
		}

		if (mac.toLowerCase().contains(str)) {
			return true;
		}

		if (essid != null && essid.toLowerCase().contains(str)) {
			return true;
		}
		if (STATUS_NAMES[status].toLowerCase().contains(str)) {
			return true;
		}
		if (WMODE_NAMES[wmode].toLowerCase().contains(str)) {
			return true;
		}
		if (getFirmwareDisplayString().toLowerCase().contains(str)) {
			return true;
		}
		if (product != null && product.toLowerCase().contains(str)) {
			return true;
		}
		if (customTag != null && customTag.toLowerCase().contains(str)) {
			return true;
		}
		return false;
	}

	@Override
	public String getPropertyAsText(String propId) {
		Descriptor descriptor = allProps.get(propId);
		return descriptor != null ? descriptor.getValueText(this) : "";
	}

	@Override
	public Object getProperty(String id) {
		// Both ids bypass the descriptor map and return the node name.
		if (id != null && (id.equals("nodeName") || id.equals("deviceTag"))) {
			return getNodeName();
		}
		Descriptor descriptor = allProps.get(id);
		return descriptor != null ? descriptor.getValue(this) : null;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public Comparator createComparator(String propId) {
		// Yields null when no descriptor exists for the id.
		Descriptor descriptor = getDescriptor(propId);
		return descriptor != null ? descriptor.createComparator(propId) : null;
	}

	/**
	 * Not implemented; always throws.
	 */
	public boolean throwUnimplemented(String name, String key) {
		throw new RuntimeException("TODO");
	}


	/**
	 * Returns the MAC of the first eth interface.
	 */
	public String getEthMac() {
		if (interfaces == null) {
			dbg("oooooops_m, no interfaces!");
		}
		for (Interface iface : interfaces) {
			// Matches by name prefix, so "eth1" wins if it comes before "eth0" in the list; null
			// when no name starts with eth.
			if (iface.name.startsWith("eth")) {
				return iface.mac;
			}
		}
		return null;
	}

	public String getBridgeMac() {
		for (Interface iface : interfaces) {
			// Needs an exact name match; null when no bridge interface is listed.
			if (iface.name.equals("br0")) {
				return iface.mac;
			}
		}
		return null;
	}

	public boolean isAlerting() {
		// True for status code 3 or for any outstanding alert.
		return status == 3 || alertsCount != 0;
	}

	public void incrementAlerts() {
		setIndicatorOn(true);
		alertsCount++;
	}

	public void decrementAlerts() {
		// The count stops at zero rather than going negative, and the indicator is switched off
		// whenever the count is zero afterwards, including calls made at zero.
		if (alertsCount != 0) {
			alertsCount--;
		}
		if (alertsCount == 0) {
			setIndicatorOn(false);
		}
	}

	public boolean hasAlerts() {
		return alertsCount != 0;
	}

	public int getUpdateProgress() {
		return updateProgress;
	}

	public void setUpdateProgress(int updateProgress) {
		this.updateProgress = updateProgress;
	}

	public String getStatsPrefix() {
		return "stats:";
	}

	public List<MonitoredField> getMonitoredFields() {
		return monitoredFields;
	}

	public void addMonitoredField(MonitoredField monitoredField) {
		monitoredFields.add(monitoredField);
	}

	public void setMonitoredFields(List<MonitoredField> monitoredFields) {
		this.monitoredFields = monitoredFields;
	}

	public void setMonitoredValues(List<DeviceProperty> monitoredValues) {
		this.monitoredValues = monitoredValues;
	}

	public MonitoredField getMonitoredFieldById(int id) {
		for (MonitoredField monitoredField : monitoredFields) {
			if (monitoredField.id == id) {
				return monitoredField;
			}
		}
		return null;
	}

	public MonitoredField getMonitoredFieldAt(int index) {
		return monitoredFields.get(index);
	}

	public MonitoredField findMonitoredField(String interfaceName, String tagName) {
		for (MonitoredField field : monitoredFields) {
			if (field.tagged.matchesTag(interfaceName, tagName)) {
				return field;
			}
		}
		return null;
	}

	public void removeMonitoredField(MonitoredField field) {
		monitoredFields.remove(field);
	}

	public void replaceMonitoredField(MonitoredField nextField) {
		// The new field takes the old field's position, keeping the positional pairing with
		// monitoredValues; when no field has that id, indexOf gives -1 and set throws.
		MonitoredField prevField = getMonitoredFieldById(nextField.id);
		int n = monitoredFields.indexOf(prevField);
		monitoredFields.set(n, nextField);
	}


	public boolean isBusyWithOperation() {
		return operation != null || fwUpdateInProgress;
	}

	public boolean isAvailable() {
		// Unlike isBusyWithOperation, this also requires a status other than 1.
		return status != 1 && operation == null && !fwUpdateInProgress;
	}

    public boolean isFwUpdateInProgress() {
        return fwUpdateInProgress;
    }


    public boolean hasConfigurationPermission() {
        // These permission checks ask the feature registry whether the feature is supported for
        // this platform and firmware version.
        return FeatureRegistry.getInstance().isFeatureSupported(FeatureType.CONFIGURATION, getPlatform(), getFirmwareVersion());
	}


    public boolean hasManagingPermission() {
        return FeatureRegistry.getInstance().isFeatureSupported(FeatureType.MANAGING, getPlatform(), getFirmwareVersion());
	}

    public boolean hasAuthTokenPermission() {
        return FeatureRegistry.getInstance().isFeatureSupported(FeatureType.AUTHENTICATION_TOKEN, getPlatform(), getFirmwareVersion());
	}

	public String dumpNetworkInfo() {
		StringBuilder out = new StringBuilder();
		out.append("=================================\n");
		// With no visible MACs, the dump is just two separator lines.
		if (this.visibleMacs == null) {
			out.append("=================================\n");
			return out.toString();
		}
		out.append("Visible " + this.visibleMacs.size() + " macs on : " + ip + "(" + product + ") eth0=" + getEthMac() + " \n");
		for (VisibleMac visibleMac : this.visibleMacs) {
			// A MAC with no device is printed as third-party; the others show the device IP and
			// interface, marked when learned.
			if (visibleMac.device == null) {
				out.append("  THIRD-PARTY mac: " + visibleMac.mac + "\n");
			} else {
				if (visibleMac.device != null) {
					out.append("   Visible-MAC: " + visibleMac.mac + " for " + visibleMac.device.ip + " on interface " + visibleMac.interfaceName);
				} else {
					out.append("   Visible-MAC: " + visibleMac.mac + " on interface " + visibleMac.interfaceName);
				}
				if (visibleMac.learned) {
					out.append(" [via eth0]");
				}
				out.append("\n");
			}

		}

		out.append("ifaces: \n");
		for (Interface iface : interfaces) {
			out.append("  " + iface + "\n");
		}
		out.append("=================================\n");
		return out.toString();
	}

	public int getAlertsCount() {
		return alertsCount;
	}

	public void setAlertsCount(int alertsCount) {
		this.alertsCount = alertsCount;
		// Only a zero count clears the indicator; a nonzero count leaves it as it was.
		if (alertsCount == 0) {
			setIndicatorOn(false);
		}
	}

	public static void initDeviceStaticProps() {
		// Runs only once; hardware descriptors go in first and STATIC_PROPS are then added by id,
		// so a device descriptor replaces a hardware one with the same id.
		if (devStaticPropsMap == null) {
			devStaticPropsMap = new HashMap<String, Descriptor>();
			devStaticPropsMap.putAll(hwStaticPropsMap);
			for (Descriptor descriptor : STATIC_PROPS) {
				devStaticPropsMap.put(descriptor.getId(), descriptor);
			}
		}
	}

	public static Map<String, Descriptor> getStaticPropsMap() {
		return devStaticPropsMap;
	}

	public static Descriptor getStaticProp(String propId) {
		return devStaticPropsMap.get(propId);
	}

	public static String getStaticPropDescription(String propId) {
		Descriptor descriptor = devStaticPropsMap.get(propId);
		if (descriptor != null) {
			return descriptor.getTitle();
		}
		// Ids without a static descriptor fall back to the description from the field metadata.
		return FieldLookup.getMetaByName(propId).description;
	}

	/**
	 * Column descriptors shared by every device; memory usage appears once per window, using the
	 * same current, 5min and 30min suffixes as averaged properties.
	 */
	private static final Descriptor[] STATIC_PROPS = {
        new StatusColumn(), new NetModeColumn(), new NatColumn(), new OperationColumn(),
        new AlertsColumn(), new DetailsColumn(), new SshPortColumn(), new AlertCountColumn(), new MembershipTypeColumn(), new OverridenServerAddressColumn(),
        new UpstreamInterfaceColumn(), new DeviceAddedTimeColumn(), new MemoryUsageDescriptor("current"), new MemoryUsageDescriptor("5min"), new MemoryUsageDescriptor("30min")};

	public int getLastReconnectAttemptTime() {
		return lastReconnectAttemptTime;
	}

	public void setLastReconnectAttemptTime(int lastReconnectAttemptTime) {
		this.lastReconnectAttemptTime = lastReconnectAttemptTime;
	}

	public int getNumReconnectAttempts() {
		return numReconnectAttempts;
	}

	public void setNumReconnectAttempts(int numReconnectAttempts) {
		this.numReconnectAttempts = numReconnectAttempts;
	}

	public int getLastSeenStatus() {
		return lastSeenStatus;
	}

	public void setLastSeenStatus(int lastSeenStatus) {
		this.lastSeenStatus = lastSeenStatus;
	}

	public int getHeartbeatExpectedOn() {
		return heartbeatExpectedOn;
	}

	public void setHeartbeatExpectedOn(int heartbeatExpectedOn) {
		this.heartbeatExpectedOn = heartbeatExpectedOn;
	}

    public void setFwUpdateInProgress(boolean fwUpdateInProgress) {
        this.fwUpdateInProgress = fwUpdateInProgress;
    }

    /**
     * A plain Device keeps no simulation parameters: the getter returns null and the setter
     * discards its argument.
     */
    public SimParams getSimParams() {
		return null;
	}

	public void setSimParams(SimParams simParams) {
	}

	public int getSimulatedFlag() {
		// Reports the bit with value 8 in flags as 1 or 0.
		return (flags & 8) != 0 ? 1 : 0;
	}

	public void setSimulatedFlag(int flag) {
		// Any value other than 1 clears the bit, so 2 clears it just as 0 does.
		if (flag == 1) {
			flags |= 8;
		} else {
			flags &= ~8;
		}
	}

	// rebuilds the visible children from the children the current user may see
	public void updateVisibleChildren() {
		// Clearing first drops children that are no longer visible; the remaining ones keep their
		// order in children.
		clearVisibleChildren();
		for (Node child : children) {
			if (child.isVisible()) {
				addVisibleChild(child);
			}
		}
	}

	public boolean isUnplaced() {
		return parent instanceof UnplacedDevicesFolder;
	}

	public boolean hasSimulatedFlag() {
		return (flags & 8) != 0;
	}

	// true when the parent has a flagged ancestor device
	public boolean hasPlacedParent() {
		return parent instanceof PlaceableNode && ((PlaceableNode) parent).getParentDevice() != null;
	}

	/**
	 * Climbs from the parent toward the group root, which is never examined, and returns the first
	 * device with bit 8 set that either has hasAddedBy or has no placed parent; a non-placeable
	 * parent ends the walk with null.
	 */
	public Device findFlaggedAncestorDevice() {
		if (!(parent instanceof PlaceableNode)) {
			return null;
		}
		PlaceableNode node = (PlaceableNode) parent;
		while (!node.isGroupRoot()) {
			if (node.isDevice()) {
				Device device = (Device) node;
				if (device.hasSimulatedFlag() && (device.hasAddedBy() || !device.hasPlacedParent())) {
					return device;
				}
			}
			if (!(node.parent instanceof PlaceableNode)) {
				return null;
			}
			node = (PlaceableNode) node.parent;
		}
		return null;
	}

	@Override
	public Device getParentDevice() {
		// The walk starts at this device, so a flagged device is its own parent device;
		// getSiteName relies on that.
		return findSimulatedAncestor(this);
	}

	private Device findSimulatedAncestor(Node startNode) {
		Node node = startNode;
		// Stops at null or at the group root, which is never returned, and yields the first Device
		// whose flags have bit 8 set.
		while (node != null && !node.isGroupRoot()) {
			if (node instanceof Device && (((Device)node).flags & 8) != 0) {
				return (Device) node;
			}
			node = node.parent;
		}
		return null;
	}

	public Device findSimulatedParent() {
		// Starting at the parent leaves this device out of the search.
		return findSimulatedAncestor(parent);
	}

	/** The name of the site root device (the nearest flagged one, this device included), or null. */
	public String getSiteName() {
		Device site = getParentDevice();
		return site == null ? null : site.getNodeName();
	}


	@Override
	public boolean isAdoptable() {
		return true;
	}

	@Override
	public String getUsedServerUrl() {
		return usedServerUrl;
	}

	@Override
	public void setUsedServerUrl(String usedServerUrl) {
		this.usedServerUrl = usedServerUrl;
	}

	public boolean hasOverridenServerAddress() {
		return overridenServerAddress != null;
	}

	public String getServerAddress(AbstractServerState serverState) {
		Node node;
		node = this;
		// Each device on the way from this node toward the group root is checked first for the
		// online-or-offline case with a usedServerUrl, which yields that URL's host, and then for
		// an override address. A non-placeable parent ends the walk with null.
		while (!node.isGroupRoot()) {
			if (node.isDevice()) {
				Device device = (Device) node;
				if (device.isOnlineOrOfflineState() && usedServerUrl != null) {
					return ByteUtil.extractHost(usedServerUrl);
				}
				if (device.overridenServerAddress != null) {
					return device.overridenServerAddress;
				}
			}
			if (!(node.parent instanceof PlaceableNode)) {
				return null;
			}
			node = node.parent;
		}

		// fallback to the first available server address
		return serverState.listNames().get(0);
	}

	public Device findServerOverrideDevice() {
		// Only ancestors count, because the walk starts at getParent, which must not be null.
		Node node = getParent();
		while (!node.isGroupRoot()) {
			if (node.isDevice() && ((Device)node).overridenServerAddress != null) {
				return (Device)node;
			}
			if (!(node.parent instanceof PlaceableNode)) {
				return null;
			}
			node = node.parent;
		}
		return null;
	}

	public boolean matchesServerUrl(AbstractServerState serverState, Set<String> validHosts, String fallbackServerUrl) {
		// Devices outside the online-or-offline state always match.
		if (isOnlineOrOfflineState()) {
			if (overridenServerAddress != null || findServerOverrideDevice() != null) {
				// No task is needed because an override exists, though a global server setting is
				// checked before ancestor overrides and still wins; the rebuilt URL must equal
				// usedServerUrl exactly.
				String url = getServerUrl(serverState, null);
				return url.equals(usedServerUrl);
			}
			if (fallbackServerUrl != null) {
				return fallbackServerUrl.equals(usedServerUrl);
			}
			// Without an override or fallback, the host must be in validHosts and the port text
			// must equal the configured port, so a URL whose port matches the configured 8443
			// passes only if its host is also listed.
			String host = ByteUtil.extractHost(usedServerUrl);
			String port = ByteUtil.extractPort(usedServerUrl);

			if (!validHosts.contains(host)) {
				return false;
			}

			if (!String.valueOf(serverState.getServerSettings().getServerPort()).equals(port)) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Returns address and port as a two-element array of text; the ports are turned into strings,
	 * and getServerUrl parses them back.
	 */
	public String[] getServerAddressAndPort(AbstractServerState serverState, DeviceSessionTask task) {
		ServerSettings settings = serverState.getServerSettings();

		if (overridenServerAddress != null) {
			return new String[] { overridenServerAddress, "" + overridenServerPort };
		}

		if (settings.hasGlobalServerIp()) {
			return new String[]{settings.getGlobalServerIp(), "" + settings.getGlobalServerPort()};
		}

		Device overrideDevice = findServerOverrideDevice();
		if (overrideDevice != null) {
			return new String[] { overrideDevice.overridenServerAddress, "" + overrideDevice.overridenServerPort };
		}



		List<String> hosts = serverState.listNames();
		// When no address is found, the first listed host is used, so the list must not be empty.
		String address = DeviceShellProbe.findDeviceAddress(task, hosts);
		if (address == null) {
			address = hosts.get(0);
		}
		return new String[] { address, "" + settings.getServerPort() };
	}

	public String getServerUrl(AbstractServerState serverState, DeviceSessionTask task) {
		String[] addrPort = getServerAddressAndPort(serverState, task);
		// Integer.valueOf throws NumberFormatException if the port text is not numeric.
		return Endpoints.buildReportUrl(addrPort[0], Integer.valueOf(addrPort[1]));
	}

	@Override
	public boolean isDevice() {
		return true;
	}

	public boolean isLegacyFirmware() {
		// Platforms recognised by any of the four registries never count as legacy; otherwise
		// legacy means firmware with a major version below 5, so 4.x is legacy and 5.0 is not, and
		// null firmware is not legacy.
		if (platform != null && (AirMaxDeviceTypes.getInstance().isAirGateway(platform)
                                 || AirMaxDeviceTypes.getInstance().isFiberStation(platform)
                                 || AirFiberFamily.getInstance().logMessage(platform)
                                 || AirFiberAsicRegistry.getInstance().logMessage(platform))) {
			return false;
		}
		return firmwareVersion != null && firmwareVersion.getMajor() < 5;
	}

	public boolean isFirmwareAtLeast710() {
		return firmwareVersion != null && firmwareVersion.isAtLeast(7, 1, 0);
	}

	public List<AddressPair> getMacIpPairs() {
		return macIpPairs;
	}

	public void setMacIpPairs(List<AddressPair> macIpPairs) {
		this.macIpPairs = macIpPairs;
	}

	public List<IpProbe> getIpsToProbe() {
		return ipsToProbe;
	}

	public void setIpsToProbe(List<IpProbe> ipsToProbe) {
		this.ipsToProbe = ipsToProbe;
	}

	public CountLabel getPendingConfig() {
		return pendingConfig;
	}

	public void setPendingConfig(CountLabel pendingConfig) {
		this.pendingConfig = pendingConfig;
	}


    public String getLastHeartbeatLat() {
        return lastHeartbeatLat;
    }

    public void setLastHeartbeatLat(String lastHeartbeatLat) {
        this.lastHeartbeatLat = lastHeartbeatLat;
    }

    public String getLastHeartbeatLon() {
        return lastHeartbeatLon;
    }

    public void setLastHeartbeatLon(String lastHeartbeatLon) {
        this.lastHeartbeatLon = lastHeartbeatLon;
    }

    @Override
	public <C> void accept(ModelVisitor<C> modelVisitor, C context) {
		// The visitor's Device overload is chosen here at compile time, which gives double
		// dispatch on the node type.
		modelVisitor.visit(this, context);
	}
}
