/*
 * Checks an update server once a day for newer device firmware and newer server installers, and
 * can download and install them. Each check fetches JSON lists over HTTP through one lazily
 * started Jetty client. Firmware entries are grouped by version key in entriesByGroup. The newest
 * entry per key that beats the version registry goes into newEntries, which is mirrored into
 * firmwareStore. An installer check sets latestAirControl, which the event, download and install
 * methods read later. start() schedules run() at a fixed time of day and also fires it once at
 * once; stop() ends the schedule and closes the HTTP client.
 */
package unnamed;

import com.google.gson.GsonBuilder;
import com.alvavia.ac.appevents.ServerUpdateEvent;
import com.alvavia.ac.backend.AirServerLauncher;
import com.alvavia.ac.backend.BuildVersion;
import com.alvavia.ac.model.FirmwareVersion;
import com.alvavia.ac.model.FirmwareVersionDeserializer;
import com.alvavia.ac.model.nodes.DownloadableFirmware;
import com.alvavia.ac.model.nodes.Firmware;
import com.alvavia.ac.model.tasks.DownloadFirmwareTask;
import com.alvavia.ac.model.tasks.UpdateServerTask;
import com.alvavia.ac.update.model.UpdateInfo;
import com.alvavia.ac.update.model.UpdateInfoEntry;
import com.alvavia.ac.update.model.UpdateInfoDeserializer;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.PosixFilePermissions;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import lombok.SneakyThrows;

import org.eclipse.jetty.client.HttpClient;
import org.eclipse.jetty.client.api.Request;
import org.eclipse.jetty.client.api.Response;
import org.eclipse.jetty.client.util.InputStreamResponseListener;
import org.eclipse.jetty.http.HttpMethod;
import org.eclipse.jetty.http.HttpStatus;

/**
 * A background service, which checks for new firmwares and downloads them.
 */
public class FirmwareUpdateService implements Runnable {
    /**
     * Only hour and minute are parsed; the constructor turns them into seconds after midnight.
     */
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm");
    private static final int SECONDS_PER_DAY = 86400;
    /**
     * Firmware lists are fetched once per platform name, in this order, and merged into one set of
     * version groups.
     */
    private static final String[] PLATFORMS = {"airmax", "airfiber"};
    /** The update server is the setting update.server, read at each check. */
    private static final String FIRMWARE_API_URL = "{1}/api/firmware";
    /**
     * MessageFormat fills {0} with the platform and {1} with the update server; the limit is
     * Integer.MAX_VALUE, so no smaller page size is requested.
     */
    private static final String FIRMWARE_LIST_URL = FIRMWARE_API_URL + "?filter=eq~~platform~~{0}&limit=2147483647";
    /**
     * Same list filtered further by product, used for installer checks with {0} set to a name such
     * as win64 or unix32.
     */
    private static final String AIRCONTROL_LIST_URL = FIRMWARE_API_URL + "?filter=eq~~product~~airControl&filter=eq~~platform~~{0}&limit=2147483647";
    private static final String UPDATE_SERVER = "https://updates.example";
    /**
     * Sorts the highest fullVersion first, so index 0 of each group list is its newest entry; both
     * entries need a non-null fullVersion, which hasFullVersion ensures before insertion.
     */
    private static final Comparator<UpdateInfoEntry> VERSION_DESCENDING = (e1, e2) -> e2.tags.fullVersion.compareTo(e1.tags.fullVersion);
    private static final String BIN_EXTENSION = ".bin";
    /**
     * File-name prefix of downloaded installers; the local scanner and the temp cleaner both match
     * on it.
     */
    static final String AIRCONTROL_PREFIX = "aircontrol-";
    /**
     * JVM temp directory; staged installer copies are created here, and the cleaner looks only at
     * its top level.
     */
    static final Path TEMP_DIR = Paths.get(System.getProperty("java.io.tmpdir"));

    /**
     * Newest installer entry found by the last installer check, or null when none qualified.
     */
    private UpdateInfoEntry latestAirControl;
    private AirControlServer server;
    /**
     * Version key to the online entries for that key, kept sorted newest first and rebuilt from
     * scratch by every firmware check.
     */
    private Map<String, List<UpdateInfoEntry>> entriesByGroup = new HashMap<>();
    /**
     * Version key to the single online entry newer than what the registry holds; downloadEntry
     * removes the key once that firmware is uploaded.
     */
    private Map<String, UpdateInfoEntry> newEntries = new HashMap<>();
    private FirmwareSync firmwareStore;
    private ScheduledExecutorService scheduler;
    private HttpClient httpClient = null;

