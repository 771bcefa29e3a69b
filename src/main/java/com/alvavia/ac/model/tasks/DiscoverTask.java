/*
 * Runs one device-discovery job over the topology, starting at the node whose id is
 * fromTopologyNodeId. It scans a subnet in one of four ways: UDP or TCP over the configured
 * address ranges, a broadcast when the start is the topology root, or a relay query through a
 * device. Newly seen devices go into an unplaced-devices folder, and when asked it fetches
 * extended info over SSH and resolves links through a nested ResolveTopologyTask. execute() resets
 * the result lists, starts a thread that flushes the pending DiscoveryProgressEvent every 100 ms,
 * then calls scanSubnet, which can go one level down into child devices. Collector callbacks and
 * that thread share currProgrEvt and the id lists under progrDataLock, and markNotFound finally
 * derives which known devices were not seen.
 */
package com.alvavia.ac.model.tasks;

import com.google.gson.annotations.Expose;
import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.PlaceableNode;
import com.alvavia.ac.model.nodes.RemovedDevicesGroup;
import com.alvavia.ac.model.nodes.TopologyRoot;
import com.alvavia.ac.model.nodes.UnplacedDevicesFolder;
import com.alvavia.lib.tree.Node;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AbstractServerState;
import unnamed.AddressPair;
import unnamed.BinaryCodec;
import unnamed.CommChannel;
import unnamed.CompositeNode;
import unnamed.DeviceCheckRequest;
import unnamed.DeviceConnectFailureListener;
import unnamed.RelayDiscovery;
import unnamed.DeviceShellProbe;
import unnamed.DeviceSyncBatch;
import unnamed.DeviceTaskBase;
import unnamed.Discovery;
import unnamed.DiscoveryClient;
import unnamed.DiscoveryProgressEvent;
import unnamed.DiscoverTaskListener;
import unnamed.IpProbe;
import unnamed.IpUtils;
import unnamed.ItemUpdate;
import unnamed.LocalizedMessage;
import unnamed.ModelVisitor;
import unnamed.NetUtils;
import unnamed.ProductCatalog;
import unnamed.QuietDiscoverTaskListener;
import unnamed.StatusChangeEvent;
import unnamed.SynchronizedDiscoverTaskListener;
import unnamed.TimeUtil;
import unnamed.TreeManager;
import unnamed.VisibleMac;

public class DiscoverTask extends DeviceMultiItemTask<DiscoveryTaskItem> {
	/**
	 * Id of the node where discovery starts; if the scan of this very node returns null, the whole
	 * task fails with a host connection error instead of treating the subnet as empty.
	 */
	@Expose
	private int fromTopologyNodeId;
	/**
	 * When false, scanSubnet skips discovery and only fetches info or resolves topology for
	 * devices already under the subnet root.
	 */
	@Expose
	private boolean scan = true;
	@Expose
	private boolean resolveTopology = true;
	/**
	 * Passed as the recurse argument of the first scanSubnet, so each child device gets one extra
	 * non-recursive scan.
	 */
	@Expose
	private boolean descendSubnets = false;

	// Scan Settings ///////////////////////

	public static final int SCAN_TYPE_BROADCAST = 0;
	/**
	 * Codes held in scanType, in the same order as SCAN_TYPE_NAMESS and SCAN_TYPES; any value
	 * other than 1 or 2 takes the root-dependent branch in discoverDevices.
	 */
	public static final int SCAN_TYPE_UDP_IP_RANGE = 1;
	public static final int SCAN_TYPE_TCP_IP_RANGE = 2;

	@Expose
	private int scanType;
	/**
	 * Parsed by IpUtils.parseAddressList only for the two range scan types; numToScan becomes the
	 * size of the parsed list.
	 */
	@Expose
	private String ipRanges;
	@Expose
	private int numToScan;
	/**
	 * Volatile because the progress thread reads it and copies it into each published event.
	 */
	@Expose
	public volatile int numScanned;

	public static final String[] SCAN_TYPE_NAMESS = { "Discovery Broadcast", "IP-Range Scan", "TCP IP-Range Scan" };

	public static final Object[] SCAN_TYPES = { SCAN_TYPE_BROADCAST, SCAN_TYPE_UDP_IP_RANGE, SCAN_TYPE_TCP_IP_RANGE };

	////////////////////////////

	// monitor all discovered devices
	@Expose
	private boolean monitorDiscoveredDevices = false;
	/**
	 * Bit value 65536 in the inherited flags; when set, fetchExtInfo may monitor any eligible
	 * device, not just those whose MAC was seen in this run.
	 */
	private static final int FLAG_MONITOR_ALL_DEVICES = 65536;

