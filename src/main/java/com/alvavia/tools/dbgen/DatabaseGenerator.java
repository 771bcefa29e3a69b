/*
 * Fills a server's database with a synthetic network described in a YAML configuration. start
 * loads the configuration, walks the tree of node descriptions, turns each into a hardware node
 * under the server's topology root, and then generates statistics for the server's devices. Values
 * a description leaves out come from generators on its parent or on nearer ancestors. A parent's
 * ipGenerator also spawns extra radios until its addresses run out. While radios are created,
 * board data and regulatory domain entries from sample files collect in two in-memory stores,
 * which start writes to the server's database only after the whole tree has been processed.
 */
package com.alvavia.tools.dbgen;

import com.alvavia.ac.backend.AirServerLauncher;
import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.HardwareItem;
import com.alvavia.ac.model.nodes.ServerSettings;
import com.alvavia.ac.model.nodes.ThirdpartyDevice;
import com.alvavia.ac.model.nodes.TopologyRoot;
import com.alvavia.ac.topology.Interface;
import com.alvavia.lib.glwidgets.EarthPoint;
import com.alvavia.lib.tree.Node;
import com.alvavia.tools.dbgen.generator.IpGenerator;
import com.alvavia.tools.dbgen.generator.LocationGenerator;
import com.alvavia.tools.dbgen.generator.MacGenerator;
import com.alvavia.tools.dbgen.generator.StatusGenerator;
import com.alvavia.tools.dbgen.generator.StringGenerator;
import com.alvavia.tools.dbgen.generator.statistics.StatisticsGenerator;
import com.alvavia.tools.dbgen.generator.statistics.StatisticsGeneratorSettings;
import com.alvavia.tools.dbgen.model.DatabaseSettings;
import com.alvavia.tools.dbgen.model.DeviceInfo;
import com.alvavia.tools.dbgen.model.Location;
import com.alvavia.tools.dbgen.model.NodeDescription;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.Constructor;

import unnamed.AbstractServerState;
import unnamed.AirControlServer;
import unnamed.AirMaxDeviceTypes;
import unnamed.BoardConfigUtils;
import unnamed.ByteEntryStore;
import unnamed.ByteUtil;
import unnamed.Endpoints;
import unnamed.Loggers;
import unnamed.NetUtils;
import unnamed.PlatformInfo;
import unnamed.ProductCatalog;
import unnamed.RegDomainCache;
import unnamed.RegdomainChannelEntry;
import unnamed.RegulatoryDomainAccess;
import unnamed.TimeUtil;
import unnamed.WirelessSettings;

public class DatabaseGenerator {

	/**
	 * Counter behind device subscription ids; each created device increments it before use, so ids
	 * run 1, 2, 3 and so on across one generator instance.
	 */
	private int subscriptionId = 0;

	private Configuration configuration;

	/**
	 * Null unless the configuration names a sample directory; radios get board info, regdomain
	 * entries and configuration backups only when it is set.
	 */
	private SampleProvider sampleProvider;

	/**
	 * Collects regulatory domain entries per device during generation; start merges them into the
	 * stored set once, after the tree is built.
	 */
	private RegDomainCache regdomainsDb = new RegDomainCache();

	/**
	 * Collects filtered board data keyed by its CRC32 as decimal text; start writes all entries in
	 * one call at the end.
	 */
	private ByteEntryStore boardInfosDb = new ByteEntryStore();

