package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Server storage that keeps everything in memory, for integration tests: no database is opened
 * and nothing outlives the process. Stores without an in-memory form (credentials, configuration
 * backups, task logs, alerts, database backups) are null.
 */
public class ComponentProvider implements ServiceRegistry {
    private final AirControlServer server;
    private final MemoryStatisticsStorage counters;
    private final EventBuffer events = new EventBuffer();
    private final Map<String, byte[]> blobs = new HashMap<>();
    private final ByteStore settings = new ByteStore() {
        @Override
        public void put(String name, byte[] data) {
            blobs.put(name, data);
        }

        @Override
        public byte[] get(String name) {
            return blobs.get(name);
        }
    };
    private final EntrySet tables = new EntrySet();
    private final MemorySegmentInfoStore indexes = new MemorySegmentInfoStore();
    private final TaggedFieldRegistry metrics = new TaggedFieldRegistry();
    private final DatabaseBoardInfoMap logs = new DatabaseBoardInfoMap(settings);
    private final ModelHolder probes = new ModelHolder();
    private final SettingsProvider settingsProvider = new SettingsProvider();
    private final MemoryNodeIndex caches = new MemoryNodeIndex();

    public ComponentProvider(AirControlServer server) {
        this.server = server;
        this.counters = new MemoryStatisticsStorage(server);
    }

    @Override
    public void init() {
        caches.init();
    }

    /**
     * From here on the server's device events reach the events store.
     */
    @Override
    public void start() {
        server.addLocalListener(events);
    }

    @Override
    public void stop() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    /**
     * Drops all statistics and events.
     */
    @Override
    public void flush() {
        counters.flush();
        events.flush();
    }

    @Override
    public void close() {
    }

    @Override
    public StatisticsStorage getCounters() {
        return counters;
    }

    @Override
    public EntryCollection getEvents() {
        return events;
    }

    @Override
    public CredentialsStore getJobs() {
        return null;
    }

    @Override
    public ByteStore getSettings() {
        return settings;
    }

    @Override
    public ItemStore getTables() {
        return tables;
    }

    @Override
    public SegmentInfoHolder getIndexes() {
        return indexes;
    }

    @Override
    public TaggedFieldList getMetrics() {
        return metrics;
    }

    @Override
    public BoardInfoMap getLogs() {
        return logs;
    }

    @Override
    public RegulatoryDomainAccess getProbes() {
        return probes;
    }

    @Override
    public ConfigBackupStore getGauges() {
        return null;
    }

    @Override
    public DatabaseSettingsProvider getSettingsProvider() {
        return settingsProvider;
    }

    @Override
    public NodeIndex getCaches() {
        return caches;
    }

    @Override
    public BenchmarkCursor getTraces() {
        return null;
    }

    @Override
    public AlertHolder getAlarms() {
        return null;
    }

    @Override
    public BackupStore getHealth() {
        return null;
    }
}
