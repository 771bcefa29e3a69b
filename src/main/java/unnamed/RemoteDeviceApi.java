/*
 * Declares operations on nodes, devices, tasks, backups and server settings, and most methods
 * carry a @RemoteCall annotation with a numeric id. Optional elements mark a call as
 * authenticated, urgent, cancellable, streaming or logged, or give it a timeout. That timeout is
 * one of the five delay constants, or a literal in one case. Ids are unique but not contiguous:
 * 34, 36, 38, 65 and 71 to 73 do not occur, so a new call needs an id checked against the whole
 * list. A trailing group of methods has no annotation.
 */
package unnamed;

import com.alvavia.ac.backend.tracking.policy.removal.ServerDataRemovalPolicy;
import com.alvavia.ac.model.ServerGeneralInfo;
import com.alvavia.ac.model.alerts.Alert;
import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.Firmware;
import com.alvavia.ac.model.nodes.ServerSettings;
import com.alvavia.ac.model.nodes.SimParams;
import com.alvavia.ac.model.nodes.Tag;
import com.alvavia.ac.model.nodes.User;
import com.alvavia.ac.model.tasks.AbstractTask;
import com.alvavia.ac.model.tasks.benchmark.BenchmarkTask;
import com.alvavia.ac.reporter.ReporterSettings;
import com.alvavia.ac.statstracker.ConfigurationBackup;
import com.alvavia.ac.statstracker.FieldSet;
import com.alvavia.ac.statstracker.TaggedField;
import com.alvavia.lib.tree.Node;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface RemoteDeviceApi {
	/**
	 * Ids 1 to 7 all set authenticated and no timeout. Any element left out takes the default
	 * declared in RemoteCall, since Java only lets an annotation omit an element that has a
	 * default.
	 */
	@RemoteCall(id = 1, authenticated = true)
	void startMonitoring();

	@RemoteCall(id = 2, authenticated = true)
	void stopMonitoring();

	@RemoteCall(id = 3, authenticated = true)
	void refreshAll();

	@RemoteCall(id = 4, authenticated = true)
	List<TaggedField> getTaggedFields();

	@RemoteCall(id = 5, authenticated = true)
	void expandNode(Node node);

	@RemoteCall(id = 6, authenticated = true)
	void expandNodeAt(Node node, int index);

	@RemoteCall(id = 7, authenticated = true)
	void expandNodeRange(Node node, int start, int end);

	/**
	 * Refers to MAX_DELAY, declared further down; interface constants are compile-time constants,
	 * so annotations anywhere in the type can use them. This call is not marked authenticated.
	 */
	@RemoteCall(id = 8, timeout = MAX_DELAY)
	int uploadFirmware(Firmware firmware, byte[] firmwareData);

	@RemoteCall(id = 9, authenticated = true)
	void applyFieldSet(FieldSet fieldSet);

	@RemoteCall(id = 10, authenticated = true)
	void setUpdateInterval(int interval);

	@RemoteCall(id = 11, authenticated = true)
	void collapseNode(Node node);

	@RemoteCall(id = 12, authenticated = true)
	void selectDevices(List<Integer> ids);

	@RemoteCall(id = 13)
	byte[] readBlock(int blockSize);

	@RemoteCall(id = 14, authenticated = true)
	LocalizedMessage runTask(AbstractTask task, boolean stopMonitoring);

	@RemoteCall(id = 15, authenticated = true)
	String buildSummary(List<SequencedTask> tasks, String statusDescription);

	@RemoteCall(id = 16, authenticated = true)
	void notifyStatus(int statusCode, String message);

	/**
	 * Urgent as well as authenticated; only ids 17, 74 and 75 set urgent.
	 */
	@RemoteCall(id = 17, urgent = true, authenticated = true)
	void handleResponse(byte[] response);

	/**
	 * MEDIUM_DELAY is also used by ids 19, 20 and 76.
	 */
	@RemoteCall(id = 18, timeout = MEDIUM_DELAY)
	Map<String, SerialBlock> parseConfigMap(byte[] configData);


	static final int SHORT_DELAY = 5;
	static final int MEDIUM_DELAY = 15;
	static final int LONG_DELAY = 30;
	static final int VERY_LONG_DELAY = 180;
	static final int MAX_DELAY = 420;

	@RemoteCall(id = 19, timeout = MEDIUM_DELAY)
	int compareVersion(String version1, String version2);

	/**
	 * The only MEDIUM_DELAY call that also sets authenticated.
	 */
	@RemoteCall(id = 20, timeout = MEDIUM_DELAY, authenticated = true)
	void logMessage(String message);

	@RemoteCall(id = 21)
	List<ConfigurationBackup> loadBackups(List<Integer> ids);

	@RemoteCall(id = 22)
	void setListener(NodeLayoutState nodeLayoutState);

	/**
	 * Cancellable with VERY_LONG_DELAY, like id 82; these are the only two cancellable calls.
	 */
	@RemoteCall(id = 23, cancellable = true, timeout = VERY_LONG_DELAY)
	NetworkSnapshot scheduleJob(AlertListener alertListener, String jobDescription, String logMessage, long delayMs);

	@RemoteCall(id = 24)
	void setTimeout(String jobDescription, long timeoutMs);

	@RemoteCall(id = 25)
	int queryPort(int ipv4Address, String hostname, boolean checkPrivileged, boolean downloadImage);

	@RemoteCall(id = 26, authenticated = true)
	void configureRule(int ruleId, boolean ruleAllowed, String jobDescription, boolean temporary, boolean scheduled);

	@RemoteCall(id = 27)
	void writeEntry(int entryId, int entryType, int errorHash, String summaryIndex);

	@RemoteCall(id = 28)
	void applySimParams(int deviceId, SimParams simParams);

	@RemoteCall(id = 29, authenticated = true)
	void removeDevices(List<Integer> ids);

	@RemoteCall(id = 30)
	ConfigurationBackup getBackup(int id);

	/**
	 * One of the three SHORT_DELAY calls, with ids 42 and 43.
	 */
	@RemoteCall(id = 31, timeout = SHORT_DELAY)
	int countTagged(Tag tag);

	@RemoteCall(id = 32, authenticated = true)
	void setFlags(int flags, boolean enabled, boolean verbose);

	@RemoteCall(id = 33)
	void clearCache();

	/**
	 * LONG_DELAY, shared with ids 69 and 85.
	 */
	@RemoteCall(id = 35, timeout = LONG_DELAY)
	byte[] readChunk(int maxLength);

	@RemoteCall(id = 37)
	boolean isReady(int statusId);

	@RemoteCall(id = 39, authenticated = true)
	void reset();

	@RemoteCall(id = 40)
	void runBenchmark(BenchmarkTask task);

	@RemoteCall(id = 41)
	void writeBuffer(int dataType, byte[] data, int length);

	@RemoteCall(id = 42, timeout = SHORT_DELAY)
	int findIdByName(int id, String name);

	@RemoteCall(id = 43, timeout = SHORT_DELAY)
	void renameItem(int index, String newName);

	@RemoteCall(id = 44)
	void removeAt(int idx);

	/**
	 * The only call marked streaming.
	 */
	@RemoteCall(id = 45, streaming = true)
	void sendPacket(int packetNumber, int dataLength, byte[] data, Switchable network);

	@RemoteCall(id = 46)
	void setRange(int minValue, int maxValue);

	@RemoteCall(id = 47, timeout = MAX_DELAY)
	String decodeText(byte[] textData, String encoding);

	@RemoteCall(id = 48)
	DeviceCredentials getSlot(int slotNumber);

	@RemoteCall(id = 49)
	void selectSlot(int slotNumber);

	@RemoteCall(id = 50)
	DeviceCredentials getSlotAt(int index);

	@RemoteCall(id = 51)
	void setSlot(DeviceCredentials slot);

	@RemoteCall(id = 52, authenticated = true)
	void applyEntries(List<DeviceSshSettings> deviceEntries, int updateType, boolean notify);

	@RemoteCall(id = 53, authenticated = true)
	void setPageSize(int pageSize);

	@RemoteCall(id = 54)
	void moveDevices(List<Integer> ids);

	@RemoteCall(id = 55)
	void setPair(int startId, int endId);

	@RemoteCall(id = 56)
	void ignoreDevices(List<Integer> ids);

	@RemoteCall(id = 57, authenticated = true)
	void onEvent(TreeEvent treeEvent);

	@RemoteCall(id = 58)
	int getCount();

	@RemoteCall(id = 59)
	boolean checkCredentials(int counter, String username, String password);

	@RemoteCall(id = 60, authenticated = true)
	void updateDevices(List<Integer> ids, boolean useDhcp, String ipAddress, boolean compareData);

	@RemoteCall(id = 61, authenticated = true)
	void forgetDevices(List<Integer> ids);

	@RemoteCall(id = 62, authenticated = true)
	void assignUser(User user, String username, int userRole);

	@RemoteCall(id = 63, authenticated = true)
	void setOptions(int indices, boolean autoSave, boolean snapshot);

	@RemoteCall(id = 64)
	boolean setEnabled(String scriptPath, boolean fromAutosave);

	/** Starts the download or the install of the server update of this version. */
	@RemoteCall(id = 66)
	boolean isValidName(String scriptPath);

	/**
	 * A literal 60, between LONG_DELAY and VERY_LONG_DELAY and matching none of the constants.
	 */
	@RemoteCall(id = 67, timeout = 60)
	ConfigBackupState planGroups(List<Integer> backupIds, List<Integer> backupDestIds, List<String> configPaths);

	@RemoteCall(id = 68)
	void flush();

	@RemoteCall(id = 69, timeout = LONG_DELAY)
	LocalizedMessage connectServer(ServerSettings serverSettings, String customSettings, String failoverSettings);

	@RemoteCall(id = 70)
	boolean canRemove(List<Integer> ids);

	/**
	 * The order of annotation elements does not matter; this is the same flag pair as id 17.
	 */
	@RemoteCall(id = 74, authenticated = true, urgent = true)
	void stopAll();

	@RemoteCall(id = 75, authenticated = true, urgent = true)
	void setPaused(boolean paused);

	@RemoteCall(id = 76, timeout = MEDIUM_DELAY)
	ServerGeneralInfo getGeneralInfo();

	@RemoteCall(id = 77, authenticated = true)
	void showAlerts(List<Alert> alerts);

	@RemoteCall(id = 78, authenticated = true)
	void hideDevices(List<Integer> ids);

	@RemoteCall(id = 79, timeout = MAX_DELAY)
	String getVersionString();

	/**
	 * logged is set only here and on id 92, both alongside authenticated.
	 */
	@RemoteCall(id = 80, authenticated = true, logged = true)
	void setLevel(int level);

	@RemoteCall(id = 81, authenticated = true)
	void restoreDevices(List<Integer> ids);

	@RemoteCall(id = 82, cancellable = true, timeout = VERY_LONG_DELAY)
	NetworkSnapshot scheduleDelayed(AlertListener alertListener, String jobDescription, long delay);

	@RemoteCall(id = 83, authenticated = true)
	void setFilter(ConfigRecord configRecord);

	@RemoteCall(id = 84)
	ReporterSettings getReporterSettings();

	@RemoteCall(id = 85, timeout = LONG_DELAY)
	byte[] buildPayload(boolean appendNewline);

	@RemoteCall(id = 86, authenticated = true)
	void clearAll();

	@RemoteCall(id = 87, authenticated = true)
	void setRemovalPolicy(ServerDataRemovalPolicy policy);

	@RemoteCall(id = 88, authenticated = true)
	void applyRemovalPolicy(ServerDataRemovalPolicy serverDataRemovalPolicy);

	@RemoteCall(id = 89, authenticated = true)
	void refreshTasks();

	/** Downloads the firmware images of these versions. */
	@RemoteCall(id = 90)
	int countNames(List<String> names);

	@RemoteCall(id = 91, authenticated = true)
	void lockDevices(List<Integer> ids);

	/**
	 * The other logged call, with id 80.
	 */
	@RemoteCall(id = 92, authenticated = true, logged = true)
	void shutdown();

	@RemoteCall(id = 93)
	void setMode(int mode);

	@RemoteCall(id = 94)
	void setCount(int count);

	// methods without a remote call id

	AlertListener getSettings();
	List<String> listNames();
	boolean matchesPattern(String pattern, String text);
	void applySettings(AlertListener alertListener);
	EventBatch getQueue();
	String nameOf(int id);
	void setLabel(int id, String label);
	void addDevice(Device device);
	RegDomainCache getStatus();
	boolean sameHost(String nodeA, String nodeB);
	boolean matchDevice(Device device, boolean strict, Set<String> matchedNames);
	AbstractTask createTask(int index, boolean force);
}
