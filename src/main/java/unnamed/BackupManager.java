/*
 * Keeps the catalogue of PostgreSQL custom-format dump files in one folder and runs pg_dump and
 * pg_restore against them. open creates the folder if needed, starts a BackupWatcher on it and
 * loads existing dumps through BackupFileLoader. From then on the watcher thread and the methods
 * here keep infosByFileName and fileNamesByIds in step, with register as the shared entry point
 * for new files, and listeners are told of additions, changes and removals. Entry ids come from
 * one counter shared by all instances, and each entry keeps its file's absolute path in its
 * description.
 */
package unnamed;

import com.alvavia.ac.backend.AirServerLauncher;
import com.alvavia.ac.backend.BuildVersion;
import com.alvavia.ac.model.nodes.ServerSettings;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributes;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

class BackupManager implements BackupStore {

     /**
      * Formats the current time from year to seconds, with an underscore between date and time,
      * for the dump file name.
      */
     private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd_HHmmss");
    private static final String BACKUP_EXTENSION = ".pgdmp";

    AirControlServer server;

    /**
     * Notified in insertion order; addListener keeps equal duplicates out.
     */
    Collection<BackupListener> listeners = new ArrayList<BackupListener>();
    /**
     * Keyed by bare file name with extension. BackupFileLoader and BackupWatcher read and change
     * it directly, besides the methods here.
     */
    Map<String, BackupInfo> infosByFileName = new HashMap<String, BackupInfo>();
    /**
     * Maps an entry id back to its file name so findById can reach the entry; kept in step with
     * infosByFileName.
     */
    Map<Integer, String> fileNamesByIds = new HashMap<Integer, String>();
    private String databaseName;
    /**
     * Static but assigned by every constructor call; buildBackupFileName reads it, so a
     * BackupManager must be constructed before any dump is named.
     */
    private static BuildVersion buildVersion;
    private String backupFolder;
    private BackupWatcher backupWatcher;
    /**
     * Ids begin at 1 and rise by one per createBackupInfo call across all instances.
     */
    private static AtomicInteger statsIds = new AtomicInteger(0);

    BackupManager(AirControlServer server, String databaseName, String backupFolder) {
        this.server = server;
        this.databaseName = databaseName;
        this.backupFolder = backupFolder;
        this.buildVersion = new BuildVersion(AirServerLauncher.version);
    }

    @Override
    public void open() {
        // With no folder configured, neither folder creation nor watching happens.
        if (backupFolder != null) {
            Path backupFolderPath = Paths.get(backupFolder);
            ensureBackupFolder(backupFolderPath);
            try {
                backupWatcher = new BackupWatcher(this, backupFolderPath);
                backupWatcher.startWatching();
            } catch (IOException e) {
                // Only logged: existing dumps are still loaded below, but later changes in the
                // folder go untracked.
                server.logError("Can't start backup folder " + backupFolderPath + " watch.", e);
            }
        }
        loadBackupInfo();
    }

    @Override
    public void close() {
        // Only the watcher thread stops; the maps keep their entries.
        if (backupWatcher != null) {
            backupWatcher.stopWatching();
        }
    }

    @Override
    public BackupInfo readNext() throws IOException,
            InterruptedException {
        server.logDebug("Creating backup.");
        // Blocks until pg_dump finishes; a non-zero exit arrives as IOException before anything is
        // registered.
        final String backupPath = runPgDump(server.getServerSettings(), backupFolder);
        final Path backupFilePath = FileSystems.getDefault().getPath(backupPath);
        BasicFileAttributes attrs = Files.readAttributes(backupFilePath, BasicFileAttributes.class);
        final String backupName = backupFilePath.getFileName().toString();
        // Returns the same entry whether this call or the watcher's event for the file registered
        // it first; onAdded is sent only by whichever came first.
        BackupInfo backup = register(backupName, backupFilePath);
        // The timestamp field receives the file size in bytes, and the sort order the creation
        // time, replacing the last-modified time that createBackupInfo set.
        backup.setTimestamp(attrs.size());
        backup.setSortOrder(TimeUtil.millisToTimestamp(attrs.creationTime().toMillis()));
        // Every listener gets onChanged for each new dump, after any onAdded from register.
        for (BackupListener listener : listeners) {
            listener.onChanged(backup);
        }
        return backup;
    }

    @Override
    public BackupInfo create(String name, byte[] data) throws IOException {
        Path path;
        // "nightly" becomes "nightly.pgdmp", so callers may pass the name with or without the
        // extension.
        if (!name.endsWith(BACKUP_EXTENSION)) {
            name += BACKUP_EXTENSION;
        }
        final BackupInfo backup = infosByFileName.get(name);
        if (backup != null) {
            // An existing entry is overwritten at the absolute path stored in its description.
            path = Paths.get(backup.getDescription());
        } else {
            path = Paths.get(backupFolder, name);
            final Path basePath = Paths.get(backupFolder).toAbsolutePath().normalize();
            // Rejects names that leave the folder after normalization: "../x.pgdmp" resolves to
            // the folder's parent, fails startsWith and throws before anything is written.
            if (!path.toAbsolutePath().normalize().startsWith(basePath)) {
                throw new IOException("Invalid backup name " + name);
            }
        }
        server.logDebug("updating backup " + path);
        Files.write(path, data);
        // Only a new file is registered; an existing entry keeps its id and just has its size
        // refreshed.
        final BackupInfo entry = backup != null ? backup : register(name, path);
        entry.setTimestamp(data.length);
        return entry;
    }