	/**
	 * Replaced per phase: one item for the relay parent in processDiscoveredDevices, then one per
	 * subtree device for the SSH batch; scanSubnet sets it to null afterwards.
	 */
	private List<DiscoveryTaskItem> items = new ArrayList<DiscoveryTaskItem>();
	private static final String MAC_INFOS_STORE_FILE = "vmacinfo.bin";
	/**
	 * MACs returned by every scan in this run; its size is the first count in the success message,
	 * and fetchExtInfo uses it to limit monitoring.
	 */
	private Set<String> discMacs;
	private Device currentRelayDiscoveryDevice;
	/**
	 * Registered on the SSH runner only during the info batch; it records each failing device id
	 * in the pending event, or does nothing once that event is null.
	 */
	private volatile DeviceConnectFailureListener failToConnectLsn;

	@Override
	public DiscoveryTaskItem getItemForNode(Device node) {
		return this.getItemForDevice(node);
	}

	// Discovery related items ///////////////////////

	private Set<String> newDevMacs;
	@Expose
	private List<Integer> discDevIds;

	/**
	 * execute sets this to null, and fetchExtInfo skips it while null; when present it is locked
	 * on itself for each add.
	 */
	private volatile Set<Device> devicesWithFailedExtInfo;

	/**
	 * Set by scanSubnet; its id goes into the flags field of each published event, so
	 * flushProgressEvent needs it set before an event fires.
	 */
	private volatile PlaceableNode currSubnetRoot;

	// discovery results
	public volatile boolean wasCanceledDuringScan;
	/**
	 * Result id lists, filled from each published event by flushProgressEvent and persisted by
	 * saveAsBinary.
	 */
	@Expose
	private List<Integer> allNew;
	@Expose
	private List<Integer> allNotFound;
	@Expose
	private List<Integer> allFailed;
	@Expose
	private List<Integer> allSubnetRootsTraversed;
	@Expose
	private List<Integer> allFound;
	/**
	 * Reset to empty lists at the start of every scanSubnet call.
	 */
	@Expose
	private List<Integer> currNew;
	@Expose
	private List<Integer> currFailed;
	/**
	 * Ids given to brand-new devices by processFoundDevice; markNotFound also excludes these, so a
	 * new device whose event was never published is not reported missing.
	 */
	private Set<Integer> newlyFoundDevIds; // only for the current scan
	///////////////////////

	// progress distribution items
	private Object progrDataLock;
	private volatile DiscoveryProgressEvent currProgrEvt;
	/**
	 * Only consulted for range scans, where it makes an event fire at least once per second.
	 */
	private long lastProgrUpdateTime; /* last time progr. event published */
	/**
	 * New devices keyed by the id assigned in processFoundDevice; a synchronized map, created in
	 * execute.
	 */
	private Map<Integer, Device> foundDevices;

	/**
	 * One nested task reused for every subnet; it receives the tree manager through
	 * initializeExternalReferences.
	 */
	private ResolveTopologyTask resolveTopologyTask = new ResolveTopologyTask();

	public DiscoverTask() {
		super();
	}

	public DiscoveryTaskItem getItemForDevice(Device m) {
		return null;
	}

	public DiscoveryTaskItem createItem(Device element) {
		return new DiscoveryTaskItem(element);
	}

	@Override
	public void initializeExternalReferences(TreeManager tm) {
		super.initializeExternalReferences(tm);
		resolveTopologyTask.initializeExternalReferences(tm);
	}

	@Override
	public NodeMultiItemTask addNodes(List nodes, AbstractServerState model, boolean broadcast) {
		this.model = model;
		return this;
	}

	private void initProgressTracking() {
		// The listener reads progrDataLock only when it fires, which happens after the lock is
		// created below.
		failToConnectLsn = (d) -> {
			synchronized (progrDataLock) {
				if (currProgrEvt != null) {
					currProgrEvt.failedConnects.add(d.id);
				}
			}
		};

		currProgrEvt = new DiscoveryProgressEvent(this.id);
		progrDataLock = new Object();

		// Polls every 100 ms until status becomes 4 or a cancel is requested; the decision whether
		// to publish is left to flushProgressEvent.
		new Thread(() -> {
			Thread.currentThread().setName("Discovery-progress distributor thread for task " + id);
			while (this.status != 4 && !cancelRequested) {
				sleep(100);
				flushProgressEvent();
			}
		}).start();
	}

	/**
	 * Swaps the pending event for a fresh one and merges its ids under the lock, then publishes the
	 * old one outside it. Collectors never block on publishing, and each change lands in exactly one
	 * published event.
	 */
	private void flushProgressEvent() {
		DiscoveryProgressEvent evt = null;
		synchronized (progrDataLock) {
			boolean shouldFire = false;
			if (currProgrEvt != null) {
				if (usesIpRange()) {
					// Range scans fire on time alone so the counters keep moving: with the last
					// fire at t=5000 ms, the next fires at any t of 6000 ms or later even with no
					// new ids.
					shouldFire = lastProgrUpdateTime + 1000 <= System.currentTimeMillis();
				}
				if (!shouldFire && currProgrEvt.hasEvents()) {
					shouldFire = true;
				}
				if (shouldFire) {
					// The counters travel in the event's flags, attempts and timeoutMs fields:
					// subnet root id, addresses scanned, and addresses in total.
					currProgrEvt.flags = currSubnetRoot.id;
					currProgrEvt.attempts = numScanned;
					currProgrEvt.timeoutMs = numToScan;
					evt = currProgrEvt;
					currProgrEvt = new DiscoveryProgressEvent(this.id);
					addAllIds(allNew, evt.newlyFound);
					// Failed connects are merged without duplicates because the same device can be
					// reported by both failToConnectLsn and the catch in fetchExtInfo.
					addUniqueIds(allFailed, evt.failedConnects);
					addAllIds(allFound, evt.existingFound);
					lastProgrUpdateTime = System.currentTimeMillis();
				}
			}
		}
		if (evt != null) {
			model.sendUpdate(evt);
		}
	}

