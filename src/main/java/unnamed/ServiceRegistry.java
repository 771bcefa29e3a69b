/*
 * Lifecycle calls for a group of services, plus one getter for each of the stores they share.
 */
package unnamed;

public interface ServiceRegistry {

    void init();

    void start();

    void stop();

    void pause();

    void resume();

    void flush();

    void close();

    StatisticsStorage getCounters();

    EntryCollection getEvents();

    CredentialsStore getJobs();

    ByteStore getSettings();

    ItemStore getTables();

    SegmentInfoHolder getIndexes();

    TaggedFieldList getMetrics();

    BoardInfoMap getLogs();

    RegulatoryDomainAccess getProbes();

    ConfigBackupStore getGauges();

    DatabaseSettingsProvider getSettingsProvider();

    NodeIndex getCaches();

    BenchmarkCursor getTraces();

    AlertHolder getAlarms();

    BackupStore getHealth();
}
