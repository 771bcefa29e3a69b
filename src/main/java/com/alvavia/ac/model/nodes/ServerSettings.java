/*
 * Holds the server-wide configuration as one editable tree node and keeps it in three forms:
 * fields marked @Expose for Gson, a tagged binary stream written by saveAsBinary and read back tag
 * for tag by loadFromBinary, and a properties file handled through ServerPropertiesFile. Several
 * on/off options share one integer bitmask, while the default monitoring credentials live only in
 * memory and are stored as one encrypted blob. The node also reports live device, user and task
 * counts through getProperty; these are recomputed lazily from the attached model after
 * invalidateStatistics, so setModel must be called before any count is read.
 */
package com.alvavia.ac.model.nodes;

import com.google.gson.annotations.Expose;
import com.alvavia.ac.backend.tracking.policy.removal.ServerDataRemovalPolicy;
import com.alvavia.lib.tree.Node;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AirControlServer;
import unnamed.BinaryCodec;
import unnamed.BoardConfigUtils;
import unnamed.ByteUtil;
import unnamed.EncodedBytesOne;
import unnamed.ModelVisitor;
import unnamed.NameProvider;
import unnamed.ServerPropertiesFile;
import unnamed.TimeUtil;
import unnamed.TreeManager;
import unnamed.AbstractServerState;

/**
 * A settings node with no visible children; editing is gated only by the current user's
 * server-management right, not by the permission code asked for.
 */
public class ServerSettings extends GroupNodeBase {

	// have the initial wizard/discover scan been completed
	private static final int FLAG_INITIAL_SCAN_COMPLETED = 1;
	/**
	 * Each flag is a distinct power of two, so several can share the flags field: set with |=,
	 * clear with &= ~, and test with & against zero.
	 */
	private static final int FLAG_INITIAL_WIZARD_COMPLETED = 2;

	// resolve routed topology
	private static final int FLAG_RESOLVE_ROUTED_TOPOLOGY = 4;

	// resolve third party routers
	private static final int FLAG_RESOLVE_THRID_PARTY_ROUTERS = 8;

	// generate server events for device alerts
	private static final int FLAG_GEN_EVENTS_FOR_ALERTS = 16;

	// this will enable the traffic accounting
	private static final int FLAG_ENABLE_TRAFFIC_ACCOUNTING = 32;

	// this will check for AirControl updates
	private static final int FLAG_CHECK_FOR_AIRCONTROL_UPDATES = 128;

	// this will check for AirOS updates
	private static final int FLAG_CHECK_FOR_AIROS_UPDATES = 256;

	@Expose
	private int groupReevaluationPeriod = 3;
	@Expose
	private int rulesReevaluationPeriod = 3;
	@Expose
	private int heartbeatTrackingPeriod = 2;
	/**
	 * Stored as 1 * 1000, that is 1000; the unit is decided by whoever reads it.
	 */
	@Expose
	private int heartbeatsAggregationPeriod = 1 * 1000;
	@Expose
	private int discoveryScanDuration = 7;
	@Expose
	private int maxMissingTcpHeartbeats = 5;
	@Expose
	private int globalSSHPort;
	@Expose
	private int defaultDevicesHttpsPort = 0;
	@Expose
	private int defaultDevicesHttpPort = 0;
	@Expose
	private int maxMissingUdpHeartbeats = 10;
	@Expose
	private int reportingUdpPort = 9091;
	@Expose
	private String serverAddress;
	@Expose
	private int serverPort = 9081;
	@Expose
	private int managementPort = 9081;
	@Expose
	private int sslPort = 9082;
	@Expose
	private String smtpServer = "myserver.mydomain";
	@Expose
	private int smtpPort = 25;
	@Expose
	private String smtpServerUser;
	@Expose
	private String smtpServerPassword;
	@Expose
	private int smtpAuthType;
	@Expose
	private String serverFromEmail = "noreply@server.example";
	/**
	 * Package-private and rewritten on every saveAsBinary from the current username and password,
	 * so its value after a save always matches the in-memory credentials.
	 */
	@Expose
	byte[] encryptedData;
	private String defaultMonitoringUsername;
	private String defaultMonitoringPassword;
	@Expose
	private int heartbeatingIntervalAP = 15;
	@Expose
	private int heartbeatingIntervalSTA = 30;
	@Expose
	private int maxTunnels = 50;
	@Expose
	private int maxParallelSshConns = 300;
	@Expose
	private String jdbcDriverClassName = "org.postgresql.Driver";
	@Expose
	private String dbFactoryClass = "com.alvavia.ac.storage.jdbc.postgres.PostgresDbFactory";
	@Expose
	private String dbUserName = "";
	@Expose
	private String dbUserPassword = "";
	@Expose
	private String dbUrl = "";
	@Expose
	private String firmwareFolder = AirControlServer.firmwareImagesDir;
	@Expose
	private String downloadsFolder = AirControlServer.downloadsDir;
	@Expose
	private List<String> bindToToIps = new ArrayList<>();
	@Expose
	private boolean eulaAccepted = false;
	@Expose
	private int signalStrengthBarMaximum = -55;
	@Expose
	private int signalStrengthBarMinimum = -90;