    @Override
    public void save(BackupInfo backup) throws IOException, InterruptedException {
        String backupFile = backup.getDescription();
        server.logDebug("Restoring database from backup " + backupFile);
        Path backupPath = FileSystems.getDefault().getPath(backupFile);
        // A missing file is skipped silently, with no restore and no exception.
        if (Files.exists(backupPath)) {
            runPgRestore(server.getServerSettings(), backupFile);
        }
    }

    @Override
    public BackupInfo findById(int id) {
        // An unknown id yields a null name and so a null entry.
        final String name = fileNamesByIds.get(id);
        return infosByFileName.get(name);
    }

    @Override
    public Collection<BackupInfo> list() {
        // The live values view of the map, not a copy: later registrations and removals show
        // through it.
        return infosByFileName.values();
    }

    private void loadBackupInfo() {
        try {
            server.logDebug("Loading backup info.");
            Path backupFolderPath = FileSystems.getDefault().getPath(backupFolder);
            if (Files.exists(backupFolderPath)) {
                // walkFileTree also descends into subfolders; files there are keyed by bare name
                // like top-level ones.
                Files.walkFileTree(backupFolderPath, new BackupFileLoader(this));
            }
        } catch (IOException e) {
            server.logError("Failed to load backup info.", e);
        }
    }

    /**
     * The entry of the backup file, added and announced to the listeners when it is new: a backup
     * made here and the folder watcher that sees its file get the same entry.
     */
    synchronized BackupInfo register(String fileName, Path path) throws IOException {
        // The synchronized lookup here is what makes the second of two concurrent callers for one
        // name find the first one's entry.
        BackupInfo backupInfo = infosByFileName.get(fileName);
        if (backupInfo == null) {
            backupInfo = readBackupInfo(path);
            infosByFileName.put(fileName, backupInfo);
            fileNamesByIds.put(backupInfo.getId(), fileName);
            for (BackupListener listener : listeners) {
                listener.onAdded(backupInfo);
            }
        }
        return backupInfo;
    }

    BackupInfo readBackupInfo(Path backupFilePath) throws IOException {
        // Throws IOException if the file has vanished, leaving the maps untouched.
        final BasicFileAttributes attrs = Files.readAttributes(backupFilePath, BasicFileAttributes.class);
        return createBackupInfo(backupFilePath, attrs);
    }

    BackupInfo createBackupInfo(Path backupFile, BasicFileAttributes attrs) {
        final BackupInfo backupInfo = new BackupInfo();
        // Every call takes a fresh id, including the throwaway read in BackupWatcher.handleModify.
        backupInfo.setId(statsIds.incrementAndGet());
        backupInfo.setName(backupFile.getFileName().toString());
        // save, delete and create later find the file through this absolute path.
        backupInfo.setDescription(backupFile.toAbsolutePath().toString());
        backupInfo.setTimestamp(attrs.size());
        backupInfo.setSortOrder(TimeUtil.millisToTimestamp(attrs.lastModifiedTime().toMillis()));
        return backupInfo;
    }

    @Override
    public void delete(BackupInfo backupInfo) throws IOException {
        server.logDebug("removing backup " + backupInfo.getDescription());
        Path backupFilePath = FileSystems.getDefault().getPath(backupInfo.getDescription());
        // Only the file is removed; a running watcher's delete event then drops the entry and
        // notifies listeners, otherwise the entry stays in the maps.
        Files.delete(backupFilePath);
    }