	/**
	 * Reads the configuration file itself, so it does not depend on an earlier loadConfiguration
	 * call. The two stores are persisted after generateModels returns even if generation stopped
	 * early, because generateModels logs its exceptions instead of throwing them.
	 */
	public void start(String configurationPath, AirControlServer server) throws FileNotFoundException {
		loadConfiguration(configurationPath);

		if (configuration.getSampleDirectoryPath() != null)
			sampleProvider = new SampleProvider(configuration.getSampleDirectoryPath());

		generateModels(server, configuration);

		if (regdomainsDb != null && regdomainsDb.isDirty()) {
			// New entries are merged into the cache loaded from the database, and that merged
			// cache is saved back, rather than the generated cache being saved on its own.
			RegulatoryDomainAccess regdomainStore = server.getDatabase().getProbes();
			RegDomainCache stored = regdomainStore.load();
			stored.mergeFrom(regdomainsDb, null);
			regdomainStore.save(stored);
			regdomainsDb.clearDirty();
		}

		if (boardInfosDb != null && boardInfosDb.isModified()) {
			server.getDatabase().getLogs().setAll(boardInfosDb.getEntries());
			boardInfosDb.clearModified();
		}
	}

	public void loadConfiguration(String configurationPath) throws FileNotFoundException {
		debug("Loading configuration from " + configurationPath);
		Constructor cotr = new Constructor(Configuration.class);
		Yaml yaml = new Yaml(cotr);
		// SnakeYAML maps the whole document onto a Configuration bean; a missing file raises
		// FileNotFoundException before any parsing starts.
		configuration = (Configuration) yaml.load(new FileInputStream(configurationPath));
	}

	/**
	 * Any exception, including those createNode throws for a missing generator or an unknown
	 * product, is logged and not rethrown, and the nodes created up to that point stay in the
	 * server.
	 */
	private void generateModels(AirControlServer server, Configuration configuration) {
		NodeDescription nd = configuration.getRoot();

		// Without children nothing is generated at all, not even the root position or the
		// statistics.
		if (nd.getChildren() == null || nd.getChildren().size() <= 0)
			return;

		try {

			TopologyRoot trwd = server.getTopologyRoot();
			// A location generator on the root places the topology root itself at the generator's
			// lat/lon, marked as user-defined; the root's children still draw random positions
			// from the same generator through getLocationGenerator.
			if (nd.getLocationGenerator() != null) {
				LocationGenerator lg = nd.getLocationGenerator();
				trwd.setEarthPos(new EarthPoint(lg.getLat(), lg.getLon()));
				trwd.setGpsUserDefined(true);
				server.updateNode(trwd);
			}

			// Explicit children are created first, each with its whole subtree, and only then does
			// the root's ipGenerator fill in further radios, so explicit children without a fixed
			// IP take the first addresses.
			for (NodeDescription childNd : nd.getChildren()) {
				createNode(childNd, server.getTopologyRoot(), nd, server);
			}

			generateChildNodes(nd, server.getTopologyRoot(), server);

			Collection<Device> devices = server.getDevices();
			StatisticsGeneratorSettings statisticsGeneratorSettings = configuration.getStatisticsGeneratorSettings();

			// Statistics are generated only after every node exists, over the span between the
			// parsed from and till values of the settings.
			StatisticsGenerator statisticsGeneratingService = new StatisticsGenerator(
					statisticsGeneratorSettings.parseValue(statisticsGeneratorSettings.getFrom()),
					statisticsGeneratorSettings.parseValue(statisticsGeneratorSettings.getTill()));
			statisticsGeneratingService.generate(devices, server);

		} catch (Exception e) {
			error("Error generating models. ", e);
		}

	}

	/**
	 * The search starts at the parent, never at the node's own description, and climbs until a
	 * generator is set or the root is reached; it returns null when no ancestor has one. The four
	 * lookups below follow the same pattern, while status and IP generators are read from the
	 * immediate parent only.
	 */
	private MacGenerator getMacGenerator(NodeDescription nd) {
		NodeDescription curr = nd.getParent();

		while (curr.getMacGenerator() == null && curr.getParent() != null) {
			curr = curr.getParent();
		}

		return curr.getMacGenerator();
	}

	private StringGenerator getNameGenerator(NodeDescription nd) {
		NodeDescription curr = nd.getParent();

		while (curr.getNameGenerator() == null && curr.getParent() != null) {
			curr = curr.getParent();
		}

		return curr.getNameGenerator();
	}