	// calculated properties, not saved on disk
	private int numConnected, numDisconnected, numOffline, numActiveUsers, numActiveTasks;
	/**
	 * Default bitmask 128 | 256 | 16 | 32 | 4 = 436: both update checks, alert events, traffic
	 * accounting and routed topology are on, while initial scan, initial wizard and third-party
	 * routers start cleared.
	 */
	@Expose
	private int flags = FLAG_CHECK_FOR_AIRCONTROL_UPDATES | FLAG_CHECK_FOR_AIROS_UPDATES | FLAG_GEN_EVENTS_FOR_ALERTS | FLAG_ENABLE_TRAFFIC_ACCOUNTING | FLAG_RESOLVE_ROUTED_TOPOLOGY;
	/**
	 * Null until initDefaults runs or a load reads tag 30.
	 */
	@Expose
	private int[] reconnectSchedule;
	/**
	 * Zero means no recalculation is pending; any other value is compared with
	 * TimeUtil.currentTimestamp, and recalculateStatistics sets it to 1 so the very next read
	 * passes the check.
	 */
	private long nextRecalcTime;
	/**
	 * Set through setModel and used as the lock and data source for recalculateStatistics;
	 * synchronizing on a null model throws NullPointerException.
	 */
	private AbstractServerState model;

	@Expose
	private String globalServerIp;
	@Expose
	private int globalServerPort = 9081;

	@Expose
	private int rangeScanBatchSize = 100;
	@Expose
	private int rangeScanBatchTime = 2000;
	@Expose
	private int rangeScanMaxTries = 3;

	@Expose
	private String bingKey;

	@Expose
	private int maxEventsHistory = 90;
	@Expose
	private int maxTasksHistory = 90;
	@Expose
	private int maxStatisticsHistory = 30;

	/**
	 * Stored as 8 * 1024 = 8192.
	 */
	@Expose
	private int maxDbSize = 8 * 1024;

	@Expose
	private String dbBackupsFolder = AirControlServer.dbBackupsDir;
	@Expose
	private String postgresInstallationFolder = "";
	@Expose
	private boolean removeAirControl1Entries = false;

	private String reporterUrl = "https://updates.example/update/v1";
	private int reporterDelaySeconds = 60;
	/**
	 * 24 * 60 * 60 = 86400 seconds.
	 */
	private int reporterPeriodSeconds = 24 * 60 * 60; // 1 day
	@Expose
	private int reporterLastReportTime = 0;

	@Expose
	private String volumesToShow = "";

	@Expose
	private ServerDataRemovalPolicy dataRemovalPolicy;

	@Expose
	private boolean checkForBetaFirmwareUpdates = false;
	@Expose
	private boolean autoDownloadNewFirmwares = false;
	@Expose
	private boolean enableNewFirmwaresCheck = true;
	@Expose
	private boolean enableServerNewVersionCheck = true;
	@Expose
    private boolean checkForServerBetaUpdates = true;
	@Expose
	private String googleMapsApiKey = "";
	@Expose
	private String serverName = "";


	/**
	 * Keyed by each entry's display name, so adding a second entry with the same name replaces the
	 * first.
	 */
	@Expose
	private Map<String, NameProvider> toolSettings = new HashMap<>();
	// set by the settings pages once their edits are copied in
	private transient boolean modified;

	public ServerSettings() {
		super("Server Settings");
	}

	@Override
	public void initDefaults() {
		// Four ascending steps: 600, 1800, 3600 and 4 * 3600 = 14400.
		this.reconnectSchedule = new int[]{600, 1800, 3600, 4 * 3600};
	}

	@Override
	public boolean isEditable() {
		return true;
	}

	@Override
	public String getPropertyIcon(String property) {
		return "artwork/srv_settings_icon.png";
	}

	@Override
	public boolean hasPermission(int perm, TreeManager manager) {
		// The perm argument is ignored, and manager must be an AbstractServerState or the cast
		// throws ClassCastException.
		return ((AbstractServerState) manager).getCurrentUser().getRole().getCanManageServer();
	}

	@Override
	public Object getProperty(String name) {
		// Each counter name goes through its getter, so reading any one of them may trigger a
		// recalculation first; unknown names fall through to the base class.
		switch (name) {
			case "numConnected":
				return getNumConnected();
			case "numDisconnected":
				return getNumDisconnected();
			case "numOffline":
				return getNumOffline();
			case "numActiveUsers":
				return getNumActiveUsers();
			case "numActiveTasks":
				return getNumActiveTasks();
			case "numTotal":
				// The total adds only the three device states; it makes three getter calls, so
				// while retries remain it can trigger up to three recalculations.
				return getNumConnected() + getNumOffline() + getNumDisconnected();
		}
		return super.getProperty(name);
	}

	public void invalidateStatistics(AbstractServerState model) {
		// Resets the retry counter to its maximum of 10; the check only skips assigning a value
		// that is already there.
		if (currentStatInvalidationRetry != MAX_STAT_INVALIDATION_RETRY_NUMBER) {
			currentStatInvalidationRetry = MAX_STAT_INVALIDATION_RETRY_NUMBER;
		}

		// Only schedules a time when nothing is pending, so repeated invalidations do not keep
		// pushing an existing deadline later.
		if (nextRecalcTime == 0) {
			// now + 1
			nextRecalcTime = TimeUtil.nowSeconds() + 1;
		}
	}