    /**
     * Seconds after midnight at which the daily run fires; stays 0, midnight, if the time text
     * fails to parse.
     */
    private int checkSecondOfDay = 0;

    /**
     * These flags are read by run() on each execution, so a setter call takes effect on the next
     * run.
     */
    private boolean downloadFirmware;
    private boolean allowPrerelease;
    private boolean updateAirControl;
    private boolean allowDevelopmentAirControl;
    private boolean checkEnabled;

    public FirmwareUpdateService(AirControlServer server) {
        // A check time of 12:00 becomes 43200 through secondsOfDay.
        this("12:00", server);
    }

    private FirmwareUpdateService(String checkTime, AirControlServer server) {
        try {
            Calendar cal = Calendar.getInstance();
            // Only the hour and minute of the parsed date matter, because secondsOfDay reads just
            // those fields.
            cal.setTime(TIME_FORMAT.parse(checkTime));
            checkSecondOfDay = secondsOfDay(cal);

            firmwareStore = new FirmwareSync(this, server);
        } catch (ParseException ex) {
            checkSecondOfDay = 0;
        }
        this.server = server;
        // Deletes leftover staged installer copies from the temp directory on its own thread, so
        // construction does not wait for the directory walk.
        Thread cleanerThread = new Thread(this::cleanTempFiles);
        cleanerThread.setName("Temp airControl update files delete thread");
        cleanerThread.start();
    }

    public synchronized void checkNewFirmware() {
        // Refreshes newEntries and the firmware store, then sends an EmptyBinaryState update
        // through the server.
        checkFirmwareOnline();
        server.sendUpdate(new EmptyBinaryState());
    }

    public synchronized void checkAirControlUpdate() {
        checkAirControlOnline();
        // An empty string stands for no newer installer found.
        String newVersion = latestAirControl != null ? latestAirControl.version : "";
        ServerUpdateEvent evt = new ServerUpdateEvent();
        evt.newVersion = newVersion;
        fillUpdateInfo(evt, newVersion);
        // Installing is not offered on Windows, matching installAirControlVersion and
        // stageServerUpdate, which do not apply updates there.
        evt.canInstall = !ByteUtil.isWindows();
        server.sendUpdate(evt);
    }

    public void runInBackground() {
        // Runs one full check on a new thread, outside the scheduler.
        new Thread(this).start();
    }

    @Override
    public void run() {
        if (checkEnabled) {
            if (downloadFirmware) {
                checkFirmwareOnline();
                // Copies the values so the task gets a list that is not backed by the map, which
                // later checks and downloads change.
                List<UpdateInfoEntry> entries = new ArrayList<>(newEntries.values());
                if (!entries.isEmpty()) {
                    try {
                        startDownloadTask(entries);
                    } catch (Exception ex) {
                        logError("Failed to download firmwares.", ex);
                    }
                }
            } else {
                // Without auto-download, the run only refreshes the lists and notifies the server;
                // no firmware image is fetched.
                checkNewFirmware();
            }
        }
        if (updateAirControl) {
            checkAirControlUpdate();
        }
        logNextCheck();
    }

    public boolean isRunning() {
        // A scheduler that was shut down but still has a run in progress counts as running.
        return scheduler != null && !scheduler.isTerminated();
    }

    public void start() {
        // Starting while the scheduler is alive does nothing, so at most one daily schedule
        // exists.
        if (scheduler == null || scheduler.isTerminated()) {
            int now = secondsOfDay(Calendar.getInstance());
            int delay = checkSecondOfDay - now;
            if (delay <= 0) {
                // now is always under 86400, so now / 86400 * 86400 is 0 and this just adds a day:
                // with the check at 12:00 (43200) and now 14:00 (50400), delay is -7200, which
                // gives 79200 seconds, or 22 hours.
                delay = now / SECONDS_PER_DAY * SECONDS_PER_DAY + SECONDS_PER_DAY + delay;
            }
            // One thread, so scheduled runs never overlap each other; the immediate run started
            // below uses its own thread and can overlap them.
            scheduler = new ScheduledThreadPoolExecutor(1, new NamedThreadFactory("Firmware Update"));
            scheduler.scheduleAtFixedRate(this, delay, SECONDS_PER_DAY, TimeUnit.SECONDS);
            // Also checks right away instead of waiting up to a day for the first scheduled run.
            runInBackground();
            logInfo("Update service started.");
        }
    }