	private StringGenerator getEssidGenerator(NodeDescription nd) {
		NodeDescription curr = nd.getParent();

		while (curr.getEssidGenerator() == null && curr.getParent() != null) {
			curr = curr.getParent();
		}

		return curr.getEssidGenerator();
	}

	private LocationGenerator getLocationGenerator(NodeDescription nd) {
		NodeDescription curr = nd.getParent();

		while (curr.getLocationGenerator() == null && curr.getParent() != null) {
			curr = curr.getParent();
		}

		return curr.getLocationGenerator();
	}

	private StringGenerator getProductGenerator(NodeDescription nd) {
		NodeDescription curr = nd.getParent();

		while (curr.getProductGenerator() == null && curr.getParent() != null) {
			curr = curr.getParent();
		}

		return curr.getProductGenerator();
	}

	/**
	 * Builds one hardware node from a description, adds it to the server, then recurses into
	 * explicit children and afterwards into radios spawned by this description's ipGenerator. Each
	 * missing value falls back to a generator and throws a RuntimeException when none is found, so
	 * parent has to be set before any lookup.
	 */
	private void createNode(NodeDescription nd, Node node, NodeDescription parent, AirControlServer server) {
		HardwareItem hi;
		nd.setParent(parent);

		// Only router and radio are accepted; the descriptions made by generateChildNodes are
		// always radios.
		switch (nd.getType()) {
		case "router":
			hi = new ThirdpartyDevice();
			hi.setType(0);
			break;
		case "radio":
			hi = new Device();
			hi.setType(2);
			break;
		default:
			throw new RuntimeException("Unknown node type " + nd.getType());
		}

		hi.setParent(node);

		if (nd.getType().equals("radio")) {

			StringGenerator productGenerator = getProductGenerator(nd);
			String productName;
			// An explicit product wins; otherwise the nearest ancestor's product generator
			// supplies one. The name must be a platform id in the product catalog, which then
			// gives the product name and category stored on the node.
			if (nd.getProduct() != null) {
				productName = nd.getProduct();
			} else if (productGenerator != null)
				productName = productGenerator.getNextString();
			else
				throw new RuntimeException("productGenerator must be specified for parent node if product is undefined");

			PlatformInfo platform = ProductCatalog.getInstance().getPlatformById(productName);

			if (platform != null) {
				hi.setProduct(platform.getPrimaryName());
				hi.setPlatform(productName);
				hi.setProductCategory(platform.getDescription());
			} else
				throw new RuntimeException("Product name " + productName + " not found in airControl product catalog");

		}

		// Status precedence: a parent declared offline forces status 3 on every child and ignores
		// the child's own status; otherwise the child's status string is used, then the parent's
		// status generator, then 2.
		String declaredStatus = nd.getParent().getStatus();

		if (declaredStatus != null && declaredStatus.equals("offline")) {
			hi.setStatus(3);
		} else
		{
			if (nd.getStatus() != null)
				hi.setStatus(StatusGenerator.getStatus(nd.getStatus()));
			else {

				StatusGenerator statusGenerator = nd.getParent().getStatusGenerator();
				if (statusGenerator != null) {
					hi.setStatus(statusGenerator.getIntStatus());
				} else {
					hi.setStatus(2);
				}
			}
		}

		if (nd.getIp() != null) {
			hi.setIp(nd.getIp());
		} else {
			// Each call consumes an address from the parent's generator, which leaves fewer for
			// generateChildNodes to spawn radios from later.
			IpGenerator ig = nd.getParent().getIpGenerator();
			if (ig != null)
				hi.setIp(ig.getNextAddress());
			else
				throw new RuntimeException("ipGenerator must be specified for parent node if IP address is undefined");
		}

		if (nd.getMac() != null) {
			hi.setMac(nd.getMac());
		} else {
			MacGenerator mg = getMacGenerator(nd);
			if (mg != null)
				hi.setMac(mg.getNextMac());
			else
				throw new RuntimeException("macGenerator must be specified if mac address is undefined");
		}

		if (nd.getName() != null) {
			hi.setHostname(nd.getName());

		} else {
			StringGenerator mg = getNameGenerator(nd);
			if (mg != null)
				hi.setHostname(mg.getString());
			else
				throw new RuntimeException("nameGenerator must be specified if name is undefined");
		}

		StringGenerator mg = getEssidGenerator(nd);
		if (nd.getEssid() != null) {
			hi.setEssid(nd.getEssid());
		} else {
			if (mg != null)
				hi.setEssid(mg.getString());
			else
				throw new RuntimeException("essidGenerator must be specified if essid is undefined");
		}

		// An explicit location wins even when it is unplaced, in which case the node gets no
		// position and the generator is not consulted. A generator marked unplaced, or a random
		// location that comes back unplaced, also leaves the node without a position.
		LocationGenerator lg = getLocationGenerator(nd);
		if (nd.getLocation() != null) {
			if (!nd.getLocation().isUnplaced()) {
				EarthPoint point = new EarthPoint();
				point.lat = nd.getLocation().getLat();
				point.lon = nd.getLocation().getLon();

				hi.setEarthPos(point);
				hi.setGpsDeviceDefined(nd.getLocation().isGps());
				hi.setGpsUserDefined(nd.getLocation().isCustom());
			}
		}
		else if (lg != null && !lg.isUnplaced()) {
			Location loc = lg.getRandomLocation();
			if (!loc.isUnplaced()) {
				EarthPoint earthPoint = new EarthPoint();
				earthPoint.lat = loc.getLat();
				earthPoint.lon = loc.getLon();
				hi.setEarthPos(earthPoint);
				hi.setGpsDeviceDefined(loc.isGps());
				hi.setGpsUserDefined(loc.isCustom());
			}
		}

		if (hi instanceof Device) {

			Device device = (Device) hi;
			device.setWmode(nd.getWmode().equals("ap") ? 3 : 2);

			// Without an explicit firmware, the version string depends on how AirMaxDeviceTypes
			// classifies the platform.
			if (nd.getFirmware() == null) {
				if (AirMaxDeviceTypes.getInstance().isAirMaxAC(device.getPlatform()))
					device.setFirmwareVersion("XC.qca955x.v8.3.34573.170614.1550");
				else
					device.setFirmwareVersion("XW.ar934x.v6.0.4.30805.170505.1510");
			} else
				device.setFirmwareVersion(nd.getFirmware());
			device.setRouter(false);
			device.setIpMaskingChecked(true);
			device.setIpNotMasked(true);
			device.setLockedTopologyPosition(true);
			device.setConnectsDirectly(true);
			if (device.isNotAccessPoint()) {
				device.setHeartbeatInterval(30);
			} else {
				device.setHeartbeatInterval(15);
			}
			// Incremented before it is set, so the first device gets subscription id 1.
			subscriptionId++;
			device.setSubscriptionId(subscriptionId);
			ProductCatalog.getInstance().getRegistryFor(device.getPlatform()).updateDevice(device);

			device.buildMonitoredValues();
			device.setVisibleMacs(new ArrayList<>());
			device.setInterfaces(new ArrayList<Interface>());

			device.getInterfaces().add(new Interface("ath0"));
			device.getInterfaces().add(new Interface("eth0"));

			Node top = server.getTopologyRoot();
			// Every device records the topology root's id as its original subnet root, whatever
			// its actual parent is.
			device.setOrigSubnetRootId(top.id);

			device.setSshPort(nd.getSshPort());
			device.setWebUiPort(nd.getWebUiPort());
			device.setUseHttps(nd.isUseHttps());

			device.setUpstreamIface(nd.getUpstreamIface());
			device.setTotalMemory(nd.getTotalMemory());
			// A missing uplink type or the value wireless sets a wireless uplink; any other value
			// sets an ethernet uplink.
			if (nd.getUplinkType() == null || nd.getUplinkType().equals("wireless")) {
				device.setWirelessUplink(true);
			} else {
				device.setEthernetUplink(true);
			}

			ServerSettings serverSettings = server.getServerSettings();
			String url;
			// A global server address and port in the server settings take precedence; the
			// configuration's serverAddress is used only without one, and then together with the
			// server's local port.
			if (serverSettings.hasGlobalServerIp()) {
				url = Endpoints.buildReportUrl(serverSettings.getGlobalServerIp(), serverSettings.getGlobalServerPort());
			} else if (configuration.getServerAddress() != null) {
				url = Endpoints.buildReportUrl(configuration.getServerAddress(), serverSettings.getServerPort());
			} else {

				throw new RuntimeException("Can not determine server address!");
			}
			device.setUsedServerUrl(url);
		}

		hi.setCustomTag(nd.getCustomTag());
		hi.setDescription(nd.getDescription());
		// The node is added before sample data is attached, so the backups and the updateNode
		// below refer to a device that is already in the server.
		server.addChild(hi, -1);

		if (hi instanceof Device) {
			Device device = (Device) hi;
			if (nd.getType().equals("radio")) {

				// Board info, regdomain entries and backups are produced only for radios whose
				// platform has a board.inc sample; without one the device keeps only the fields
				// set above.
				if (sampleProvider != null && sampleProvider.hasSampleForPlatform(device.getPlatform())) {

					Map<String, String> boardInfoMap = new HashMap<>();

					// boardInfoMap stays empty unless board info is generated, and with an empty
					// map the backups below fall back to BoardConfigUtils.IEEE_11NA.
					if (configuration.isGenerateBoardInfo()) {

						byte[] boardInfo = sampleProvider.getBoardInfo(hi.getPlatform());
						Map<String, String> rawBoardValues = BoardConfigUtils.parseKeyValues(boardInfo);
						boardInfoMap = BoardConfigUtils.parseBoardValues(rawBoardValues);

						// The entry key is the CRC32 of the filtered data, so devices whose
						// filtered board data is identical share one id and one stored entry.
						byte[] boardDataInc = DatabaseGenerator.getFilteredProps(boardInfo);
						int crc32 = ByteUtil.crc32(boardDataInc);
						String boardDataId = ByteUtil.crc32(boardDataInc) + "";
						hi.setReservedField2(boardDataId);
						device.setDeclaredBoardIncCrc(crc32);
						boardInfosDb.putEntry(boardDataId, boardDataInc);

					}

					if (configuration.isGenerateBoardRegdomain()) {
						List<RegdomainChannelEntry> regdomainEntries = sampleProvider.getRegdomainEntries(hi.getPlatform(),
								nd.getCountryCode());
						Map<String, List<RegdomainChannelEntry>> regdomainChannelsDBEntry = new HashMap<>();
						// Entries are keyed by the country code written as decimal text.
						regdomainChannelsDBEntry.put(nd.getCountryCode() + "", regdomainEntries);
						regdomainsDb.addRegDomains(device, regdomainChannelsDBEntry);
					}

					// Between zero and nine older backups are made. Example: with settingsCount 3
					// the backups fall at now minus 3, 2 and 1 days and the final one below at
					// now; the first uses index 1 and every later one index 2. With 0 the loop is
					// skipped and the final backup gets index 1 at the current time.
					Random random = new Random();
					int settingsCount = random.nextInt(10);
					int oneDay = 60 * 60 * 24;
					int backupTime = TimeUtil.nowSeconds() - settingsCount * oneDay;
					int backupsIndex = 1;

					// a random number of older configuration backups, one per day
					for (int i = 0; i < settingsCount; i++) {

						DeviceConfigurationTemplate deviceConfigurationTemplate = new DeviceConfigurationTemplate(
								configuration.getCfgTemplateDirectoryPath());

						int settingsOffset = i;
						// Each older backup raises AMPDU frames by i+1 above the template default,
						// so 32 becomes 33, 34 and so on and successive configurations differ; the
						// final configuration keeps the default.
						deviceConfigurationTemplate.setRadioAmpduFrames(
								deviceConfigurationTemplate.getRadioAmpduFrames() + settingsOffset + 1);

						String ieeeMode = BoardConfigUtils.IEEE_11NA;
						// When the board's $radio1_ieee_modes value is present it is parsed as an
						// integer and replaces the default mode; a non-numeric value throws
						// NumberFormatException.
						if (boardInfoMap.containsKey("$radio1_ieee_modes"))
							ieeeMode = WirelessSettings
									.ieeeModesToString(Integer.valueOf(boardInfoMap.get("$radio1_ieee_modes")));

						deviceConfigurationTemplate.setIeeeMode(BoardConfigUtils.buildIeeeModeConfigValue(null, null, ieeeMode,
								deviceConfigurationTemplate.getChannelWidth(), 0));

						byte[] cfg = deviceConfigurationTemplate.getConfiguration(device, nd.getCountryCode());
						int crc = NetUtils.crc32(cfg);
						// The declared CRC is overwritten on every backup, so the value left at
						// the end is the CRC of the final configuration.
						device.setDeclaredConfigBackupCRC(crc);
						server.backupConfiguration(device, backupsIndex, backupTime, cfg, crc);
						if (backupsIndex == 1)
							backupsIndex = 2;

						backupTime += oneDay;
					}

					DeviceConfigurationTemplate deviceConfigurationTemplate = new DeviceConfigurationTemplate(
							configuration.getCfgTemplateDirectoryPath());

					byte[] cfg;
					// A blank cfgTemplate selects the default file derived from product category
					// and access-point or station role; otherwise the named file in the template
					// directory is used.
					if (BoardConfigUtils.isBlank(nd.getCfgTemplate())) {
						cfg = deviceConfigurationTemplate.getConfiguration(device, nd.getCountryCode());
					} else {
						cfg = deviceConfigurationTemplate.getConfiguration(nd.getCfgTemplate(), device, nd.getCountryCode());
					}

					int crc = NetUtils.crc32(cfg);
					device.setDeclaredConfigBackupCRC(crc);
					server.backupConfiguration(device, backupsIndex, backupTime, cfg, crc);
					server.updateNode(device);
				}
			}
		}

		if (nd.getChildren() != null) {
			for (NodeDescription childNd : nd.getChildren()) {
				createNode(childNd, hi, nd, server);
			}
		}

		generateChildNodes(nd, hi, server);

	}