	public void recalculateStatistics() {
		// Holds the model lock for the whole pass so the counts come from one consistent view; the
		// device collection is locked as well while it is walked.
		synchronized (model) {
			numConnected = 0;
			numDisconnected = 0;
			numOffline = 0;
			numActiveUsers = 0;
			numActiveTasks = 0;

			Collection<Device> devices = model.getDevices();
			synchronized (devices) {
				for (Device device : devices) {
					// Devices with no permission bits are left out of every count.
					if (device.permissionBits == 0) continue;

					// The checks run in order and a device lands in at most one bucket: discovered
					// devices count as disconnected even if they would also pass the later checks,
					// and a device matching none of the three is not counted.
					if (device.isDiscovered()) {
						numDisconnected++;
					} else if (device.isOffline()) {
						numOffline++;
					} else if (device.isOnline()) {
						numConnected++;
					}
				}
			}

			Collection<User> users = model.getUsers();
			for (User user : users) {
				if (user.isLoggedIn()) {
					numActiveUsers++;
				}
			}

			// Active tasks are the direct children of the running-tasks group, not a scan of task
			// states.
			numActiveTasks = model.getRunningTasksGroup().getChildren().size();

			// repeat invalidation a few times
			if (currentStatInvalidationRetry > 0 && currentStatInvalidationRetry <= MAX_STAT_INVALIDATION_RETRY_NUMBER) {
				nextRecalcTime = 1;
				currentStatInvalidationRetry--;
			} else {
				nextRecalcTime = 0;
			}
		}
	}

	private void refreshStatisticsIfStale() {
		// Either a retry is still owed or a scheduled time has been reached; with nextRecalcTime
		// at 0 and no retries left, the cached counts are returned as they are.
		if (currentStatInvalidationRetry > 0 || (nextRecalcTime != 0 && TimeUtil.currentTimestamp >= nextRecalcTime)) {
			recalculateStatistics();
		}
	}

	//region ------------------------------------ Serialization -----------------------------------------
	@Override
	public void saveAsBinary(BinaryCodec bc) {
		// Writes this class's fields under tags 11 to 73 after the base class data; loadFromBinary
		// reads each tag with the same type, so a field's tag and type must stay identical in both
		// methods.
		super.saveAsBinary(bc);
		bc.writeString(volumesToShow, 11);
		bc.writeInt(groupReevaluationPeriod, 12);
		bc.writeInt(rulesReevaluationPeriod, 13);

		bc.writeInt(heartbeatsAggregationPeriod, 14);
		bc.writeInt(discoveryScanDuration, 15);

		bc.writeInt(heartbeatTrackingPeriod, 16);
		bc.writeInt(maxMissingUdpHeartbeats, 17);
		bc.writeInt(maxMissingTcpHeartbeats, 18);

		bc.writeInt(reportingUdpPort, 19);
		bc.writeString(reporterUrl, 20);

		bc.writeInt(managementPort, 21);
		bc.writeString(smtpServer, 22);
		bc.writeInt(smtpPort, 23);
		bc.writeInt(smtpAuthType, 24);
		bc.writeString(smtpServerUser, 25);
		bc.writeString(smtpServerPassword, 26);
		bc.writeInt(serverPort, 27);

		bc.writeInt(heartbeatingIntervalSTA, 28);
		bc.writeInt(heartbeatingIntervalAP, 29);
		// The array and the list are written as objects and come back through readObject with the
		// types they were written as.
		bc.writeObject(reconnectSchedule, 30);
		bc.writeString(serverAddress, 31);
		bc.writeInt(maxTunnels, 32);
		bc.writeObject(bindToToIps, 33);
		bc.writeInt(flags, 34);

		bc.writeString(globalServerIp, 35);
		bc.writeInt(globalServerPort, 36);

		bc.writeInt(rangeScanBatchSize, 37);
		bc.writeInt(rangeScanBatchTime, 38);
		bc.writeInt(rangeScanMaxTries, 39);

		bc.writeString(googleMapsApiKey, 40);

		bc.writeInt(maxEventsHistory, 41);
		bc.writeInt(maxTasksHistory, 42);
		bc.writeInt(maxStatisticsHistory, 43);
		bc.writeInt(maxDbSize, 44);

		bc.writeInt(maxParallelSshConns, 45);

		bc.writeInt(reporterDelaySeconds, 46);
		bc.writeInt(reporterPeriodSeconds, 47);

		// Write encrypted username+password
		{
			// Username and password are packed into a separate codec under tags 1 and 2, then
			// encrypted with ByteUtil.encryptFramed using the key from EncodedBytesOne;
			// processAfterLoad reverses exactly these steps.
			BinaryCodec toProtect = BinaryCodec.create();
			toProtect.writeString(defaultMonitoringUsername, 1);
			toProtect.writeString(defaultMonitoringPassword, 2);
			encryptedData = ByteUtil.encryptFramed(toProtect.toByteArray(), EncodedBytesOne.getDecoded());
			bc.writeObject(encryptedData, 48);
		}

		// Tags from 49 onward hold fields added after the encrypted block; their order here
		// matches the reads in loadFromBinary.
		bc.writeInt(globalSSHPort, 49);

		bc.writeString(dbFactoryClass, 50);
		bc.writeString(dbUrl, 51);
		bc.writeString(dbUserName, 52);
		bc.writeString(dbUserPassword, 53);
		bc.writeString(jdbcDriverClassName, 54);
		bc.writeString(firmwareFolder, 55);

		bc.writeObject(dataRemovalPolicy, 56);
		bc.writeInt(sslPort, 57);
		bc.writeString(dbBackupsFolder, 58);
		bc.writeString(postgresInstallationFolder, 59);
		bc.writeString(serverFromEmail, 60);
		bc.writeBoolean(removeAirControl1Entries, 61);

		bc.writeInt(defaultDevicesHttpsPort, 62);
		bc.writeInt(defaultDevicesHttpPort, 63);

		bc.writeBoolean(checkForBetaFirmwareUpdates, 64);
		bc.writeBoolean(autoDownloadNewFirmwares, 65);

		bc.writeBoolean(enableNewFirmwaresCheck, 66);
		bc.writeString(downloadsFolder, 67);

		bc.writeBoolean(enableServerNewVersionCheck, 68);

		bc.writeString(serverName, 69);

		bc.writeInt(signalStrengthBarMaximum, 70);
		bc.writeInt(signalStrengthBarMinimum, 71);

		bc.writeObject(toolSettings, 72);

		bc.writeBoolean(checkForServerBetaUpdates, 73);
	}