    public void stop() {
        if (isRunning()) {
            // shutdownNow interrupts a run in progress and drops any pending one.
            scheduler.shutdownNow();
            logInfo("Update service stopped.");
        }
        try {
            if (httpClient != null) {
                // Clearing the field makes the next fetch build and start a fresh client; failures
                // while stopping are ignored.
                httpClient.stop();
                httpClient = null;
            }
        } catch (Exception ignore) {}
    }

    public synchronized void clearCache() {
        // Empties the firmware store as well as both maps, so nothing stays listed until the next
        // check.
        firmwareStore.syncFirmware(new ArrayList<>());
        entriesByGroup.clear();
        newEntries.clear();
    }

    public synchronized int scheduleDownloadsFor(Iterable<String> groups) {
        // Each group string is parsed into a version key and looked up in newEntries; groups with
        // no pending entry are skipped. The download task starts even for an empty list, and its
        // id is returned.
        List<UpdateInfoEntry> entries = new ArrayList<>();
        for (String group : groups) {
            FirmwareVersion v = FirmwareVersion.parse2(group);
            String key = FirmwareIndex.versionKey(v);
            UpdateInfoEntry entry = newEntries.get(key);
            if (entry != null) {
                entries.add(entry);
            }
        }
        return startDownloadTask(entries);
    }

    public void downloadEntry(UpdateInfoEntry entry, DownloadListener dl) {
        try {
            // The whole image is buffered in memory; dl receives progress and, on a bad status,
            // the failing response.
            byte[] data = fetchBytes(entry.upload.get("data"), dl);
            if (data != null) {
                Firmware firmware = FirmwareImageLoader.parseImage(data);
                // Stored under the entry's full version with .bin appended, in the server's
                // firmware group.
                firmware.setFileName(entry.tags.fullVersion.toVersionString() + BIN_EXTENSION);
                firmware.setParent(server.getFirmwareGroup());
                firmware.setAddedDate(TimeUtil.nowSeconds());
                server.uploadFirmware(firmware, data);
                // Only the map and store updates take the lock; the slow download and upload above
                // run without it. The entry is removed under the group key set during the check,
                // and only after the upload succeeds.
                synchronized (this) {
                    newEntries.remove(entry.group);
                    firmwareStore.removeFirmware(entry);
                }
            }
        } catch (Exception ex) {
            // Any failure, checked or not, reaches the caller as a RuntimeException.
            throw new RuntimeException(ex);
        }
    }

    public synchronized Collection<DownloadableFirmware> getDownloadedFirmwares() {
        // Returns a copy so callers can iterate after the lock is released.
        return new ArrayList<>(firmwareStore.firmwareByVersion.values());
    }

    public void setDownloadFirmware(boolean download) {
        downloadFirmware = download;
    }

    public boolean isDownloadFirmware() { return downloadFirmware; }

    public void setAllowPrerelease(boolean allowPrerelease) {
        this.allowPrerelease = allowPrerelease;
    }

    public void setAllowDevelopmentAirControl(boolean allowDevelopmentAirControl) {
        this.allowDevelopmentAirControl = allowDevelopmentAirControl;
    }

    public void setUpdateAirControl(boolean updateAirControl) {
        this.updateAirControl = updateAirControl;
    }

    public void setCheckEnabled(boolean checkEnabled) {
        this.checkEnabled = checkEnabled;
    }

    public int installAirControlVersion(String version) {
        // Installs only the version last found online, compared ignoring case, and returns the
        // task id; any other version returns 0 without doing anything.
        if (latestAirControl != null && version.equalsIgnoreCase(latestAirControl.version)) {
            UpdateServerTask task = new UpdateServerTask();
            // On Windows the task runs without applying the update.
            task.setApplyUpdate(!ByteUtil.isWindows());
            task.startTasks(Collections.singletonList(latestAirControl), server, false);
            LocalizedMessage rm = server.getGroupManager().executeTaskForCurrentUser(task, false);
            if (rm != null) {
                // A non-null message from the group manager is thrown, and no task id is returned.
                throw new MessageCodeException(rm);
            }
            return task.id;
        }
        return 0;
    }