	// strips a trailing ';' and surrounding quotes from values and drops the hardware address entries
	private static byte[] getFilteredProps(byte[] boardDataInc) {
		// Example: the raw value "abc"; first loses the semicolon, then the quotes, and is stored
		// as abc. Because the hardware address keys are left out before serialising, boards that
		// differ only in those keys can produce the same CRC and the same entry.
		Map<String, String> newProps = new HashMap<>();
		Map<String, String> oldProps = BoardConfigUtils.parseKeyValues(boardDataInc);

		for (String key : oldProps.keySet()) {
			String value = oldProps.get(key);

			if (value.endsWith(";"))
				value = value.substring(0, value.length() - 1);

			if (value.startsWith("\"") && value.endsWith("\""))
				value = value.substring(1, value.length() - 1);

			if (!key.equals("$board_hwaddr") && !key.equals("board.hwaddr"))
				newProps.put(key, value);

		}
		return BoardConfigUtils.serializeMap(newProps);
	}

	/**
	 * Creates one radio for each address the description's ipGenerator has left, fixing only the
	 * IP, so every other value comes from generators on nd and its ancestors. The loop ends when
	 * getAvailableAddressCount reaches zero, which depends on each getNextAddress call consuming
	 * an address.
	 */
	private void generateChildNodes(NodeDescription nd, Node currentNode, AirControlServer server) {
		IpGenerator ig = nd.getIpGenerator();
		if (ig != null) {

			while (ig.getAvailableAddressCount() > 0) {
				String ip = ig.getNextAddress();
				NodeDescription childNd = new NodeDescription();
				childNd.setIp(ip);
				childNd.setType("radio");
				createNode(childNd, currentNode, nd, server);

			}
		}
	}