	@Override
	public void loadFromBinary(BinaryCodec cc) {
		// The base class is read first, matching the write order of saveAsBinary.
		super.loadFromBinary(cc);

		this.volumesToShow = cc.readString(11);

		this.groupReevaluationPeriod = cc.readInt(12);
		this.rulesReevaluationPeriod = cc.readInt(13);

		this.heartbeatsAggregationPeriod = cc.readInt(14);
		this.discoveryScanDuration = cc.readInt(15);

		this.heartbeatTrackingPeriod = cc.readInt(16);
		this.maxMissingUdpHeartbeats = cc.readInt(17);
		this.maxMissingTcpHeartbeats = cc.readInt(18);

		this.reportingUdpPort = cc.readInt(19);
		this.reporterUrl = cc.readString(20);
		this.managementPort = cc.readInt(21);
		this.smtpServer = cc.readString(22);
		this.smtpPort = cc.readInt(23);
		this.smtpAuthType = cc.readInt(24);
		this.smtpServerUser = cc.readString(25);
		this.smtpServerPassword = cc.readString(26);
		this.serverPort = cc.readInt(27);

		this.heartbeatingIntervalSTA = cc.readInt(28);
		this.heartbeatingIntervalAP = cc.readInt(29);

		this.reconnectSchedule = cc.readObject(30);

		this.serverAddress = cc.readString(31);

		this.maxTunnels = cc.readInt(32);
		this.bindToToIps = cc.readObject(33);

		this.flags = cc.readInt(34);
		this.globalServerIp = cc.readString(35);
		this.globalServerPort = cc.readInt(36);

		this.rangeScanBatchSize = cc.readInt(37);
		this.rangeScanBatchTime = cc.readInt(38);
		this.rangeScanMaxTries = cc.readInt(39);

		this.googleMapsApiKey = cc.readString(40);

		this.maxEventsHistory = cc.readInt(41);
		this.maxTasksHistory = cc.readInt(42);
		this.maxStatisticsHistory = cc.readInt(43);
		this.maxDbSize = cc.readInt(44);

		this.maxParallelSshConns = cc.readInt(45);

		this.reporterDelaySeconds = cc.readInt(46);
		this.reporterPeriodSeconds = cc.readInt(47);

		// Collect encrypted username/password
		this.encryptedData = cc.readObject(48);
		// Decryption happens here, as soon as tag 48 has been read, so the credentials are set
		// even though the remaining tags are still to be read; this also runs
		// super.processAfterLoad mid-load.
		processAfterLoad();

		// The only read given an explicit default: a stream without tag 49 leaves the port at 0,
		// and hasGlobalSSHPort then reports false.
		this.globalSSHPort = cc.readIntOrDefault(49, 0);

		this.dbFactoryClass = cc.readString(50);
		this.dbUrl = cc.readString(51);
		this.dbUserName = cc.readString(52);
		this.dbUserPassword = cc.readString(53);
		this.jdbcDriverClassName = cc.readString(54);
		this.firmwareFolder = cc.readString(55);
		this.dataRemovalPolicy = cc.readObject(56);
		this.sslPort = cc.readInt(57);
		this.dbBackupsFolder = cc.readString(58);
		this.postgresInstallationFolder = cc.readString(59);
		this.serverFromEmail = cc.readString(60);
		this.removeAirControl1Entries = cc.readBoolean(61);
		this.defaultDevicesHttpsPort = cc.readInt(62);
		this.defaultDevicesHttpPort = cc.readInt(63);

		this.checkForBetaFirmwareUpdates = cc.readBoolean(64);
		this.autoDownloadNewFirmwares = cc.readBoolean(65);

		this.enableNewFirmwaresCheck = cc.readBoolean(66);
		this.downloadsFolder = cc.readString(67);
		this.enableServerNewVersionCheck = cc.readBoolean(68);
		this.serverName = cc.readString(69);
		this.signalStrengthBarMaximum = cc.readInt(70);
		this.signalStrengthBarMinimum = cc.readInt(71);
		this.toolSettings = cc.readObject(72);
		this.checkForServerBetaUpdates = cc.readBoolean(73);
	}
	//endregion

