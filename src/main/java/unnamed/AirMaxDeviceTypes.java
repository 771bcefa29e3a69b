/*
 * Builds a catalog of AirOS-based radio, gateway and fiber station platforms. Each entry has a
 * base id, alternate names, a series key, a device type number and one or more entry ids.
 * loadPlatforms fills the inherited platforms collection, and registerWith hands that collection
 * to a ProductCatalog. bindAuthorizer separately records firmware versions per family for each
 * feature. Lookups by platformId decide whether a builder or field registry is returned; unknown
 * ids get null. One instance lives in AirMaxDeviceTypesHolder: getInstance creates it lazily and
 * reset drops it.
 */
package unnamed;

import com.alvavia.ac.model.FirmwareVersion;
import com.alvavia.ac.model.nodes.Device;

/**
 * Entries are typed as AirOsEntry, but addSimpleEntry also puts AirGatewayEntry objects into the
 * same collection.
 */
public class AirMaxDeviceTypes extends PlatformCatalog<AirOsEntry> implements ProductPlatform<Device> {

	/**
	 * Family key under which bindAuthorizer registers AirOS firmware versions; it is
	 * package-private, unlike the FST key.
	 */
	static final String airOsFamily = "AirOS";
	static final String airGatewayFamily = "AirGateway";
	/**
	 * isFiberStation tests the same "FST" text as a literal prefix rather than reading this
	 * constant, so both must change together.
	 */
	private static final String fiberStationFamily = "FST";
	/**
	 * isAirMaxAC compares entry descriptions against this key, but loadPlatforms passes the text
	 * as a literal, so a change here must be repeated there.
	 */
	public static final String airMaxAcKey = "airMaxAC";
	/**
	 * isAirMaxM compares against this key, and loadPlatforms writes "airMaxM" literally for every
	 * M, gateway and fiber station entry.
	 */
	public static final String airMaxMKey = "airMaxM";

	/**
	 * Protected, so that outside the package and its subclasses instances come from getInstance.
	 */
	protected AirMaxDeviceTypes() {
	}

	/**
	 * Synchronized so that concurrent first calls create a single instance. After reset clears the
	 * holder, the next call builds a new one.
	 */
	public static synchronized AirMaxDeviceTypes getInstance() {
		if (AirMaxDeviceTypesHolder.instance == null) {
			AirMaxDeviceTypesHolder.instance = new AirMaxDeviceTypes();
		}
		return AirMaxDeviceTypesHolder.instance;
	}

	@Override
	public void registerWith(ProductCatalog catalog) {
		// Hands over the whole inherited collection in one call, so it carries only what
		// loadPlatforms has added before this runs.
		catalog.addPlatforms(platforms);
	}