	/**
	 * newlyFound holds both kinds: processFoundDevice adds plain ids for returning devices and
	 * Device objects for new ones; any other element type throws ClassCastException.
	 */
	private void addAllIds(List<Integer> ids, Iterable items) {
		for (Object o : items) {
			if (o instanceof Device) {
				ids.add(((Device) o).id);
			} else {
				ids.add((Integer) o);
			}
		}
	}

	/**
	 * Like addAllIds but skips ids already present; the check is a linear search of the list.
	 */
	private void addUniqueIds(List<Integer> ids, Iterable items) {
		for (Object o : items) {
			if (o instanceof Device) {
				if (!ids.contains(((Device) o).id)) {
					ids.add(((Device) o).id);
				}
			} else {
				if (!ids.contains(o)) {
					ids.add((Integer) o);
				}
			}
		}
	}

	public TaskMessage buildStartMessage() {
		Node node = model.getNodeById(fromTopologyNodeId);
		return new TaskMessage("discovering_message", nameForStarter(node));
	}

	private Set<String> getKnownMacs(PlaceableNode rootNode) {
		return model.collectDeviceKeys(rootNode);
	}

	/**
	 * The scan type is checked before the root kind, so range scans ignore rootNode; the result
	 * may be null, which scanSubnet handles.
	 */
	private List<Device> discoverDevices(PlaceableNode rootNode) {
		DiscoveryClient client = DiscoveryClient.getInstance();
		boolean hadClient = client != null;
		if (isUdpScan()) {
			List ipRanges = (List) IpUtils.parseAddressList(this.ipRanges);
			numToScan = ipRanges.size();
			return Discovery.discoverWithSettings(ipRanges, new DiscoverTaskListener(this), model);
		} else if (isTcpScan()) {
			List ipRanges = (List) IpUtils.parseAddressList(this.ipRanges);
			numToScan = ipRanges.size();
			return Discovery.scanKnownAddresses(ipRanges, new SynchronizedDiscoverTaskListener(this), model);
		} else if (rootNode instanceof TopologyRoot) {

			// The shared discovery client is stopped for the broadcast; pause then starts its
			// listener again.
			if (hadClient) {
				/* stop the active discovery client while broadcasting */
				DiscoveryClient.getInstance().stop();
			}
			// The scan-duration setting is multiplied by 1000, so a value of 10 gives 10000 ms.
			List<Device> deviceList = Discovery.discoverDevicesWithin(
					model.getServerSettings().getDiscoveryScanDuration() * 1000,
					new QuietDiscoverTaskListener(this));
			if (hadClient) {
				DiscoveryClient.getInstance().pause();
			}
			return deviceList;
		} else {
			// Any other root must be a Device, or the cast throws; unlike the other branches,
			// which hand this task to a listener, results here go through processFoundDevice
			// directly.
			Device atDevice = (Device) rootNode;
			List<Device> deviceList = RelayDiscovery.discoverDevices(atDevice, model, atDevice.getUpstreamIface());
			if (deviceList != null) {
				for (Device discDev : deviceList) {
					processFoundDevice(discDev);
				}
			}
			return deviceList;
		}
	}