	//region ------------------------------------ setters and getters ---------------------------
	public int getGroupReevaluationPeriod() {
		return groupReevaluationPeriod;
	}

	public void setGroupReevaluationPeriod(int val) {
		groupReevaluationPeriod = val;
	}

	public int getRulesReevaluationPeriod() {
		return rulesReevaluationPeriod;
	}

	public void setRulesReevaluationPeriod(int val) {
		rulesReevaluationPeriod = val;
	}

	public int getHeartbeatsAggregationPeriod() {
		return heartbeatsAggregationPeriod;
	}

	public void setHeartbeatsAggregationPeriod(int heartbeatsAggregationPeriod) {
		this.heartbeatsAggregationPeriod = heartbeatsAggregationPeriod;
	}

	public int getDiscoveryScanDuration() {
		return discoveryScanDuration;
	}

	public void setDiscoveryScanDuration(int discoveryScanDuration) {
		this.discoveryScanDuration = discoveryScanDuration;
	}

	public int getHeartbeatTrackingPeriod() {
		return heartbeatTrackingPeriod;
	}

	public void setHeartbeatTrackingPeriod(int heartbeatTrackingPeriod) {
		this.heartbeatTrackingPeriod = heartbeatTrackingPeriod;
	}

	public int getMaxMissingTcpHeartbeats() {
		return maxMissingTcpHeartbeats;
	}

	public void setMaxMissingTcpHeartbeats(int maxMissingTcpHeartbeats) {
		this.maxMissingTcpHeartbeats = maxMissingTcpHeartbeats;
	}

	public int getGlobalSSHPort() {
		return globalSSHPort;
	}

	public void setGlobalSSHPort(int globalSSHPort) {
		this.globalSSHPort = globalSSHPort;
	}

	public int getDefaultDevicesHttpsPort() {
		return defaultDevicesHttpsPort;
	}

	public void setDefaultDevicesHttpsPort(int defaultDevicesHttpsPort) {
		this.defaultDevicesHttpsPort = defaultDevicesHttpsPort;
	}

	public int getDefaultDevicesHttpPort() {
		return defaultDevicesHttpPort;
	}

	public void setDefaultDevicesHttpPort(int defaultDevicesHttpPort) {
		this.defaultDevicesHttpPort = defaultDevicesHttpPort;
	}

	public int getMaxMissingUdpHeartbeats() {
		return maxMissingUdpHeartbeats;
	}

	public void setMaxMissingUdpHeartbeats(int maxMissingUdpHeartbeats) {
		this.maxMissingUdpHeartbeats = maxMissingUdpHeartbeats;
	}

	public int getReportingUdpPort() {
		return reportingUdpPort;
	}

	public void setReportingUdpPort(int reportingUdpPort) {
		this.reportingUdpPort = reportingUdpPort;
	}

	public int getManagementPort() {
		return managementPort;
	}

	public void setManagementPort(int port) {
		managementPort = port;
	}

	public String getSmtpServer() {
		return smtpServer;
	}

	public void setSmtpServer(String smtpServer) {
		this.smtpServer = smtpServer;
	}

	public int getSmtpPort() {
		return smtpPort;
	}

	public void setSmtpPort(int val) {
		this.smtpPort = val;
	}

	public String getSmtpServerUser() {
		return smtpServerUser;
	}

	public void setSmtpServerUser(String smtpServerUser) {
		this.smtpServerUser = smtpServerUser;
	}

	public String getSmtpServerPassword() {
		return smtpServerPassword;
	}

	public void setSmtpServerPassword(String smtpServerPassword) {
		this.smtpServerPassword = smtpServerPassword;
	}

	public int getServerPort() {
		return serverPort;
	}

	public void setServerPort(int val) {
		this.serverPort = val;
	}

	public int getHeartbeatingIntervalAP() {
		return heartbeatingIntervalAP;
	}

	/**
	 * Access points get heartbeatingIntervalAP and every other device gets
	 * heartbeatingIntervalSTA; with defaults that is 15 versus 30.
	 */
	public int getHeartbeatingIntervalFor(Device dev) {
		return dev.isAccessPoint() ? heartbeatingIntervalAP : heartbeatingIntervalSTA;
	}

	public void setHeartbeatingIntervalAP(int val) {
		this.heartbeatingIntervalAP = val;
	}

	public int getHeartbeatingIntervalSTA() {
		return heartbeatingIntervalSTA;
	}

	public int getMaxTunnels() {
		return maxTunnels;
	}

	public void setMaxTunnels(int maxTunnels) {
		this.maxTunnels = maxTunnels;
	}

	public void setHeartbeatingIntervalSTA(int val) {
		this.heartbeatingIntervalSTA = val;
	}

	public int getNumConnected() {
		// Each count getter refreshes first, so it may run a full recalculation under the model
		// lock before returning.
		refreshStatisticsIfStale();
		return numConnected;
	}

	public int getNumDisconnected() {
		refreshStatisticsIfStale();
		return numDisconnected;
	}

	public int getNumOffline() {
		refreshStatisticsIfStale();
		return numOffline;
	}

	public int getNumActiveUsers() {
		refreshStatisticsIfStale();
		return numActiveUsers;
	}

	public int getNumActiveTasks() {
		refreshStatisticsIfStale();
		return numActiveTasks;
	}