    @Override
    public void addListener(BackupListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(BackupListener listener) {
        listeners.remove(listener);
    }

    private void ensureBackupFolder(Path backupFolderPath) {
        if (!Files.exists(backupFolderPath)) {
            server.logDebug("Creating backup folder.");
            try {
                // Creates missing parents as well; a failure is logged and open carries on.
                Files.createDirectories(backupFolderPath);
            } catch (IOException e) {
                server.logError("Failed to create backups folder " + backupFolderPath.toString(), e);
            }
        }
    }

    // Runs pg_dump for the schema into the backup folder and returns the absolute path of the dump file.
    private String runPgDump(ServerSettings settings, String backupFolder) throws IOException, InterruptedException {
        ProcessBuilder processBuilder = new ProcessBuilder();
        List<String> command = new ArrayList<>();
        command.add(pgDumpPath(settings));
        // -n, --schema=SCHEMA
        command.add("-n");
        // Dumps only the schema named by the databaseName field.
        command.add(databaseName);
        // -F format, --format=c
        command.add("-F");
        command.add("c");
        // -T table, --exclude-table=table
        command.add("-T");
        // A pg_dump pattern excluding tables in that schema whose names end in "statistics".
        command.add(databaseName + ".*statistics");
        final String pureDbUrl = buildDatabaseUrl(settings);
        // From here databaseName is this local name taken from the URL, not the field used for -n
        // and -T above; only the file name uses it.
        final String databaseName = SqlUtil.extractDatabaseName(pureDbUrl, settings.getDbUserName());
        // -f file, --file=filename
        command.add("-f");
        final String backupFileName = buildBackupFileName(databaseName, settings.getServerName());
        final Path backupFile = FileSystems.getDefault().getPath(backupFolder, backupFileName);
        command.add(backupFile.toString());
        // dbname
        command.add(pureDbUrl);
        final Process backupProcess = processBuilder.command(command).start();
        final int exitCode = backupProcess.waitFor();
        if (exitCode != 0) {
            throw new IOException("pg_dump exited with code " + exitCode + " for " + backupFile);
        }
        return backupFile.toAbsolutePath().toString();
    }

    private static String buildBackupFileName(String databaseName, String serverName) {
        String serverNameCopy = serverName;
        // A null server name counts as empty and gives a file name with no server prefix.
        if (serverNameCopy == null) {
            serverNameCopy = "";
        }
        // "My Server!" becomes "My_Server" and then "My_Server_"; a name made only of stripped
        // characters gives no prefix.
        serverNameCopy = serverNameCopy.replaceAll(" ", "_").replaceAll("[^A-Za-z0-9_]", "");
        if (!serverNameCopy.isEmpty()) {
            serverNameCopy = serverNameCopy + "_";
        }
        // The status identifier is appended only when positive; with 0 or less, nothing follows
        // the status.
        String statusId = buildVersion.getStatusIdentifier() > 0 ? Integer.toString(buildVersion.getStatusIdentifier()) : "";
        String version = "v" + buildVersion.getMajor() + "." + buildVersion.getMinor() + "." + buildVersion.getPatch() + "."
                + buildVersion.getStatus() + statusId;
        // The trailing number from 0 to 9999 makes a name clash between two dumps in the same
        // second unlikely.
        return serverNameCopy + version + "_" + 13.0 + "_" + databaseName + "_" + DATE_FORMAT.format(new Date()) + "_"
                + Integer.toString((int) (Math.random() * 10000)) + BACKUP_EXTENSION;

    }

    // Restores the schema from the given dump file with pg_restore.
    private void runPgRestore(ServerSettings settings, String backupFile) throws IOException, InterruptedException {
        ProcessBuilder processBuilder = new ProcessBuilder();
        List<String> command = new ArrayList<>();
        command.add(pgRestorePath(settings));
        // -c, --clean
        command.add("-c");
        // -n, --schema=SCHEMA
        command.add("-n");
        command.add(databaseName);
        // -F format, --format=c
        command.add("-F");
        command.add("c");
        // -d dbname, --dbname=dbname
        final String pureDbUrl = buildDatabaseUrl(settings);
        command.add("-d");
        command.add(pureDbUrl);
        // filename
        command.add(backupFile);
        final Process backupProcess = processBuilder.command(command).start();
        final int exitCode = backupProcess.waitFor();
        if (exitCode != 0) {
            throw new IOException("pg_restore exited with code " + exitCode + " for " + backupFile);
        }
    }

    private static String buildDatabaseUrl(ServerSettings dbSettings) throws UnsupportedEncodingException {
        final String dbUrl = SqlUtil.stripJdbcPrefix(dbSettings.getDbUrl());
        final String utf8 = StandardCharsets.UTF_8.name();
        final String username = URLEncoder.encode(dbSettings.getDbUserName(), utf8);
        final String password = URLEncoder.encode(dbSettings.getDbUserPassword(), utf8);
        String result;
        if (dbUrl.contains("://")) {
            final String[] parts = dbUrl.split("://");
            result = parts[0] + "://" + username + ":" + password + "@" + parts[1];
        } else {
            final int position = dbUrl.lastIndexOf(":");
            result = new StringBuilder(dbUrl).insert(position + 1, "//" + username + ":" + password + "@localhost/").toString();
        }
        return result;
    }

    private static String pgRestorePath(ServerSettings settings) {
        return Paths.get(binDirectory(settings), "pg_restore").toString();
    }

    private static String pgDumpPath(ServerSettings settings) {
        return Paths.get(binDirectory(settings), "pg_dump").toString();
    }

    private static String binDirectory(ServerSettings settings) {
        // Prefers pgsql/bin relative to the working directory, then the bin folder of the
        // configured installation.
        Path path = Paths.get("pgsql", "bin");
        if (!Files.exists(path)) {
            path = Paths.get(settings.getPostgresInstallationFolder(), "bin");
            if (!Files.exists(path)) {
                // The empty path leaves just "pg_dump" or "pg_restore", so the tool is looked up
                // by bare name on the system search path.
                path = Paths.get("");
            }
        }
        return path.toString();
    }

}