	/**
	 * Classifies a discovered device by MAC against the model: ignored devices are dropped, known
	 * ones are reported by id as newly found if removed or under the removed group and as existing
	 * otherwise, and unknown ones get a fresh id and status 0 and are kept as Device objects;
	 * nothing happens while no event is pending.
	 */
	public void processFoundDevice(Device discDev) {
		synchronized (progrDataLock) {
			if (currProgrEvt != null) {
				Device foundDev = model.getDeviceByKey(discDev.getMac());
				if (foundDev != null) {
					if (foundDev.isIgnored())
						return;

					// Keeps the stored firmware text when the discovery reply had none.
					if (discDev.getFirmwareVersion().isUnknown()) {
						discDev.setFirmwareVersion(foundDev.getFirmwareVersionText());
					}

					RemovedDevicesGroup removedDevicesGroup = model.getRemovedDevicesGroup();
					if (foundDev.isRemoved() || foundDev.getParent() == removedDevicesGroup) {
						currProgrEvt.newlyFound.add(foundDev.id);
					} else {
						currProgrEvt.existingFound.add(foundDev.id);
					}
				} else {
					if (discDev.getFirmwareVersion().isUnknown()) {
						// For an unknown device with unknown firmware, a fixed version string is
						// chosen by product category; other categories stay unknown.
						switch (discDev.getProductCategory()) {
						case "airMaxM":
							discDev.setFirmwareVersion("UN.v6.0.6-unknown.0.000000.0000");
							break;
						case "airMaxAC":
							discDev.setFirmwareVersion("UN.v8.1.3-unknown.0.000000.0000");
							break;
						case "airFiber":
							discDev.setFirmwareVersion("UN.v4.0.3-unknown.0.000000.0000");
							break;
						case "airFiberAsic":
							discDev.setFirmwareVersion("UN.v1.0.0-unknown.0.000000.0000");
							break;
						}
					}

					discDev.status = 0;
					// The id is taken now so that the event, newlyFoundDevIds and foundDevices all
					// agree on it before the device enters the tree.
					discDev.setId(model.nextId());
					currProgrEvt.newlyFound.add(discDev);
					newlyFoundDevIds.add(discDev.id);
					foundDevices.put(discDev.id, discDev);
				}
			}
		}
	}

	/**
	 * Orders probe addresses: at most one IP whose MAC is in macAddresses goes first, then every
	 * other IP in reply order, and when viaAirMax is set each IP gets a type-1 probe before its
	 * type-0 one; e.g. pairs (m1,ip1 visible),(m2,ip2),(m3,ip3 visible) give ip1, ip2, ip3, or
	 * ip1/1, ip1/0, ip2/1, ip2/0, ip3/1, ip3/0 with viaAirMax.
	 */
	private void applyDiscoveryAddresses(Device stub, Set<String> macAddresses, boolean viaAirMax) {
		List<String> macAddressesInPeers = new ArrayList<>();
		List<String> others = new ArrayList<>();

		for (AddressPair pa : stub.getMacIpPairs()) {
			if (macAddressesInPeers.isEmpty() && macAddresses.contains(pa.mac)) {
				macAddressesInPeers.add(pa.ip);
			} else {
				others.add(pa.ip);
			}
		}

		List<IpProbe> addresses = new ArrayList<>();

		for (String s : macAddressesInPeers) {
			if (viaAirMax) {
				addresses.add(new IpProbe(s, 1, "discoveryDelegated"));
			}
			addresses.add(new IpProbe(s, 0, "discoveryDelegated"));
		}
		for (String s : others) {
			if (viaAirMax) {
				addresses.add(new IpProbe(s, 1, "discoveryDelegated"));
			}
			addresses.add(new IpProbe(s, 0, "discoveryDelegated"));
		}

		stub.setIpsToProbe(addresses);
	}