	/**
	 * Writes the IP, hostname, MAC, essid and wmode of every device as a YAML list to path,
	 * replacing any existing file. wmode 3 is written as ap and any other value as sta, mirroring
	 * createNode. Failures are logged rather than thrown.
	 */
	public static void dumpDeviceListToFile(String path, AbstractServerState serverState) {
		Collection<Device> devices = serverState.getDevices();
		List<DeviceInfo> deviceInfos = new ArrayList<>();
		for (Device device : devices) {
			DeviceInfo info = new DeviceInfo();
			info.setIp(device.getIp());
			info.setName(device.getHostname());
			info.setMac(device.getMac());
			info.setEssid(device.getEssid());
			info.setWmode(device.getWmode() == 3 ? "ap" : "sta");
			deviceInfos.add(info);
		}

		String output = new Yaml().dump(deviceInfos);
		FileOutputStream fos = null;
		try {
			File f = new File(path);
			fos = new FileOutputStream(f);
			if (!f.exists())
				f.createNewFile();
			fos.write(output.getBytes());
			fos.flush();
			fos.close();
		} catch (Exception e) {
			error("Error creating file " + path, e);
		} finally {
			try {
				if (fos != null)
					fos.close();
			} catch (Exception e) {
				error("Error closing file handle ", e);
			}
		}
	}