    //downloads airControl update installer. Returns path to downloaded file
    public String downloadToFile(UpdateInfoEntry entry, DownloadListener dl) throws IOException {
        LocalFirmwareFile temp = findLocalAirControlFile();
        // If the newest local installer already has this version, its path is returned with no
        // download.
        if (temp != null && entry.version.equalsIgnoreCase(temp.version)) {
            return temp.path;
        }
        Path firmwareDir = Paths.get(server.getServerSettings().getFirmwareFolder());
        if (!Files.exists(firmwareDir)) {
            // createDirectory creates only the last path level, so the parent of the firmware
            // folder must exist.
            Files.createDirectory(firmwareDir);
        }
        String fileName = entry.tags.name;
        if (fileName == null) {
            // The extension comes from the text after the last dot of the data URL, or else from
            // the platform default.
            String suffix = getFileExtension(entry.upload.get("data"));
            fileName = AIRCONTROL_PREFIX + entry.version + suffix;
        }
        Path firmwarePath = Paths.get(firmwareDir.toString(), fileName);
        Path normalizedDir = firmwareDir.toAbsolutePath().normalize();
        Path normalizedFile = firmwarePath.toAbsolutePath().normalize();
        // Rejects names that resolve outside the firmware folder or to the folder itself, such as
        // ../x or a single dot, before anything is created.
        if (!normalizedFile.startsWith(normalizedDir) || normalizedFile.equals(normalizedDir)) {
            throw new IOException("Invalid update file name: " + fileName);
        }
        if (!Files.exists(firmwarePath)) {
            if (FileSystems.getDefault().supportedFileAttributeViews().contains("posix")) {
                // The owner gets execute permission so the installer can be run later; group and
                // others can only read.
                Set<PosixFilePermission> perms = PosixFilePermissions.fromString("rwxr--r--");
                Files.createFile(firmwarePath, PosixFilePermissions.asFileAttribute(perms));
            } else {
                Files.createFile(firmwarePath);
            }
        }
        try {
            File firmwareFile = new File(firmwarePath.toString());
            // FileOutputStream truncates an existing file, so an older file of the same name is
            // overwritten.
            try (BufferedOutputStream fos = new BufferedOutputStream(new FileOutputStream(firmwareFile))) {
                fetchToStream(entry.upload.get("data"), fos, dl);
                fos.flush();
                return firmwarePath.toAbsolutePath().toString();
            }
        } catch (Exception ex) {
            // Removes the partial file so findLocalAirControlFile cannot later pick up a truncated
            // installer under this version's name.
            Files.delete(firmwarePath);
            throw ex;
        }
    }

    public void stageServerUpdate(String fileName) throws IOException {
        // Does nothing on Windows. Copy errors are thrown to the caller, but launch errors are
        // only logged from the launcher thread.
        if (ByteUtil.isWindows()) {
            return;
        }
        String name = Paths.get(fileName).getFileName().toString();
        // The extension is stripped to form the temp-file prefix; for example, x-1.2.bin gives
        // prefix x-1.2 and a temp name of x-1.2, random digits, then the platform suffix.
        int pos = name.lastIndexOf(".");
        if (pos >= 0) {
            name = name.substring(0, pos);
        }
        // Copies whose name starts with AIRCONTROL_PREFIX are deleted by the cleaner when the next
        // service instance is constructed.
        Path filePath = Files.createTempFile(name, getTempFileSuffix());
        // COPY_ATTRIBUTES carries over the execute permission set at download; REPLACE_EXISTING is
        // required because createTempFile has already created the target.
        Files.copy(Paths.get(fileName), filePath, StandardCopyOption.COPY_ATTRIBUTES, StandardCopyOption.REPLACE_EXISTING);
        logDebug("Copied source file " + fileName + " to temp file: " + filePath.toAbsolutePath());
        // The copy, not the file in the firmware folder, is run after a one-second pause on a new
        // thread.
        new Thread(() -> {
            try {
                Thread.sleep(1000);
                launchSilentUpdate(filePath);
            } catch (Exception ex) {
                logError("Failed to start server update " + fileName, ex);
            }
        }).start();
    }

    public ServerUpdateEvent createUpdateEvent() {
        // Built from the cached result of the last installer check, without contacting the server;
        // newVersion stays unset when nothing newer was found.
        ServerUpdateEvent evt = new ServerUpdateEvent();
        evt.canInstall = !ByteUtil.isWindows();
        if (latestAirControl != null) {
            evt.newVersion = latestAirControl.version;
            fillUpdateInfo(evt, latestAirControl.version);
        }
        return evt;
    }