	/**
	 * Writes scan results into the model and sends one composite update holding the sync batch
	 * plus a status event per new device. It returns false if the relay SSH step fails or throws,
	 * and it adds the id of each new device to failed.
	 */
	private boolean processDiscoveredDevices(PlaceableNode rootNode, List<Device> discDevs, Set<Integer> failed) {
		DeviceSyncBatch sync = new DeviceSyncBatch(id);
		// The batch carries the root id in retryCount and 0 in repeatCount.
		sync.retryCount = rootNode.id;
		sync.repeatCount = 0;
		Map<Integer, Integer> lastStatuses = new HashMap<Integer, Integer>();

		UnplacedDevicesFolder deviceStorage = model.findUnplacedFolder(rootNode);
		if (deviceStorage == null) {
			// The new folder is added to the same batch, so it arrives together with the devices
			// parented to it.
			deviceStorage = createUnplacedFolder(sync, rootNode);
		}

		Set<String> unmanaged = model.getIgnoredDeviceKeys();
		Set<String> existing = getKnownMacs(rootNode);

		if (rootNode instanceof Device) {
			try {
				Device parent = (Device) rootNode;

				// The relay parent runs alone through the SSH runner, with its probe list cleared
				// first.
				setSingleItem(parent);
				parent.setIpsToProbe(null);

				DeviceTaskBase sshHelper = getSshOperationRunner();
				if (!sshHelper.runAll(items)) {
					return false;
				}

				DeviceShellProbe proc = new DeviceShellProbe();
				DeviceCheckRequest request = new DeviceCheckRequest();
				request.filter = null;
				request.preferredNames = new HashSet<>(model.listNames());

				CommChannel o = new CommChannel(parent, model);
				// This call collects the parent's data, and its visible MACs are read next.
				proc.collectDeviceFromContext(o, request);

				List<VisibleMac> visible = parent.getVisibleMacs();
				Set<String> ownMacs = new HashSet<>();
				for (VisibleMac mac : visible) {
					ownMacs.add(mac.mac);
				}

				parent.setVisibleMacs(visible);

				// set possible ip addresses for all discovered devices
				for (Device c : discDevs) {
					if (!c.getMac().equals(parent.getMac())) {
						// The parent itself is skipped, and viaAirMax is true when the parent has
						// a parent device.
						this.applyDiscoveryAddresses(c, ownMacs, parent.getParentDevice() != null);
					}
				}
			} catch (Throwable t) {
				dbg("got ex " + t);
				t.printStackTrace();
				return false;
			}
		} else {
			// For a non-device root, each MAC/IP pair's IP is probed once with type 0, in reply
			// order.
			for (Device c : discDevs) {
				Device candidate = c;
				List<IpProbe> addrs = new ArrayList<>();
				for (AddressPair pa : candidate.getMacIpPairs()) {
					addrs.add(new IpProbe(pa.ip, 0, "discoveryBasic"));
				}
				candidate.setIpsToProbe(addrs);
			}
		}

		int now = TimeUtil.nowSeconds();

		for (int i = 0; i < discDevs.size(); i++) {
			Device discovered = discDevs.get(i);

			// Ignored MACs and MACs already under this root are skipped.
			if (unmanaged.contains(discovered.getMac())) {
				continue;
			}

			if (existing.contains(discovered.getMac())) {
				continue;
			}

			// A device known elsewhere in the model is merged, and the batch gets it only if the
			// merge or a status change needs a refresh; removed devices are revived into the
			// storage folder with status 1.
			Device exDev = model.getDeviceByKey(discovered.getMac());
			if (exDev != null) {
				boolean needRefresh = exDev.mergeFrom(discovered, true);
				discovered = exDev;
				discovered.setOrigSubnetRootId(rootNode.id);
				if (!discovered.isOnlineOrOfflineState() && !discovered.isRemoved()) {
					if (discovered.isDiscovered() == false) {
						needRefresh = true;
					}
					discovered.setStatus(1);

				}
				RemovedDevicesGroup rdg = model.getRemovedDevicesGroup();
				if (discovered.isRemoved() || discovered.getParent() == rdg) {
					discovered.setStatus(1);
					discovered.setOrigSubnetRootId(rootNode.id);
					discovered.setParent(deviceStorage);
					needRefresh = true;
				}
				if (needRefresh) {
					sync.addHardwareItem(discovered);
				}
				// The list slot now holds the model's instance instead of the discovered stub.
				discDevs.set(i, discovered);
				continue;
			}
			// A brand-new device gets defaults of SSH port 22, type 2 and status 1, and is placed
			// in the storage folder; its previous status is recorded as 0.
			Device newDev = discovered;

			newDev.setAddedTime(now);
			newDev.setSshPort(22);
			newDev.setType(2);
			newDev.setSimulatedFlag(0);
			newDev.setStatus(1);
			newDev.setOrigSubnetRootId(rootNode.id);
			newDev.setParentId(deviceStorage.id);
			newDevMacs.add(newDev.getMac());
			sync.addPlaceableNode(newDev);
			lastStatuses.put(newDev.id, 0);
			failed.add(newDev.id);
		}

		CompositeNode result = new CompositeNode();
		result.addChild(sync);
		for (Integer i : lastStatuses.keySet()) {
			int status = lastStatuses.get(i);
			// For each new device, one change event from the recorded status 0 to 1.
			StatusChangeEvent changeEvent = new StatusChangeEvent(i, TimeUtil.nowSeconds(), status, 1,
					startedByUser);
			result.addChild(changeEvent);
		}
		model.sendUpdate(result);
		return true;
	}

	/**
	 * Creates a folder with reset positions and a fresh id, parented to the root and queued in the
	 * given batch.
	 */
	private UnplacedDevicesFolder createUnplacedFolder(DeviceSyncBatch sync, PlaceableNode rootNode) {
		UnplacedDevicesFolder deviceStorage;
		deviceStorage = new UnplacedDevicesFolder();
		deviceStorage.resetAllPositions();
		deviceStorage.setId(model.nextId());
		deviceStorage.setParentId(rootNode.id);
		sync.addPlaceableNode(deviceStorage);
		return deviceStorage;
	}