	@Override
	public void bindAuthorizer(FeatureRegistry registry) {

		// Each feature block fetches its FirmwareVersionRegistry from the passed registry and adds
		// versions keyed by family string. Wherever AirGateway and FST appear, each gets a single
		// 1.0.0 version.
		FirmwareVersionRegistry configuration = registry.getFeatureState(FeatureType.CONFIGURATION);
		configuration.addVersion(airOsFamily, FirmwareVersion.of(5, 6, 0));
		configuration.addVersion(airOsFamily, FirmwareVersion.of(6, 0, 0));
		configuration.addVersion(airOsFamily, FirmwareVersion.of(7, 1, 4));
		configuration.addVersion(airOsFamily, FirmwareVersion.of(8, 0, 0));
		configuration.addVersion(airGatewayFamily, FirmwareVersion.of(1, 0, 0));
		configuration.addVersion(fiberStationFamily, FirmwareVersion.of(1, 0, 0));

		FirmwareVersionRegistry authenticationToken = registry.getFeatureState(FeatureType.AUTHENTICATION_TOKEN);
		authenticationToken.addVersion(airOsFamily, FirmwareVersion.of(5, 1, 0));
		authenticationToken.addVersion(airOsFamily, FirmwareVersion.of(6, 0, 0));
		authenticationToken.addVersion(airOsFamily, FirmwareVersion.of(7, 1, 4));
		authenticationToken.addVersion(airOsFamily, FirmwareVersion.of(8, 0, 0));
		authenticationToken.addVersion(airGatewayFamily, FirmwareVersion.of(1, 0, 0));
		authenticationToken.addVersion(fiberStationFamily, FirmwareVersion.of(1, 0, 0));

		FirmwareVersionRegistry managing = registry.getFeatureState(FeatureType.MANAGING);
		managing.addVersion(airOsFamily, FirmwareVersion.of(3, 6, 0));
		managing.addVersion(airOsFamily, FirmwareVersion.of(4, 0, 0));
		managing.addVersion(airOsFamily, FirmwareVersion.of(5, 2, 0));
		managing.addVersion(airOsFamily, FirmwareVersion.of(6, 0, 0));
		managing.addVersion(airOsFamily, FirmwareVersion.of(7, 1, 4));
		managing.addVersion(airOsFamily, FirmwareVersion.of(8, 0, 0));
		managing.addVersion(airGatewayFamily, FirmwareVersion.of(1, 0, 0));
		managing.addVersion(fiberStationFamily, FirmwareVersion.of(1, 0, 0));

		// MD5 passwords are registered for AirOS only, with no AirGateway or FST versions.
		FirmwareVersionRegistry md5Password = registry.getFeatureState(FeatureType.MD5_PASSWORD);
		md5Password.addVersion(airOsFamily, FirmwareVersion.of(5, 5, 5));
		md5Password.addVersion(airOsFamily, FirmwareVersion.of(6, 0, 0));
		md5Password.addVersion(airOsFamily, FirmwareVersion.of(7, 0, 0));
		md5Password.addVersion(airOsFamily, FirmwareVersion.of(8, 0, 0));

		// Legacy properties cover only 3.6.0 and 4.0.0, the two oldest AirOS versions listed under
		// MANAGING.
		FirmwareVersionRegistry legacyProperties = registry.getFeatureState(FeatureType.LEGACY_PROPERTIES);
		legacyProperties.addVersion(airOsFamily, FirmwareVersion.of(3, 6, 0));
		legacyProperties.addVersion(airOsFamily, FirmwareVersion.of(4, 0, 0));

		// M series properties cover AirOS 5.2.0 and 6.0.0 plus both non-AirOS families. The AC
		// series block below covers only AirOS 7.1.4 and 8.0.0.
		FirmwareVersionRegistry mSeriesProperties = registry.getFeatureState(FeatureType.M_SERIES_PROPERTIES);
		mSeriesProperties.addVersion(airOsFamily, FirmwareVersion.of(5, 2, 0));
		mSeriesProperties.addVersion(airOsFamily, FirmwareVersion.of(6, 0, 0));
		mSeriesProperties.addVersion(airGatewayFamily, FirmwareVersion.of(1, 0, 0));
		mSeriesProperties.addVersion(fiberStationFamily, FirmwareVersion.of(1, 0, 0));

		FirmwareVersionRegistry acSeriesProperties = registry.getFeatureState(FeatureType.AC_SERIES_PROPERTIES);
		acSeriesProperties.addVersion(airOsFamily, FirmwareVersion.of(7, 1, 4));
		acSeriesProperties.addVersion(airOsFamily, FirmwareVersion.of(8, 0, 0));

		// UNMS support lists 6.1.3 and 8.4.3, and neither version appears in any other feature
		// block here.
		FirmwareVersionRegistry unmsSupport = registry.getFeatureState(FeatureType.UNMS_SUPPORT);
		unmsSupport.addVersion(airOsFamily, FirmwareVersion.of(6, 1, 3));
		unmsSupport.addVersion(airOsFamily, FirmwareVersion.of(8, 4, 3));
	}

	@Override
	public ProductBuilder<Device> createProduct(String platformId) {
		// Each call with a known id gets a fresh ManagedDeviceBuilder. Any id that hasPlatformId
		// rejects gives null, so callers must check the result.
		if (hasPlatformId(platformId)) {
			return new ManagedDeviceBuilder();
		}
		return null;
	}