    protected void launchSilentUpdate(Path filePath) throws IOException {
        // The file itself is run as the program with the single argument -q; the process is
        // started but not waited on.
        List<String> commands = new ArrayList<>();
        commands.add(filePath.toAbsolutePath().toString());
        commands.add("-q");
        new ProcessBuilder().command(commands).start();
        logDebug("Started silent server update: " + filePath.toAbsolutePath());
    }

    protected String getTempFileSuffix() {
        // With an empty name there is no dot, so this always yields the platform default: .exe on
        // Windows, .bin elsewhere.
        return getFileExtension("");
    }

    protected String getFileExtension(String fileName) {
        // Returns the text from the last dot onward, dot included, so a/b.tar.gz gives .gz.
        int pos = fileName.lastIndexOf(".");
        if (pos >= 0) {
            return fileName.substring(pos);
        }
        return ByteUtil.isWindows() ? ".exe" : BIN_EXTENSION;
    }

    protected String getPlatformName() {
        // Yields win64, win32, unix64 or unix32 from the OS and bitness, or an empty string on any
        // other OS.
        final String os;
        String prefix = "";
        if (ByteUtil.isWindows()) {
            os = "win";
            prefix = appendArchSuffix(prefix + os);
        } else if (ByteUtil.isLinux()) {
            os = "unix";
            prefix = appendArchSuffix(prefix + os);
        }
        return prefix;
    }

    private static boolean isNewerVersion(FirmwareVersion requestedVersion,
                                          FirmwareVersion latestLocalVersion, boolean includePrerelease) {
        // True when there is no local version or the local one is lower, and the candidate is
        // final unless prereleases are allowed; an equal version is never newer.
        return (latestLocalVersion == null || latestLocalVersion.compareTo(requestedVersion) < 0)
                && (requestedVersion.isFinal() || includePrerelease);
    }

    private void fillUpdateInfo(ServerUpdateEvent evt, String newVersion) {
        LocalFirmwareFile temp = findLocalAirControlFile();
        // Only when some local installer exists does this set updatePath to the firmware folder
        // and set downloaded to whether its version equals newVersion, ignoring case; otherwise
        // both fields are left untouched.
        if (temp != null) {
            evt.updatePath = Paths.get(server.getServerSettings().getFirmwareFolder()).toAbsolutePath().toString();
            evt.downloaded = newVersion.equalsIgnoreCase(temp.version);
        }
    }

    private void logNextCheck() {
        // Recomputes the delay the way start() does; 79200 seconds gives hours 22 and minutes
        // (79200 - 79200) / 60 = 0, logged as 22h 00min.
        int now = secondsOfDay(Calendar.getInstance());
        int nextCheck = checkSecondOfDay - now;
        if (nextCheck <= 0) {
            nextCheck = now / SECONDS_PER_DAY * SECONDS_PER_DAY + SECONDS_PER_DAY + nextCheck;
        }
        int hours = nextCheck / 3600;
        int minutes = (nextCheck - (hours * 3600)) / 60;
        DecimalFormat format = new DecimalFormat("00");
        String hoursText = format.format(hours);
        String minutesText = format.format(minutes);
        logInfo("Next check for new firmwares will be executed after " + hoursText
                + "h " + minutesText + "min.");
    }

    private synchronized HttpClient getHttpClient() {
        // Synchronized, so concurrent fetches cannot each create a client; startup errors are only
        // logged.
        if (httpClient == null) {
            try {
                httpClient = HttpClientFactory.createClient(false);
                httpClient.start();
            } catch (Exception ex) {
                logError("Failed to initialize Update Service connection.", ex);
            }
        }
        return httpClient;
    }

    private void parseFirmwareList(String source, EntryProcessor ep) {
        GsonBuilder gb = new GsonBuilder();
        // Custom adapters build UpdateInfo and read FirmwareVersion values from the fullVersion
        // field.
        gb.registerTypeAdapter(UpdateInfo.class, new UpdateInfoDeserializer());
        gb.registerTypeAdapter(FirmwareVersion.class, new FirmwareVersionDeserializer("fullVersion"));
        UpdateInfo info = gb.create().fromJson(source, UpdateInfo.class);
        // Gson returns null for empty input, so a failed fetch, which yields an empty string,
        // processes no entries.
        if (info != null) {
            for (UpdateInfoEntry entry : info.firmware) {
                ep.process(entry);
            }
        }
    }