	/**
	 * Runs for one device inside the SSH batch. The MACs to ignore are the root device's own MACs,
	 * or the server MACs passed in when the root is not a device. If checkDevice reports that
	 * something was added, the device id goes into links. No exception escapes: a failure is
	 * recorded as a failed connect.
	 */
	private void fetchExtInfo(Device on, PlaceableNode rootNode, Set<String> ignoredMacs, Collection<Integer> links) {
		Set<String> ignored;
		if (rootNode instanceof Device) {
			Device rootDevice = (Device) rootNode;
			ignored = rootDevice.getOwnMacs();
		} else {
			ignored = ignoredMacs;
		}
		on.setVisibleMacs(null);
		try {
			boolean added = model.checkDevice(on, false, ignored);
			dbg("DEV ext-info-fetched: " + on.getNodeName());

			if (added) {
				links.add(on.id);
			}

			// Monitoring is set up only when the option is on, the device is not in an
			// online/offline state, has managing permission, and was either seen in this run or
			// covered by the monitor flag.
			if (this.monitorDiscoveredDevices && on.isOnlineOrOfflineState() == false && on.hasManagingPermission()
					&& (discMacs.contains(on.getMac()) || hasMonitorFlag())) {
				ProductCatalog.getInstance().getRegistryFor(on.getPlatform()).updateDevice(on);

				this.model.setDeviceField(on, this.startedByUser, true, false);
			}
		} catch (Throwable t) {
			synchronized (progrDataLock) {
				if (currProgrEvt != null) {
					currProgrEvt.failedConnects.add(on.id);
				}
			}
			if (devicesWithFailedExtInfo != null) {
				synchronized (devicesWithFailedExtInfo) {
					devicesWithFailedExtInfo.add(on);
				}
			}
		} finally {
			// Sent in finally, so it goes out on success and failure alike.
			model.sendUpdate(new ItemUpdate(on.id).clearName());
		}
	}

	private void setSingleItem(Device parent) {
		this.items = new ArrayList<>();
		this.items.add(createItem(parent));
	}

	private void setItems(Iterable<Device> availableDevices) {
		this.items = new ArrayList<>();
		for (Device d : availableDevices) {
			this.items.add(createItem(d));
		}
	}

	/**
	 * Scans one subnet, writes new devices into the model, then fetches info and resolves topology
	 * when asked. It returns false on cancel, scan failure or a nested result of 3, and true
	 * otherwise.
	 */
	private boolean scanSubnet(PlaceableNode startNode, boolean recurse) {
		PlaceableNode subnetRoot = model.findDeviceRoot(startNode);
		this.currSubnetRoot = subnetRoot;

		currNew = new ArrayList<>();
		currFailed = new ArrayList<>();

		synchronized (progrDataLock) {
			allSubnetRootsTraversed.add(currSubnetRoot.id);
		}

		// The start node is already covered by the start message, so only other subnets get a new
		// status message.
		if (subnetRoot.id != fromTopologyNodeId) {
			updateTaskStatus(2, new TaskMessage("discovering_message", nameForStarter(subnetRoot)));
		}

		if (scan) {
			List<Device> devices = discoverDevices(subnetRoot);
			if (devices != null) {
				for (Device d : devices) {
					this.discMacs.add(d.getMac());
				}
			} else {
				// A null result at the start node fails the task; a null result for a child subnet
				// counts as an empty list.
				if (this.model.getNodeById(this.fromTopologyNodeId) == subnetRoot) {
					TaskMessage msg = new TaskMessage("host_connection_error", ((Device) subnetRoot).getDomainOrIp());
					finishTask(5, msg);
					return false;
				} else {
					devices = new ArrayList<Device>();
				}
				// no devices from this subnet
			}
			// Publishes what the scan collected right away, merging its ids into the result lists
			// before the devices are written to the model.
			flushProgressEvent();

			Set<Integer> failed = new HashSet<Integer>();
			if (processDiscoveredDevices(subnetRoot, devices, failed) == false) {
				return false;
			}
		}

		if (cancelRequested) {
			return false;
		}

		// Nothing more is done for this subnet unless topology or monitoring needs device info.
		if (!resolveTopology && !monitorDiscoveredDevices) {
			return true;
		}

		List<Device> all = model.findDevices(subnetRoot);

		try {
			DeviceTaskBase<DiscoveryTaskItem> runner = getSshOperationRunner();
			try {
				Set<String> localMacs = NetUtils.getServerMacs();
				setItems(all);
				// A synchronized set because fetchExtInfo adds to it from the batch callbacks.
				Set<Integer> links = Collections.synchronizedSet(new HashSet<>());

				updateTaskStatus(2,
						new TaskMessage("fetching_network_information_message", nameForStarter(subnetRoot)));
				runner.addListener(failToConnectLsn);
				runner.runBatch(this.items, (itm) -> {
					fetchExtInfo(itm.getElement(), subnetRoot, localMacs, links);
				});
				if (result == 3) {
					return false;
				}
				if (!resolveTopology) {
					return true;
				}
				updateTaskStatus(2, resolveTopologyTask.getStartMessage());
				resolveTopologyTask.removeItems(links);
				resolveTopologyTask.resolveTopology(subnetRoot, all, items, links);
				// A cancel or result 3 of the nested task finishes this task with its cancel
				// message, and 5 finishes it with its error message; recursion below still
				// follows.
				if (this.resolveTopologyTask.isCancelRequested()
						|| this.resolveTopologyTask.getResult() == 3) {
					this.finishTask(3, this.resolveTopologyTask.getCancelMessage());
				} else if (this.resolveTopologyTask.getResult() == 5) {
					this.finishTask(5, this.resolveTopologyTask.getErrorMessage());
				}
			} finally {
				// The listener is removed and items dropped even if the batch throws.
				runner.removeListener(failToConnectLsn);
				items = null;
			}
			// Only the top call recurses: fetchAllDeviceInfo passes false, so the depth is one
			// level.
			if (recurse) {
				return fetchAllDeviceInfo(subnetRoot);
			} else {
				return true;
			}

		} finally {
			// Every subtree device still carrying an operation gets an update, all batched into
			// one message and sent even when an earlier step threw.
			CompositeNode irq = new CompositeNode();
			for (Device d : all) {
				if (d.getOperation() != null) {
					irq.addChild(new ItemUpdate(d.id).clearName());
				}
			}
			if (irq.hasChildren()) {
				this.model.sendUpdate(irq);
			}
		}

	}