	@Override
	public FieldRegistry getRegistryFor(String platformId) {
		// Every known id gets whatever buildIndexes returns, whichever platform it names; unknown
		// ids give null.
		if (hasPlatformId(platformId)) {
			return buildIndexes();
		}
		return null;
	}

	@Override
	public FieldRegistry buildIndexes() {
		// Nothing is built per call; the field registry is whatever AirMaxStatsSource.getInstance
		// returns.
		return AirMaxStatsSource.getInstance();
	}

	@Override
	public void reset() {
		// The superclass resets its own state first. Clearing the holder then makes the next
		// getInstance call construct a new catalog instead of returning this one.
		super.reset();
		AirMaxDeviceTypesHolder.instance = null;
	}

	public boolean isAirGateway(String platformId) {
		// All three checks must pass. A null id returns false before startsWith runs, and an id
		// with the "AGW" prefix still needs hasPlatformId to accept it.
		return platformId != null && platformId.startsWith("AGW") && hasPlatformId(platformId);
	}

	public boolean isAirMaxAC(String platformId) {
		// Matches on the description that getDescription returns for the id, not on the id text,
		// so a null or any other description gives false.
		String description = getDescription(platformId);
		return description != null && airMaxAcKey.equals(description);
	}

	boolean isAirMaxM(String platformId) {
		// Same test as isAirMaxAC against the M key, but package-private.
		String description = getDescription(platformId);
		return description != null && airMaxMKey.equals(description);
	}

	public boolean isFiberStation(String platformId) {
		// Same pattern as isAirGateway with the "FST" prefix. The only such id loadPlatforms adds
		// is "FST" itself, through addSimpleEntry.
		return platformId != null && platformId.startsWith("FST") && hasPlatformId(platformId);
	}

	/**
	 *
	 * @param id          - Base ID
	 * @param names       - All know names
	 * @param description - "airMaxM", "airMaxAC"
	 */
	private void addEntry(String id, String[] names, String description, int deviceTypeId, int[] ids) {
		// Used where one platform carries several entry ids, e.g. R5N with four; the array goes to
		// AirOsEntry as the caller passed it.
		platforms.add(new AirOsEntry(id, names, description, deviceTypeId, ids));
	}

	/**
	 *
	 * @param id          - Base ID
	 * @param names       - All know names
	 * @param description - "airMaxM", "airMaxAC"
	 */
	private void addEntryWithId(String id, String[] names, String description, int deviceTypeId, int entryId) {
		// Wraps the single entryId in a one-element array. So addEntryWithId with 57349 builds the
		// same entry as addEntry with new int[] {57349}.
		platforms.add(new AirOsEntry(id, names, description, deviceTypeId, new int[] {entryId}));
	}

	/**
	 *
	 * @param id    - Base ID
	 * @param names - All know names
	 */
	private void addSimpleEntry(String id, String[] names, String description, int entryId) {
		// Builds an AirGatewayEntry rather than an AirOsEntry and always passes 1 in the device
		// type position, so callers supply no type. The AirGateway and FiberStation entries are
		// added this way.
		platforms.add(new AirGatewayEntry(id, names, description, 1, entryId));
	}