    private boolean hasFullVersion(UpdateInfoEntry entry) {
        return entry.tags != null && entry.tags.fullVersion != null;
    }

    private String fetchString(String url) {
        // Never throws: any failure, including a non-success status, is logged and turned into an
        // empty string.
        try {
            byte[] data = fetchBytes(url, null);
            if (data == null) {
                return "";
            }
            return new String(data, StandardCharsets.UTF_8);
        } catch (Exception ex) {
            logError("GET Request failed.", ex);
            return "";
        }
    }

    private byte[] fetchBytes(String url, DownloadListener dl) throws IOException {
        // The whole response body is collected in memory before it is returned.
        try (ByteArrayOutputStream baos = new ByteArrayOutputStream(4096)) {
            fetchToStream(url, baos, dl);
            baos.flush();
            return baos.toByteArray();
        }
    }

    @SneakyThrows
    private void fetchToStream(String url, OutputStream os, DownloadListener dl) {
        if (url == null) {
            throw new IllegalArgumentException("Url is null");
        }
        if (os == null) {
            throw new IllegalArgumentException("output stream is null");
        }
        HttpClient client = getHttpClient();
        Request req = client.newRequest(url);
        req.method(HttpMethod.GET);
        // Asks the server to close the connection after this response.
        req.header("Connection", "Close");
        InputStreamResponseListener listener = new InputStreamResponseListener();
        req.send(listener);
        // Waits at most 10 seconds for the response to begin; the body is then read from the
        // listener's stream by the copy below.
        Response response = listener.get(10, TimeUnit.SECONDS);
        int status = response.getStatus();
        if (HttpStatus.isSuccess(status)) {
            StreamUtils.copyWithProgress(listener.getInputStream(), os, dl);
        } else {
            logWarning("Unsuccessful GET Request: url: " + url + ", status = " + status);
            if (dl != null) {
                // Reports the response to the listener before throwing, so a listener sees the
                // status even though the caller only gets an IOException.
                dl.onFailure(response);
            }
            throw new IOException("Unsuccessful GET Request: url: " + url + ", status = " + status);
        }
    }

    private static int secondsOfDay(Calendar c) {
        // Seconds since midnight with the seconds field ignored; 14:30 gives 52200.
        return c.get(Calendar.HOUR_OF_DAY) * 3600 + c.get(Calendar.MINUTE) * 60;
    }

    protected void logError(String message, Exception e) {
        Loggers.serverLog.error(message, e);
    }

    protected static void logDebug(String message) {
        Loggers.serverLog.debug(message);
    }

    static void logWarning(String message) {
        Loggers.serverLog.warn(message);
    }

    private static void logInfo(String message) {
        Loggers.serverLog.info(message);
    }

    private static String appendArchSuffix(String prefix) {
        String result;
        if (ByteUtil.is64Bit()) {
            result = prefix + "64";
        } else {
            result = prefix + "32";
        }
        return result;
    }

    private LocalFirmwareFile findLocalAirControlFile() {
        // The folder is walked including subfolders; the result is null if the folder is missing,
        // nothing qualifies, or the walk fails.
        LocalFirmwareFile result = null;
        try {
            LocalVersionScanner scanner = new LocalVersionScanner(this);
            Path firmwareDir = Paths.get(server.getServerSettings().getFirmwareFolder());
            if (Files.exists(firmwareDir)) {
                Files.walkFileTree(firmwareDir, scanner);
                result = scanner.getNewest();
            }
        } catch (IOException ex) {
            logError("Failed to locate airControl download files.", ex);
        }
        return result;
    }

    private synchronized void checkAirControlOnline() {
        logInfo("Starting online check for airControl updates.");
        // Cleared first, so a failed fetch leaves no installer offered.
        latestAirControl = null;
        String platform = getPlatformName();
        String airControlList = fetchString(MessageFormat.format(AIRCONTROL_LIST_URL, platform, System.getProperty("update.server", UPDATE_SERVER)));
        BuildVersion current = new BuildVersion(AirServerLauncher.version);

        parseFirmwareList(airControlList, (e) -> {
            // An entry is a candidate when the running build is lower or is itself a development
            // build; in the latter case every listed version qualifies.
            if (current.compareTo(e.version) < 0 || current.isDevelopmentVersion()) {
                BuildVersion test = new BuildVersion(e.version);
                // Non-final versions need allowDevelopmentAirControl; among the remaining
                // candidates, the highest version wins.
                if (allowDevelopmentAirControl || test.isFinal()) {
                    if (latestAirControl == null) {
                        latestAirControl = e;
                    } else if (test.compareTo(latestAirControl.version) > 0){
                        latestAirControl = e;
                    }
                }
            }
        });
        logInfo("Finished online check for airControl updates.");
    }