	/**
	 * Scans each device returned by collectDevices as its own subnet root; each scanSubnet result
	 * is ignored, and only a cancel stops the loop.
	 */
	private boolean fetchAllDeviceInfo(PlaceableNode node) {
		PlaceableNode rootNode = node;
		List<Device> devs = model.collectDevices(rootNode);

		for (Device subdevice : devs) {
			scanSubnet(subdevice, false);
			if (cancelRequested) {
				return false;
			}
		}
		return true;
	}

	@Override
	protected void executeTaskOperation() {
		/* not used */
	}

	@Override
	public void execute() {
		// Each run resets the result state, so results of a previous run of the same task are
		// discarded.
		try {
			devicesWithFailedExtInfo = null;
			wasCanceledDuringScan = false;
			newDevMacs = new HashSet<>();
			allSubnetRootsTraversed = new ArrayList<>();
			allNew = new ArrayList<>();
			allNotFound = new ArrayList<>();
			allFailed = new ArrayList<>();
			allFound = new ArrayList<>();
			allSubnetRootsTraversed = new ArrayList<>();
			newlyFoundDevIds = new HashSet<>();
			foundDevices = Collections.synchronizedMap(new HashMap<>());
			numScanned = 0;

			// This must come before scanSubnet because it creates the lock and the pending event
			// used there.
			initProgressTracking();

			dbg("running discovery... fromTopologyNodeId " + fromTopologyNodeId + " recursive " + descendSubnets);

			discMacs = new HashSet<>();

			try {
				PlaceableNode node = (PlaceableNode) model.getNodeById(fromTopologyNodeId);
				scanSubnet(node, this.descendSubnets);
				// Runs even when scanSubnet returned false, so partial results still get a
				// not-found list.
				markNotFound();

				if (isFailedOrCanceled()) {
					return;
				}

				if (cancelRequested) {
					String msgName;
					if (wasCanceledDuringScan) {
						msgName = "discovery_canceled_message";
					} else {
						msgName = "topology_resolution_canceled_message";
					}
					finishTask(3, new TaskMessage(msgName));
					return;
				}

				if (this.currentRelayDiscoveryDevice != null && this.currentRelayDiscoveryDevice.hasOperation()) {
					model.sendUpdate(new ItemUpdate(this.currentRelayDiscoveryDevice.id).clearName());

				}
				this.currentRelayDiscoveryDevice = null;
				// The counts are the distinct MACs seen and the new MACs added.
				this.finishTask(1, new TaskMessage("discovered_devices_message", discMacs.size(),
						newDevMacs.size()));
			} catch (Exception e) {
				error("Task execution failed", e);
				finishTask(5, new TaskMessage("internal_system_error"));
			}
		} finally {
			// Setting currProgrEvt to null turns late collector callbacks into no-ops and stops
			// flushProgressEvent from publishing.
			discMacs = null;
			newDevMacs = null;
			currProgrEvt = null;
			devicesWithFailedExtInfo = null;
		}
	}

	/**
	 * Reports devices under every traversed root that were neither found, new nor newly assigned,
	 * skipping ids gone from the model and devices whose hasAddedBy is true. For example, roots
	 * holding ids {5,6,7} with allFound {5} and allNew {6} yield [7].
	 */
	private void markNotFound() {
		synchronized (progrDataLock) {
			if (allFound == null) {
				allNotFound = new ArrayList<>();
			} else {
				Collection<Integer> allUnfound = new HashSet<>();
				for (int id : allSubnetRootsTraversed) {
					PlaceableNode node = (PlaceableNode) this.model.getNodeById(id);
					for (Device d : this.model.findDevices(node)) {
						allUnfound.add(d.id);
					}
				}
				/* remove all */
				for (Integer id : allFound) {
					allUnfound.remove(id);
				}
				for (Integer id : allNew) {
					allUnfound.remove(id);
				}
				for (Integer id : newlyFoundDevIds) {
					allUnfound.remove(id);
				}
				for (Integer id : allUnfound) {
					Device d = (Device) this.model.getNodeById(id);
					if (d == null) {
						continue;
					}
					if (d.hasAddedBy() == true) {
						continue;
					}
					allNotFound.add(id);
				}
			}
		}
	}