	@Override
	protected void loadPlatforms() {
		// Entries are appended in the order written. Names and entry ids repeat across entries:
		// R5AC-PTP and R5AC-PTMP both use 58357, and many AC entries list "R5C" or "P5C".
		addEntryWithId("AB5-GPS", new String[] {"Airbeam 5 GPS"}, "airMaxM", 2, 57829);
		addEntryWithId("R36-GPS", new String[] {"Rocket M365 GPS"}, "airMaxM", 2, 57811);
		addEntryWithId("RM3-GPS", new String[] {"Rocket M3 GPS"}, "airMaxM", 2, 57827);
		addEntryWithId("R2N-GPS", new String[] {"Rocket M2 GPS"}, "airMaxM", 2, 57794);
		addEntryWithId("R5N-GPS", new String[] {"Rocket M5 GPS"}, "airMaxM", 2, 57797);
		addEntryWithId("R9N-GPS", new String[] {"Rocket M900 GPS"}, "airMaxM", 2, 57817);
		addEntry("R5T-GPS", new String[] {"Rocket M5 Titanium", "Rocket M5 Titanium GPS"}, "airMaxM", 2,
			new int[] {57813, 58581});
		addEntryWithId("BS5-HP", new String[] {"Bullet5 HP"}, "airMaxM", 1, 49829);

		addEntryWithId("pS2-HP", new String[] {"PicoStation2 HP"}, "airMaxM", 1, 50082);
		addEntryWithId("LS2", new String[] {"LiteStation2"}, "airMaxM", 1, 40962);
		// Base entries such as PS2, PS5, N5B and LAP pass 0 as entryId, while their suffixed
		// variants carry nonzero ids.
		addEntryWithId("PS2", new String[] {"PowerStation2"}, "airMaxM", 2, 0);
		addEntryWithId("PS2-17D", new String[] {"PowerStation2 17D", "PowerStation2"}, "airMaxM", 2, 45570);
		addEntryWithId("PS2-18V", new String[] {"PowerStation2 18V", "PowerStation2"}, "airMaxM", 1, 45314);
		addEntryWithId("PS2-EXT", new String[] {"PowerStation2 EXT", "PowerStation2"}, "airMaxM", 2, 45826);
		addEntryWithId("NS2", new String[] {"NanoStation2"}, "airMaxM", 2, 49154);
		addEntryWithId("MS2", new String[] {"MiniStation2"}, "airMaxM", 2, 53250);
		addEntryWithId("BS2", new String[] {"Bullet2"}, "airMaxM", 1, 49666);
		addEntryWithId("BH2", new String[] {"Bullet2 Hi-Power"}, "airMaxM", 1, 49826);
		addEntryWithId("LC2", new String[] {"NanoStation2 L"}, "airMaxM", 2, 49410);
		addEntryWithId("LS9", new String[] {"LiteStation9"}, "airMaxM", 2, 0);
		addEntryWithId("pS2", new String[] {"PicoStation2"}, "airMaxM", 1, 0);
		addEntryWithId("AP1", new String[] {"AP-1000"}, "airMaxM", 2, 41218);
		addEntryWithId("LS5", new String[] {"LiteStation5"}, "airMaxM", 1, 40965);
		addEntryWithId("PS5", new String[] {"PowerStation5"}, "airMaxM", 2, 0);
		addEntryWithId("PS5-22V", new String[] {"PowerStation5 22V", "PowerStation5"}, "airMaxM", 2, 45317);
		addEntryWithId("PS5-EXT", new String[] {"PowerStation5 EXT", "PowerStation5"}, "airMaxM", 2, 45829);
		addEntryWithId("NS5", new String[] {"NanoStation5"}, "airMaxM", 2, 49157);
		addEntryWithId("MS5", new String[] {"WispStation5"}, "airMaxM", 1, 41221);
		addEntryWithId("BS5", new String[] {"Bullet5"}, "airMaxM", 1, 49669);
		addEntryWithId("LC5", new String[] {"NanoStation5 L"}, "airMaxM", 2, 49413);
		addEntryWithId("pS5", new String[] {"PicoStation5"}, "airMaxM", 1, 49925);
		addEntryWithId("LNS3", new String[] {"NanoStation3"}, "airMaxM", 2, 49155);

		// air max
		addEntry("N2N", new String[] {"NanoStation M2"}, "airMaxM", 2, new int[] {57362, 57346});
		addEntryWithId("N5N", new String[] {"NanoStation M5"}, "airMaxM", 2, 57349);
		addEntryWithId("N6N", new String[] {"NanoStation M6"}, "airMaxM", 2, 57350);
		// A base id keeps all its entry ids in one array, e.g. R2N with three, instead of
		// repeating the entry.
		addEntry("R2N", new String[] {"Rocket M2"}, "airMaxM", 2, new int[] {57602, 57778, 57618});
		addEntryWithId("R2T", new String[] {"Rocket M2 Titanium"}, "airMaxM", 2, 57810);
		addEntry("R5N", new String[] {"Rocket M5"}, "airMaxM", 2, new int[] {59061, 57605, 57781, 59573});
		addEntryWithId("R6N", new String[] {"Rocket M6"}, "airMaxM", 2, 57782);
		addEntry("B2N", new String[] {"Bullet M2"}, "airMaxM", 1, new int[] {57858, 58051, 58052});
		addEntryWithId("B2T", new String[] {"Bullet M2 Titanium"}, "airMaxM", 1, 58066);
		addEntryWithId("B5N", new String[] {"Bullet M5"}, "airMaxM", 1, 57861);
		addEntryWithId("B5T", new String[] {"Bullet M5 Titanium"}, "airMaxM", 1, 58069);
		addEntryWithId("AG2", new String[] {"AirGrid M2"}, "airMaxM", 1, 57874);
		addEntry("AG2-HP", new String[] {"AirGrid M2 HP"}, "airMaxM", 1, new int[] {57922, 57938});
		addEntry("AG5-HP", new String[] {"AirGrid M5 HP"}, "airMaxM", 1, new int[] {57941, 57925});
		addEntry("AG5", new String[] {"AirGrid M5"}, "airMaxM", 1, new int[] {57877, 59445});
		addEntryWithId("p2N", new String[] {"PicoStation M2"}, "airMaxM", 1, 58114);
		addEntryWithId("p5N", new String[] {"PicoStation M5"}, "airMaxM", 1, 58117);
		addEntryWithId("LM2", new String[] {"NanoStation loco M2", "NanoStation Loco M2"}, "airMaxM", 2, 57506);
		addEntry("LM5", new String[] {"NanoStation loco M5", "NanoStation Loco M5"}, "airMaxM", 2,
			new int[] {57509, 59557});
		addEntryWithId("M25", new String[] {"LiteStation M25"}, "airMaxM", 2, 57621);

		addEntryWithId("N5B", new String[] {"NanoBeam M5", "NanoBeamM5"}, "airMaxM", 2, 0);
		addEntryWithId("N5B-16", new String[] {"NanoBeam M5 16", "NanoBeamM5 16"}, "airMaxM", 2, 59413);
		addEntryWithId("N5B-19", new String[] {"NanoBeam M5 19", "NanoBeamM5 19"}, "airMaxM", 2, 59429);
		addEntryWithId("N5B-300", new String[] {"NanoBeam M5 300", "NanoBeamM5 300"}, "airMaxM", 2, 58341);
		addEntryWithId("N5B-400", new String[] {"NanoBeam M5 400", "NanoBeamM5 400"}, "airMaxM", 2, 58597);
		addEntryWithId("N5B-Client", new String[] {"NanoBeam M5 Client", "NanoBeamM5 Client"}, "airMaxM", 2, 0);
		addEntryWithId("N2B", new String[] {"NanoBeam M2", "NanoBeamM2"}, "airMaxM", 2, 0);
		addEntryWithId("N2B-13", new String[] {"NanoBeam M2 13"}, "airMaxM", 2, 59410);
		addEntryWithId("N2B-400", new String[] {"NanoBeam M2 400", "NanoBeamM2 400"}, "airMaxM", 2, 58050);
		addEntryWithId("P2B-400", new String[] {"PowerBeam M2 400", "PowerBeamM2 400", "PowerBeam M2"}, "airMaxM", 2,
			0);
		addEntryWithId("P5B-300", new String[] {"PowerBeam M5 300", "PowerBeamM5 300", "PowerBeam M5"}, "airMaxM", 2,
			0);
		addEntryWithId("P5B-400", new String[] {"PowerBeam M5 400"}, "airMaxM", 2, 0);
		addEntryWithId("P5B-620", new String[] {"PowerBeam M5 620"}, "airMaxM", 2, 59525);
		addEntryWithId("LB5-120", new String[] {"LiteBeam M5 120"}, "airMaxM", 2, 59541);
		addEntryWithId("LB5", new String[] {"LiteBeam M5"}, "airMaxM", 2, 59493);
		addEntryWithId("PAP", new String[] {"PowerAP N"}, "airMaxM", 2, 58370);
		addEntryWithId("LAP-HP", new String[] {"AirRouter HP"}, "airMaxM", 1, 58546);
		addEntryWithId("LAP", new String[] {"AirRouter"}, "airMaxM", 1, 0);

		// air gateway
		addSimpleEntry("AGW", new String[] {"airGateway", "AirGateway"}, "airMaxM", 58562);
		addSimpleEntry("AGW-LR", new String[] {"airGateway LR", "AirGateway LR", "Air Gateway LR"}, "airMaxM", 58578);
		addSimpleEntry("AGW-Pro", new String[] {"airGateway Pro", "AGW-Pro"}, "airMaxM", 58567);
		addSimpleEntry("AGW-Installer", new String[] {"airGateway Installer", "AGW-Installer"}, "airMaxM", 58583);

		// fibre station
		addSimpleEntry("FST", new String[] {"FiberStation"}, "airMaxM", 59922);

		addEntryWithId("PB5", new String[] {"PowerBridge M5"}, "airMaxM", 2, 57765);
		addEntry("NB5", new String[] {"NanoBridge M5"}, "airMaxM", 2, new int[] {57909, 58037, 58085});
		addEntry("NB2", new String[] {"NanoBridge M2"}, "airMaxM", 2, new int[] {57906, 58034});
		addEntry("NB2-HP", new String[] {"NanoBridge M2 HP"}, "airMaxM", 2, new int[] {58034});
		addEntryWithId("RM3", new String[] {"Rocket M3"}, "airMaxM", 2, 57795);
		addEntryWithId("NS3", new String[] {"NanoStation M3"}, "airMaxM", 2, 57397);
		addEntryWithId("PB3", new String[] {"PowerBridge M3"}, "airMaxM", 2, 58019);
		addEntryWithId("NB3", new String[] {"NanoBridge M3"}, "airMaxM", 2, 57923);
		addEntryWithId("R36", new String[] {"Rocket M365"}, "airMaxM", 2, 57779);
		addEntryWithId("N36", new String[] {"NanoStation M365"}, "airMaxM", 2, 57347);
		addEntryWithId("P36", new String[] {"PowerBridge M365"}, "airMaxM", 2, 57763);
		addEntryWithId("B36", new String[] {"NanoBridge M365"}, "airMaxM", 2, 57907);
		addEntryWithId("R9N", new String[] {"Rocket M900"}, "airMaxM", 2, 57785);
		addEntryWithId("N9N", new String[] {"NanoStation loco M900", "NanoStation Loco M900"}, "airMaxM", 2, 57353);
		addEntryWithId("N9S", new String[] {"NanoStation M900"}, "airMaxM", 2, 58041);
		addEntryWithId("NB9", new String[] {"NanoBridge M900"}, "airMaxM", 2, 57913);
		addEntryWithId("PBM10", new String[] {"PowerBridge M10"}, "airMaxM", 2, 57616);
		addEntryWithId("SM5", new String[] {"LiteStation M5"}, "airMaxM", 2, 58021);
		addEntryWithId("WM5", new String[] {"WispStation M5"}, "airMaxM", 2, 58181);

		// Both ISO variants also list "P5B" as a name, next to the catalog's own "P5B-300" and
		// "P5B-400" style ids.
		addEntryWithId("P5B-300-ISO", new String[] {"PowerBeam M5 300-ISO", "PBE-M5-300-ISO", "P5B"}, "airMaxM", 2, 58853);
		addEntryWithId("P5B-400-ISO", new String[] {"PowerBeam M5 400-ISO", "PBE-M5-400-ISO", "P5B"}, "airMaxM", 2, 59109);

		// air max ac
		addEntryWithId("R5AC-PTP", new String[] {"Rocket 5AC PTP", "R5AC-PTP", "R5C"}, "airMaxAC", 2, 58357);
		addEntryWithId("R5AC-PTMP", new String[] {"Rocket 5AC PTMP", "R5AC-PTMP", "R5C"}, "airMaxAC", 2, 58357);
		addEntryWithId("R5AC-Lite", new String[] {"Rocket 5AC Lite", "R5AC-Lite", "R5C"}, "airMaxAC", 2, 57845);
		addEntryWithId("NBE-5AC-16", new String[] {"NanoBeam 5AC 16", "NBE-5AC-16", "N5C"}, "airMaxAC", 2, 59893);
		addEntryWithId("NBE-5AC-19", new String[] {"NanoBeam 5AC 19", "NBE-5AC-19", "N5C"}, "airMaxAC", 2, 58613);
		addEntryWithId("R5AC-PRISM-M", new String[] {"Rocket 5AC Prism", "Rocket 5AC Prism M", "R5AC-PRISM", "R5AC-PRISM-M", "R5C"}, "airMaxAC", 2, 59365);
		addEntryWithId("PBE-5AC-300", new String[] {"PowerBeam 5AC 300", "PBE-5AC-300", "P5C"}, "airMaxAC", 2, 59125);
		addEntryWithId("PBE-5AC-300-ISO", new String[] {"PowerBeam 5AC 300 ISO", "PBE-5AC-300-ISO", "P5C"}, "airMaxAC", 2, 59125);
		addEntryWithId("PBE-5AC-400", new String[] {"PowerBeam 5AC 400", "PBE-5AC-400", "P5C"}, "airMaxAC", 2, 59381);
		addEntryWithId("PBE-5AC-400-ISO", new String[] {"PowerBeam 5AC 400 ISO", "PBE-5AC-400-ISO", "P5C"}, "airMaxAC",
			2, 59381);
		addEntryWithId("PBE-5AC-500", new String[] {"PowerBeam 5AC 500", "PBE-5AC-500", "P5C"}, "airMaxAC", 2, 58325);
		addEntryWithId("PBE-5AC-500-ISO", new String[] {"PowerBeam 5AC 500 ISO", "PBE-5AC-500-ISO", "P5C"}, "airMaxAC",
			2, 58325);
		addEntryWithId("PBE-5AC-620", new String[] {"PowerBeam 5AC 620", "PBE-5AC-620", "P5C"}, "airMaxAC", 2, 58869);
		addEntryWithId("PBE-5AC-620-ISO", new String[] {"PowerBeam 5AC 620 ISO", "PBE-5AC-620-ISO", "P5C"}, "airMaxAC",
			2, 58869);
		addEntryWithId("LBE-5AC-16-120", new String[] {"LiteAP AC", "LAP-120", "LiteBeam 5AC 16 120", "LBE-5AC-16-120", "L5C"},
			"airMaxAC", 2, 59621);
		addEntryWithId("LBE-5AC-23", new String[] {"LiteBeam 5AC 23", "LBE-5AC-23", "L5C"}, "airMaxAC", 2, 59637);
		addEntryWithId("R2AC", new String[] {"Rocket PRISM 2AC", "Rocket Prism 2AC Gen2", "Rocket 2AC", "R2AC", "R2C", "RM2-AC-HSR"},
			"airMaxAC", 2, 58098);
		addEntryWithId("R2AC-PRISM", new String[] {"Rocket PRISM 2AC", "Rocket 2AC Prism", "R2C"}, "airMaxAC", 2,
			58099);
		addEntryWithId("R2AC-Gen2", new String[] {"Rocket PRISM 2AC", "Rocket 2AC Prism Gen2", "R2C"}, "airMaxAC", 2,
			58099);
		// The PowerBeam 2AC 400 entry and its ISO variant below both carry the same two entry ids,
		// 58354 and 58355.
		addEntry("PBE-2AC-400",
			new String[] {"PowerBeam 2AC 400", "PowerBeam 2AC 400 Gen2", "PBE-2AC-400-Gen2", "PBE-2AC-400", "P2C"},
			"airMaxAC", 2, new int[] {58354, 58355});
		addEntryWithId("NBE-2AC-13", new String[] {"NanoBeam 2AC 13", "NBE-2AC-13", "N2C"}, "airMaxAC", 2, 58610);
		addEntryWithId("NBE-2AC-13-Gen2", new String[] {"NanoBeam 2AC Gen2", "NanoBeam 2AC 13 Gen2", "N2C"},
			"airMaxAC", 2, 58611);
		addEntryWithId("PS-5AC", new String[] {"PrismStation 5AC", "PS-5AC"}, "airMaxAC", 2, 59366);
		addEntryWithId("IS-5AC", new String[] {"ISO Station 5AC", "IsoStation 5AC", "I5C", "IS-5AC"}, "airMaxAC", 2,
			59383);
		addEntryWithId("NS-5AC", new String[] {"NanoStation 5AC", "NS-5AC"}, "airMaxAC", 2, 59387);
		addEntryWithId("NS-5ACL", new String[] {"NanoStation 5AC loco", "NS-5ACL", "N5L"}, "airMaxAC", 2, 59387);
		addEntryWithId("Loco5AC", new String[] {"NanoStation 5AC loco", "Loco5AC", "N5L"}, "airMaxAC", 2, 59386);
		addEntryWithId("NBE-5AC-Gen2", new String[] {"NanoBeam 5AC Gen2", "NBE-5AC-Gen2"}, "airMaxAC", 2, 58327);
		addEntryWithId("LBE-5AC-Gen2", new String[] {"LiteBeam 5AC Gen2", "LBE-5AC-Gen2"}, "airMaxAC", 2, 59385);
		addEntryWithId("PBE-5AC-Gen2", new String[] {"PowerBeam 5AC Gen2", "PBE-5AC-Gen2"}, "airMaxAC", 2, 58326);
		addEntryWithId("PBE-5AC-X-Gen2", new String[] {"PowerBeam 5AC X Gen2", "PBE-5AC-X-Gen2", "P5C"}, "airMaxAC",
			2, 58329);
		addEntryWithId("RP-5AC-Gen2", new String[] {"Rocket Prism 5AC Gen2", "RP-5AC-Gen2"}, "airMaxAC", 2, 59367);
		// IS-M5 is given the AC description, so of the two series checks only isAirMaxAC can match
		// it.
		addEntryWithId("IS-M5", new String[] {"ISO Station M5", "IS-M5"}, "airMaxAC", 2, 59384);
		addEntry("PBE-2AC-400-ISO",
			new String[] {"PowerBeam 2AC 400 ISO", "PowerBeam 2AC 400 ISO Gen2", "PBE-2AC-400-ISO-Gen2"}, "airMaxAC", 2,
			new int[] {58354, 58355});
		addEntryWithId("B-DB-AC", new String[] {"Bullet AC", "BAC"}, "airMaxAC", 2, 58053);

		// The final AC entries, added with single entry ids and the same device type 2 as the rest
		// of this group.
		addEntryWithId("PBE-5AC-ISO-Gen2", new String[] {"PowerBeam 5AC ISO Gen2", "PowerBeam 5AC Gen2 ISO", "PBE-5AC-Gen2-ISO"}, "airMaxAC", 2, 58326);
		addEntryWithId("LAP-GPS", new String[] {"LiteAP GPS", "LAP-GPS"}, "airMaxAC", 2, 59389);
		addEntryWithId("LBE-5AC-LR", new String[] {"LiteBeam 5AC LR"}, "airMaxAC", 2, 59390);
		addEntryWithId("BulletAC-IP67", new String[] {"Bullet AC IP67"}, "airMaxAC", 2, 58055);

	}
}