    private void checkFirmwareOnline() {
        logInfo("Starting online check for new firmware versions.");
        // Starts from empty groups so entries removed from the server disappear.
        entriesByGroup.clear();
        for (String platform : PLATFORMS) {
            String firmwareList = fetchString(MessageFormat.format(FIRMWARE_LIST_URL, platform, System.getProperty("update.server", UPDATE_SERVER)));
            parseFirmwareList(firmwareList, (e) -> {
                if (hasFullVersion(e)) {
                    FirmwareVersion fv = e.tags.fullVersion;
                    // Special builds are always excluded, and prereleases pass only when
                    // allowPrerelease is set.
                    if ((allowPrerelease || fv.isFinal()) && !fv.isSpecialBuild()) {
                        String groupKey = FirmwareIndex.versionKey(fv);
                        List<UpdateInfoEntry> entries =
                                entriesByGroup.computeIfAbsent(groupKey, (vk) -> new ArrayList<>());

                        // The binary search keeps the group sorted newest first. A non-negative
                        // index means an entry with the same fullVersion is already present,
                        // perhaps from the other platform, so the later one is dropped. Otherwise
                        // -index - 1 is the insertion point, so -3 becomes 2.
                        int index = Collections.binarySearch(entries, e, VERSION_DESCENDING);
                        if (index < 0) {
                            // group records the version key, which downloadEntry later uses to
                            // remove this entry from newEntries.
                            e.group = groupKey;
                            entries.add(-index - 1, e);
                        }
                    }
                } else {
                    logDebug("Invalid or missing Firmware version for download entry: " + e.id);
                }
            });
        }
        newEntries.clear();
        FirmwareIndex reg = server.getVersionRegistry();
        // Only version keys that the registry already knows are considered; online groups with no
        // local counterpart never become new entries.
        for (String key : reg.getVersionKeys()) {
            List<UpdateInfoEntry> entries = entriesByGroup.get(key);
            if (entries != null && !entries.isEmpty()) {
                // Index 0 holds the group's highest version because of VERSION_DESCENDING.
                UpdateInfoEntry entry = entries.get(0);
                if (entry.tags != null && entry.tags.fullVersion != null) {
                    FirmwareVersion currentLatest = reg.findVersion(key);
                    if (isNewerVersion(entry.tags.fullVersion, currentLatest, allowPrerelease)) {
                        newEntries.put(key, entry);
                    }
                }
            }
        }
        // Mirrors the new entries into firmwareStore, whose firmwareByVersion is what
        // getDownloadedFirmwares returns.
        firmwareStore.syncFirmware(newEntries.values());
        logInfo("Finished online check for new firmware versions. " + newEntries.size() + " new firmwares found.");
    }

    private int startDownloadTask(List<UpdateInfoEntry> list) {
        // The entries are run as one DownloadFirmwareTask for the current user; a non-null message
        // from the group manager is thrown instead of returning the id.
        DownloadFirmwareTask task = new DownloadFirmwareTask();
        task.startTasks(list, server, false);
        LocalizedMessage rm = server.getGroupManager().executeTaskForCurrentUser(task, false);
        if (rm != null) {
            throw new MessageCodeException(rm);
        }
        return task.id;
    }

    private void cleanTempFiles() {
        // A single file that cannot be deleted ends the whole walk; that exception and any other
        // are only logged, on the cleaner thread.
        try {
            logDebug("Removing temp server update files.");
            Files.walkFileTree(TEMP_DIR, new TempFileCleaner(this));
            logDebug("Finished removing temp server update files.");
        } catch (Exception e) {
            logError("Failed to remove temp update files", e);
        }
    }

    boolean isTempAirControlFile(Path name) {
        // Matches on the name prefix only; the extension is not checked.
        return name.toString().startsWith(AIRCONTROL_PREFIX);
    }
}