	@Override
	public void saveAsBinary(BinaryCodec w) {
		super.saveAsBinary(w);
		w.writeInt(this.fromTopologyNodeId, 40);
		w.writeValue(this.discDevIds, 41);
		w.writeBoolean(this.resolveTopology, 42);
		w.writeBoolean(this.descendSubnets, 43);
		w.writeList(this.allNew, 44);
		w.writeList(this.allNotFound, 45);
		w.writeList(this.allFailed, 46);
		w.writeList(this.allSubnetRootsTraversed, 47);
		w.writeList(this.currNew, 48);
		w.writeList(this.currFailed, 49);
		w.writeList(this.allFound, 51);

		w.writeBoolean(this.scan, 52);
		w.writeInt(this.scanType, 53);
		w.writeString(this.ipRanges, 54);
		w.writeInt(this.numToScan, 55);
		w.writeInt(this.numScanned, 56);

		w.writeBoolean(this.monitorDiscoveredDevices, 57);
	}

	@Override
	public void loadFromBinary(BinaryCodec r) {
		super.loadFromBinary(r);
		this.fromTopologyNodeId = r.readInt(40);
		this.discDevIds = (List<Integer>) r.readValue(41);
		this.resolveTopology = r.readBoolean(42);
		this.descendSubnets = r.readBoolean(43);
		this.allNew = r.readList(44);
		this.allNotFound = r.readList(45);
		this.allFailed = r.readList(46);
		this.allSubnetRootsTraversed = r.readList(47);
		this.currNew = r.readList(48);
		this.currFailed = r.readList(49);
		this.allFound = r.readList(51);

		this.scan = r.readBoolean(52);
		this.scanType = r.readInt(53);
		this.ipRanges = r.readString(54);
		this.numToScan = r.readInt(55);
		this.numScanned = r.readInt(56);

		this.monitorDiscoveredDevices = r.readBoolean(57);
	}

	@Override
	public String getShortName() {
		return "Discovery";
	}

	@Override
	public String computeTaskName() {
		return "Discover Devices";
	}

	public int getFromTopologyNodeId() {
		return fromTopologyNodeId;
	}

	public void setFromTopologyNodeId(int fromTopologyNodeId) {
		this.fromTopologyNodeId = fromTopologyNodeId;
	}

	public boolean isDescendSubnets() {
		return descendSubnets;
	}

	public void setDescendSubnets(boolean descendSubnets) {
		this.descendSubnets = descendSubnets;
	}

	public boolean isResolveTopology() {
		return resolveTopology;
	}

	public void setResolveTopology(boolean resolveTopology) {
		this.resolveTopology = resolveTopology;
	}

	public List<Integer> getAllNew() {
		return allNew;
	}

	public List<Integer> getAllNotFound() {
		return allNotFound;
	}

	public List<Integer> getAllFailed() {
		return allFailed;
	}

	public List<Integer> getAllFound() {
		return allFound;
	}

	public boolean usesIpRange() {
		return scanType == SCAN_TYPE_UDP_IP_RANGE || scanType == SCAN_TYPE_TCP_IP_RANGE;
	}

	public boolean isTcpScan() {
		return scanType == SCAN_TYPE_TCP_IP_RANGE;
	}

	public boolean isUdpScan() {
		return scanType == SCAN_TYPE_UDP_IP_RANGE;
	}

	public boolean isScan() {
		return scan;
	}

	public void setScan(boolean scan) {
		this.scan = scan;
	}

	public int getScanType() {
		return scanType;
	}

	public void setScanType(int scanType) {
		this.scanType = scanType;
	}

	public String getIpRanges() {
		return ipRanges;
	}

	public void setIpRanges(String ipRanges) {
		this.ipRanges = ipRanges;
	}

	public void setNumToScan(int numToScan) {
		this.numToScan = numToScan;
	}

	public boolean isMonitorDiscoveredDevices() {
		return monitorDiscoveredDevices;
	}

	public void setMonitorDiscoveredDevices(boolean monitorDiscoveredDevices) {
		this.monitorDiscoveredDevices = monitorDiscoveredDevices;
	}

	/**
	 * Sets or clears only bit 65536, leaving the other flag bits unchanged.
	 */
	public void setMonitorFlag(boolean flag) {
		if (flag)
			flags = flags | FLAG_MONITOR_ALL_DEVICES;
		else
			flags = flags & ~FLAG_MONITOR_ALL_DEVICES;
	}

	private boolean hasMonitorFlag() {
		return (flags & FLAG_MONITOR_ALL_DEVICES) != 0;
	}

	@Override
	public <C> void accept(ModelVisitor<C> visitor, C o) {
		visitor.visit(this, o);
	}

	@Override
	public boolean canBeScheduled() {
		return true;
	}

	@Override
	public boolean canBeExecutedByAutomationRule() {
		return false;
	}

	public boolean isFlag4Set() {
		// Tests bit value 4 of the inherited flags.
		return (flags & 4) != 0;
	}

	@Override
	public LocalizedMessage getStartMessage() {
		return buildStartMessage();
	}
}