	/**
	 * Usage: DatabaseGenerator CONFIGURATION.yml [DEVICE-LIST.yml]. Starts the server as usual from
	 * ac_server.properties in the working directory (the configuration's databaseSettings stand in
	 * for database values the file does not give), generates the described network and its
	 * statistics into the server's database, writes the device list when a second path is given,
	 * and stops the server.
	 */
	public static void main(String[] args) throws FileNotFoundException {
		// Exits with status 2 when no configuration path is given.
		if (args.length < 1) {
			System.err.println("Usage: DatabaseGenerator CONFIGURATION.yml [DEVICE-LIST.yml]");
			System.exit(2);
		}
		DatabaseGenerator generator = new DatabaseGenerator();
		generator.loadConfiguration(args[0]);
		// The configuration is read here only for its databaseSettings, which must be known before
		// the server is created; start reads the file again.
		DatabaseSettings db = generator.getConfiguration().getDatabaseSettings();
		try {
			// The launcher subclass applies those settings to the server it creates and is run
			// with no arguments; the running server is then taken from AirServerLauncher's static
			// accessor.
			new AirServerLauncher() {
				@Override
				protected AirControlServer createServer() {
					AirControlServer server = new AirControlServer();
					if (db != null) {
						server.getServerSettings().setDbUrl(db.getUrl());
						server.getServerSettings().setDbUserName(db.getUserName());
						server.getServerSettings().setDbUserPassword(db.getPassword());
					}
					return server;
				}

				@Override
				protected String getAppName() {
					return "database generator";
				}
			}.run(new String[0]);
			AirControlServer server = AirServerLauncher.getServer();
			generator.start(args[0], server);
			if (args.length > 1)
				dumpDeviceListToFile(args[1], server);
			server.suspend();
		} catch (RuntimeException e) {
			// the server's threads would keep a failed run alive
			error("Database generation failed", e);
			System.exit(1);
		}
		System.exit(0);
	}

	public static void debug(String message) {
		Loggers.serverLog.debug(message);
	}

	public static void error(String message, Exception e) {
		Loggers.serverLog.error(message, e);
	}

	public Configuration getConfiguration() {
		return configuration;
	}
}