	public int getSmtpAuthType() {
		return smtpAuthType;
	}

	public void setSmtpAuthType(int val) {
		smtpAuthType = val;
	}

	public String getServerFromEmail() {
		return serverFromEmail;
	}

	public void setServerFromEmail(String mail) {
		serverFromEmail = mail;
	}

	@Override
	public <T extends Node> List<T> getVisibleChildren() {
		// Always returns the shared empty list, so the tree shows this node as a leaf whatever the
		// base class holds.
		return (List<T>) (List) EMPTY_LIST;
	}

	/**
	 * Only stores the flag; no method in this class reads it back.
	 */
	public void setModified(boolean modified) {
		this.modified = modified;
	}

	public int[] getReconnectSchedule() {
		return reconnectSchedule;
	}

	public void setReconnectSchedule(int[] reconnectSchedule) {
		this.reconnectSchedule = reconnectSchedule;
	}

	public void setModel(AbstractServerState model) {
		this.model = model;
	}

	public List<String> getBindToToIps() {
		return bindToToIps;
	}

	/**
	 * Throws NullPointerException if setBindToToIps was given null.
	 */
	public boolean hasBindToToIps() {
		return bindToToIps.size() != 0;
	}

	public void setBindToToIps(List<String> bindToToIps) {
		this.bindToToIps = bindToToIps;
	}

	public int getFlags() {
		return flags;
	}

	public void setInitialWizardCompleted(boolean val) {
		// Only the wizard bit changes; all other bits in flags are kept, and the other flag
		// setters follow the same pattern.
		if (val) {
			flags |= FLAG_INITIAL_WIZARD_COMPLETED;
		} else {
			flags &= ~FLAG_INITIAL_WIZARD_COMPLETED;
		}
	}

	public void setInitialScanCompleted(boolean val) {
		if (val) {
			flags |= FLAG_INITIAL_SCAN_COMPLETED;
		} else {
			flags &= ~FLAG_INITIAL_SCAN_COMPLETED;
		}
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	public boolean isInitialScanCompleted() {
		return (flags & FLAG_INITIAL_SCAN_COMPLETED) != 0;
	}

	public boolean isInitialWizardCompleted() {
		return (flags & FLAG_INITIAL_WIZARD_COMPLETED) != 0;
	}

	public boolean isCheckForAirControlUpdates() {
		return (flags & FLAG_CHECK_FOR_AIRCONTROL_UPDATES) != 0;
	}

	public void setCheckForAirControlUpdates(boolean val) {
		if (val) {
			flags |= FLAG_CHECK_FOR_AIRCONTROL_UPDATES;
		} else {
			flags &= ~FLAG_CHECK_FOR_AIRCONTROL_UPDATES;
		}
	}

	public boolean hasSameBindToToIps(List<String> bindToToIps) {
		// Compares the lists as multisets: sorted copies are checked element by element, so the
		// caller's list and this one are left unchanged; for example [b, a] matches [a, b], but
		// [a, a] does not match [a]. A null argument or null element makes the copy or sort throw
		// NullPointerException.
		List<String> s1 = new ArrayList<>(bindToToIps);
		List<String> s2 = new ArrayList<>(this.bindToToIps);
		Collections.sort(s1);
		Collections.sort(s2);
		if (s1.size() != s2.size()) return false;
		for (int i = 0; i != s1.size(); ++i) {
			if (!s1.get(i).equals(s2.get(i))) return false;
		}
		return true;
	}

	public String getGlobalServerIp() {
		return globalServerIp;
	}

	public void setGlobalServerIp(String globalServerIp) {
		this.globalServerIp = globalServerIp;
	}

	public int getGlobalServerPort() {
		return globalServerPort;
	}

	public void setGlobalServerPort(int globalServerPort) {
		this.globalServerPort = globalServerPort;
	}

	public boolean hasGlobalServerIp() {
		// Null and the empty string both count as no global address.
		return globalServerIp != null && globalServerIp.length() != 0;
	}

	public int getRangeScanBatchSize() {
		return rangeScanBatchSize;
	}

	public void setRangeScanBatchSize(int rangeScanBatchSize) {
		this.rangeScanBatchSize = rangeScanBatchSize;
	}

	public int getRangeScanBatchTime() {
		return rangeScanBatchTime;
	}

	public void setRangeScanBatchTime(int rangeScanBatchTime) {
		this.rangeScanBatchTime = rangeScanBatchTime;
	}

	public int getRangeScanMaxTries() {
		return rangeScanMaxTries;
	}

	public void setRangeScanMaxTries(int rangeScanMaxTries) {
		this.rangeScanMaxTries = rangeScanMaxTries;
	}

	public int getMaxParallelSshConns() {
		return maxParallelSshConns;
	}

	public void setMaxParallelSshConns(int maxParallelSshConns) {
		this.maxParallelSshConns = maxParallelSshConns;
	}

	public int getMaxEventsHistory() {
		return maxEventsHistory;
	}

	public void setMaxEventsHistory(int maxEventsHistory) {
		this.maxEventsHistory = maxEventsHistory;
	}

	public int getMaxTasksHistory() {
		return maxTasksHistory;
	}

	public void setMaxTasksHistory(int maxTasksHistory) {
		this.maxTasksHistory = maxTasksHistory;
	}

	public int getMaxStatisticsHistory() {
		return maxStatisticsHistory;
	}

	public void setMaxStatisticsHistory(int maxStatisticsHistory) {
		this.maxStatisticsHistory = maxStatisticsHistory;
	}

	public void setDefaultMonitoringUsername(String defaultMonitoringUsername) {
		this.defaultMonitoringUsername = defaultMonitoringUsername;
	}

	public String getDefaultMonitoringUsername() {
		// Blank values are reported as null so callers need only one check; the raw field keeps
		// whatever was set.
		return BoardConfigUtils.isBlank(defaultMonitoringUsername) ? null : defaultMonitoringUsername;
	}

	public void setDefaultMonitoringPassword(String defaultMonitoringPassword) {
		this.defaultMonitoringPassword = defaultMonitoringPassword;
	}

	public String getDefaultMonitoringPassword() {
		return BoardConfigUtils.isBlank(defaultMonitoringPassword) ? null : defaultMonitoringPassword;
	}

	public boolean hasDefaultMonitoringCredentials() {
		// True only when both username and password are non-blank.
		return !BoardConfigUtils.isBlank(defaultMonitoringUsername) && !BoardConfigUtils.isBlank(defaultMonitoringPassword);
	}

	public boolean hasGlobalSSHPort() {
		// Zero and negative values mean no global SSH port is set.
		return globalSSHPort > 0;
	}

	public boolean isResolveThirdPartyRouters() {
		return (flags & FLAG_RESOLVE_THRID_PARTY_ROUTERS) != 0;
	}

	public void setResolveThirdPartyRouters(boolean val) {
		if (val) {
			flags |= FLAG_RESOLVE_THRID_PARTY_ROUTERS;
		} else {
			flags &= ~FLAG_RESOLVE_THRID_PARTY_ROUTERS;
		}
	}

	public String getReporterUrl() {
		return reporterUrl;
	}

	public void setReporterUrl(String reporterUrl) {
		this.reporterUrl = reporterUrl;
	}

	public int getReporterDelaySeconds() {
		return reporterDelaySeconds;
	}

	public void setReporterDelaySeconds(int reporterDelaySeconds) {
		this.reporterDelaySeconds = reporterDelaySeconds;
	}

	public int getReporterPeriodSeconds() {
		return reporterPeriodSeconds;
	}

	public void setReporterPeriodSeconds(int reporterPeriodSeconds) {
		this.reporterPeriodSeconds = reporterPeriodSeconds;
	}

	public int getReporterLastReportTime() {
		return reporterLastReportTime;
	}

	public void setReporterLastReportTime(int reporterLastReportTime) {
		this.reporterLastReportTime = reporterLastReportTime;
	}

	//endregion

	//region ----------------------------------- settings file methods ---------------------------

	public void saveToPropertiesFile() {
		try {
			// Only IOException is caught and logged; any other exception from the save reaches the
			// caller.
			new ServerPropertiesFile(this).save();

		} catch (IOException ex) {
			error("Failed saving settings to ac_server.properties", ex);
		}
	}

	public void loadFromPropertiesFile() {
		try {
			// Any exception here is caught and logged with its message, so a bad or missing file
			// leaves the current field values in place.
			new ServerPropertiesFile(this).load();

		} catch (Exception ex) {
			error("Failed loading settings from ac_server.properties: " + ex.getLocalizedMessage(), ex);
		}
	}
	//endregion

	@Override
	public <C> void accept(ModelVisitor<C> perspective, C anchor) {
		// Double dispatch: the visitor receives this node with the anchor unchanged.
		perspective.visit(this, anchor);
	}

	public String getServerAddress() {
		return serverAddress;
	}

	public void setServerAddress(String serverAddress) {
		this.serverAddress = serverAddress;
	}

	public String getDbFactoryClass() {
		return dbFactoryClass;
	}

	public void setDbFactoryClass(String dbFactoryClass) {
		this.dbFactoryClass = dbFactoryClass;
	}

	public String getDbUserName() {
		return dbUserName;
	}

	public void setDbUserName(String dbUserName) {
		this.dbUserName = dbUserName;
	}

	public String getDbUserPassword() {
		return dbUserPassword;
	}

	public void setDbUserPassword(String dbUserPassword) {
		this.dbUserPassword = dbUserPassword;
	}

	public String getDbUrl() {
		return dbUrl;
	}

	public void setDbUrl(String dbUrl) {
		this.dbUrl = dbUrl;
	}

	public String getJdbcDriverClassName() {
		return jdbcDriverClassName;
	}

	public void setJdbcDriverClassName(String jdbcDriverClassName) {
		this.jdbcDriverClassName = jdbcDriverClassName;
	}

	public boolean isEulaAccepted() {
		return eulaAccepted;
	}

	public void setEulaAccepted(boolean eulaAccepted) {
		this.eulaAccepted = eulaAccepted;
	}

	public String getFirmwareFolder() {
		return firmwareFolder;
	}

	public void setFirmwareFolder(String firmwareFolder) {
		this.firmwareFolder = firmwareFolder;
	}

	public String getDownloadsFolder() {
		return downloadsFolder;
	}

	public void setDownloadsFolder(String downloadsFolder) {
		this.downloadsFolder = downloadsFolder;
	}

	public int getSslPort() {
		return sslPort;
	}

	public void setSslPort(int sslPort) {
		this.sslPort = sslPort;
	}

	public String getDbBackupsFolder() {
		return dbBackupsFolder;
	}

	public void setDbBackupsFolder(String dbBackupsFolder) {
		this.dbBackupsFolder = dbBackupsFolder;
	}

	public String getPostgresInstallationFolder() {
		return postgresInstallationFolder;
	}

	public void setPostgresInstallationFolder(String postgresInstallationFolder) {
		this.postgresInstallationFolder = postgresInstallationFolder;
	}

	public String getVolumesToShow() {
		return volumesToShow;
	}

	public void setVolumesToShow(String volumesToShow) {
		this.volumesToShow = volumesToShow;
	}

	@Override
	public void processAfterLoad() {
		super.processAfterLoad();

		// Without a stored blob the credentials keep their current values; a failed decryption or
		// read is swallowed, so either value may stay as it was.
		if (encryptedData != null) {
			try {
				BinaryCodec bc = BinaryCodec.wrap(ByteUtil.decryptFramed(encryptedData, EncodedBytesOne.getDecoded()));
				defaultMonitoringUsername = bc.readString(1);
				defaultMonitoringPassword = bc.readString(2);
			} catch (Exception e) {
				// NOP
			}
		}
	}

	public boolean isRemoveAirControl1Entries() {
		return removeAirControl1Entries;
	}

	public void setRemoveAirControl1Entries(boolean removeAirControl1Entries) {
		this.removeAirControl1Entries = removeAirControl1Entries;
	}

	public ServerDataRemovalPolicy getDataRemovalPolicy() {
		return dataRemovalPolicy;
	}

	public void setDataRemovalPolicy(ServerDataRemovalPolicy dataRemovalPolicy) {
		this.dataRemovalPolicy = dataRemovalPolicy;
	}

	public boolean isCheckForBetaFirmwareUpdates() {
		return checkForBetaFirmwareUpdates;
	}

	public void setCheckForBetaFirmwareUpdates(boolean checkForBetaFirmwareUpdates) {
		this.checkForBetaFirmwareUpdates = checkForBetaFirmwareUpdates;
	}

	public boolean isCheckForServerBetaUpdates() {
		return checkForServerBetaUpdates;
	}

	public void setCheckForServerBetaUpdates(boolean checkForServerBetaUpdates) {
		this.checkForServerBetaUpdates = checkForServerBetaUpdates;
	}

	public boolean isEnableNewFirmwaresCheck() {
		return enableNewFirmwaresCheck;
	}

	public void setEnableNewFirmwaresCheck(boolean enableNewFirmwaresCheck) {
		this.enableNewFirmwaresCheck = enableNewFirmwaresCheck;
	}

	public boolean isEnableServerNewVersionCheck() {
		return enableServerNewVersionCheck;
	}

	public void setEnableServerNewVersionCheck(boolean enableServerNewVersionCheck) {
		this.enableServerNewVersionCheck = enableServerNewVersionCheck;
	}

	public boolean isAutoDownloadNewFirmwares() {
		return autoDownloadNewFirmwares;
	}

	public void setAutoDownloadNewFirmwares(boolean autoDownloadNewFirmwares) {
		this.autoDownloadNewFirmwares = autoDownloadNewFirmwares;
	}

	public boolean isAutoDownloadNewFirmwaresEnabled() {
		// Returns the same field as isAutoDownloadNewFirmwares.
		return autoDownloadNewFirmwares;
	}

	public String getGoogleMapsApiKey() {
		return googleMapsApiKey;
	}

	public void setGoogleMapsApiKey(String googleMapsApiKey) {
		this.googleMapsApiKey = googleMapsApiKey;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public int getSignalStrengthBarMaximum() {
		return signalStrengthBarMaximum;
	}

	public void setSignalStrengthBarMaximum(int signalStrengthBarMaximum) {
		this.signalStrengthBarMaximum = signalStrengthBarMaximum;
	}

	public int getSignalStrengthBarMinimum() {
		return signalStrengthBarMinimum;
	}

	public void setSignalStrengthBarMinimum(int signalStrengthBarMinimum) {
		this.signalStrengthBarMinimum = signalStrengthBarMinimum;
	}

	public <T extends NameProvider> T getToolSetting(String name) {
		// Unchecked cast to the caller's type: a name that is absent gives null, and an entry of
		// another type fails with ClassCastException at the caller's assignment.
		return (T) toolSettings.get(name);
	}

	public void addToolSetting(NameProvider toolSetting) {
		// The map key is the display name at the time of adding; renaming the entry later does not
		// move it.
		this.toolSettings.put(toolSetting.getDisplayName(), toolSetting);
	}

	//region statistic data invalidation
	private static final int MAX_STAT_INVALIDATION_RETRY_NUMBER = 10;
	/**
	 * Number of recalculations still owed after an invalidation; set to 10 by invalidateStatistics
	 * and counted down by recalculateStatistics.
	 */
	private int currentStatInvalidationRetry = 0;
	//endregion

	public static void debugTrace(ServerSettings s, String str) {
		// All three debug helpers pass the text unchanged to the node's dbg method.
		s.dbg(str);
	}

	public static void debugPrint(ServerSettings s, String str) {
		s.dbg(str);
	}

	public static void debugLog(ServerSettings s, String str) {
		s.dbg(str);
	}
}
