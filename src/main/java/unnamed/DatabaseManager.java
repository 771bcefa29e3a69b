/*
 * Builds a pooled JDBC DataSource from the server settings, checks the Postgres server version,
 * makes sure the ac2 schema exists, and then creates and initializes each storage in a fixed
 * order. The ServiceRegistry getters hand out those instances. init must run before the storage
 * getters, start, stop and pause, because they read the fields it sets. close runs schema
 * migration starting from the stored internal version and then records the new version. resume
 * closes the pool, and flush drops the whole schema. Every Database made here wraps the one shared
 * dataSource.
 */
package unnamed;

import com.alvavia.ac.model.nodes.ServerSettings;
import com.alvavia.ac.storage.DatabaseSettings;
import com.alvavia.ac.storage.jdbc.postgres.PostgresVersion;
import com.alvavia.ac.storage.migration.ServerMigration;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.sql.DataSource;

import org.apache.commons.dbcp2.DriverManagerConnectionFactory;
import org.apache.commons.dbcp2.PoolableConnection;
import org.apache.commons.dbcp2.PoolableConnectionFactory;
import org.apache.commons.dbcp2.PoolingDataSource;
import org.apache.commons.pool2.ObjectPool;
import org.apache.commons.pool2.impl.GenericObjectPool;

/**
 * Owns the pooled database connection source and creates the individual
 * storages inside the shared schema.
 */
public class DatabaseManager implements ServiceRegistry {

    /**
     * checkVersion compares the server against this string, and the rejection message repeats it.
     */
    private static final String MIN_POSTGRES_VERSION = "9.4";
    /**
     * Name of the schema with all tables.
     */
    public static final String SCHEMA_NAME = "ac2";
    /**
     * Set by the constructor. It supplies the server settings and is passed to the writers, the
     * settings storage and the backup manager.
     */
    private AirControlServer context;
    private BackupManager backupManager;
    /**
     * Created in createDataSource and closed by resume; after it is closed, dataSource cannot lend
     * connections.
     */
    private ObjectPool<PoolableConnection> connectionPool;
    /**
     * Every Database built in this class, including those handed to storages, draws its
     * connections from this one pool.
     */
    private DataSource dataSource;
    
    // references to active storages
    private AbstractNodeStore nodeStorage;
    private AbstractConfigurationBackupStore configurationStorage;
    private DeviceAuthDao deviceAuthStorage;
    private EventsWriter eventsStorage;
    private StatisticsWriter statisticsStorage;
    private PgUserTable itemStorage;
    private BlobStore blobStore;
    private PgTaggedFieldStore settingsStorage;
    private KeyedBlobStorage boardInfoStorage;
    private RegulatoryDomainStore regulatoryDomainStorage;
    private SettingsStorage settingsWrapper;
    private TaskLogStore taskStore;
    private AlertStorage alertStorage;

    /**
     * Only stores the server; nothing connects until init runs.
     */
    public DatabaseManager(AirControlServer context) {
        this.context = context;
    }

    @Override
    public void init() {
        try {
            ServerSettings settings = context.getServerSettings();
            String driverClassName = settings.getJdbcDriverClassName();
            // Loads the configured JDBC driver class. If it is missing, the catch below only logs
            // the error and every storage field stays null.
            Class.forName(driverClassName);
            dataSource = createDataSource(settings.getDbUrl(), settings.getDbUserName(), settings.getDbUserPassword());
            Database database = new Database(dataSource);
            // Version checking and schema creation both happen before any storage is built, so
            // storages can assume a supported server and an existing schema.
            String version = readServerVersion(database);
            PostgresVersion postgresVersion = new PostgresVersion(version);
            // checkVersion throws the unchecked DataAccessException, which the
            // ClassNotFoundException catch does not handle, so an old server aborts init with an
            // exception.
            checkVersion(postgresVersion);
            ensureSchema(SCHEMA_NAME, database);

            // One StorageContext is reused for every storage. Each block replaces target and
            // connection, while the schema and owner set here stay for all of them. The server
            // context, set first before settingsWrapper, also stays set for taskStore and
            // alertStorage.
            StorageContext initContext = new StorageContext();
            initContext.setSchemaName(SCHEMA_NAME);
            initContext.setOwner(this);
            
            nodeStorage = new NodeStorage();
            initContext.setTarget(new NodeTableSchema());
            // Each storage gets its own new Database over the shared pool, not the one used for
            // the version check.
            initContext.setConnection(new Database(dataSource));
            nodeStorage.init(initContext);

            itemStorage = new PgUserTable();
            initContext.setTarget(new UserTableSchema());
            initContext.setConnection(new Database(dataSource));
            itemStorage.initialize(initContext);

            blobStore = new BlobStore();
            initContext.setTarget(new BlobTableSchema());
            initContext.setConnection(new Database(dataSource));
            blobStore.initialize(initContext);

            settingsStorage = new PgTaggedFieldStore();
            initContext.setTarget(new TableSqlProvider());
            initContext.setConnection(new Database(dataSource));
            settingsStorage.initialize(initContext);

            boardInfoStorage = new KeyedBlobStorage();
            initContext.setTarget(new ChecksumSqlScripts());
            initContext.setConnection(new Database(dataSource));
            boardInfoStorage.init(initContext);

            regulatoryDomainStorage = new RegulatoryDomainStore();
            initContext.setTarget(new SimpleDataTableSql());
            initContext.setConnection(new Database(dataSource));
            regulatoryDomainStorage.initialize(initContext);

            configurationStorage = new ConfigBackupStorage();
            initContext.setTarget(new ConfigBackupTableSql());
            initContext.setConnection(new Database(dataSource));
            configurationStorage.initialize(initContext);
            
            deviceAuthStorage = new DeviceBlobStorage();
            initContext.setTarget(new DeviceBlobSqlScripts());
            initContext.setConnection(new Database(dataSource));
            deviceAuthStorage.init(initContext);

            eventsStorage = new EventsWriter(context);
            initContext.setTarget(new TimestampedTableSql());
            initContext.setConnection(new Database(dataSource));
            eventsStorage.configure(initContext);

            statisticsStorage = new SampleStoreFactory(context);
            initContext.setTarget(new SampleTableSchema());
            initContext.setConnection(new Database(dataSource));
            statisticsStorage.init(initContext);

            settingsWrapper = new SettingsStorage();
            initContext.setTarget(new TreeTableSchema());
            initContext.setConnection(new Database(dataSource));
            initContext.setContext(context);
            settingsWrapper.init(initContext);
            // Must come after settingsWrapper.init, since the settings are read from that storage.
            // It records the full server version string.
            settingsWrapper.getSettings().setDbServerVersion(postgresVersion.getFullVersion());

            taskStore = new TaskLogStore();
            initContext.setTarget(new TaskTableSchema());
            initContext.setConnection(new Database(dataSource));
            taskStore.initialize(initContext);

            alertStorage = new AlertStorage();
            initContext.setTarget(new AlertSqlScripts());
            initContext.setConnection(new Database(dataSource));
            alertStorage.init(initContext);

            // The backup manager is created last, from the schema name and the configured backups
            // folder.
            backupManager = new BackupManager(context, SCHEMA_NAME, settings.getDbBackupsFolder());
        } catch (ClassNotFoundException e) {
            // Logs only. init returns normally, and the storage getters then return null.
            Loggers.serverLog.error("Failed to create jdbc data source ", e);
        }
    }

    @Override
    public void close() {
        StorageContext storeContext = new StorageContext();
        
        // Migration gets its own Database over the same pool, and the context also carries the
        // stored settings and the owner.
        storeContext.setConnection(new Database(dataSource));
        storeContext.setContext(context);
        storeContext.setSchemaName(SCHEMA_NAME);
        DatabaseSettings settings = getSettingsProvider().getSettings();
        storeContext.setDatabaseSettings(settings);
        storeContext.setOwner(this);
        // The stored internal version becomes the migration threshold; for example, a stored 12.0
        // makes migration start from 12.0.
        storeContext.setThreshold(settings.getDbInternalVersion());
        ServerMigration.migrate(storeContext);
        // After migration, 13.0 is saved through the settings provider only when the stored value
        // differs by exact double comparison; for example, 12.0 becomes 13.0, while a stored 13.0
        // causes no write.
        if (settings.getDbInternalVersion() != 13.0) {
            settings.setDbInternalVersion(13.0);
            getSettingsProvider().setSettings(settings);
        }
    }

    @Override
    public void start() {
        // Acts only on the events and statistics writers; the other storages have no calls here.
        eventsStorage.reset();
        statisticsStorage.reset();
    }

    @Override
    public void stop() {
        eventsStorage.close();
        statisticsStorage.close();
    }

    @Override
    public void pause() {
        // Calls onResumed on both writers.
        eventsStorage.onResumed();
        statisticsStorage.onResumed();
    }

    /**
     * Saves the writers' current segments and then closes the whole pool; no connections can be
     * taken afterwards.
     */
    @Override
    public void resume() {
        // pause runs first, while the pool is still open, so the writers' calls can still take
        // connections.
        pause();
        connectionPool.close();
    }

    @Override
    public void flush() {
        // Created outside try-with-resources, so the finally block closes it even when logAndThrow
        // throws.
        Database data = new Database(dataSource);
        try {
            try (Statement st = data.getConnection().createStatement()) {
                // CASCADE drops every table in the schema along with all stored data; running init
                // again recreates the schema through ensureSchema.
                st.execute("DROP SCHEMA IF EXISTS " + SCHEMA_NAME + " CASCADE;");
                data.commit();
            } catch (SQLException ex) {
                data.rollback();
                DataAccessException.logAndThrow("Failed to drop schema.", ex);
            }
        } finally {
            data.close();
        }
    }

    @Override
    public ItemStore getTables() {
        // Like the other getters, it returns the instance built in init, which is null before init
        // or after a driver-loading failure.
        return itemStorage;
    }
    
    @Override
    public SegmentInfoHolder getIndexes() {
        return blobStore;
    }

    @Override
    public TaggedFieldList getMetrics() {
        return settingsStorage;
    }

    @Override
    public StatisticsStorage getCounters() {
        return statisticsStorage;
    }

    @Override
    public EntryCollection getEvents() {
        return eventsStorage;
    }

    @Override
    public CredentialsStore getJobs() {
        return deviceAuthStorage;
    }

    @Override
    public BoardInfoMap getLogs() {
        // Returns the same KeyedBlobStorage instance as getBlobStorage.
        return getBlobStorage();
    }

    @Override
    public ByteStore getSettings() {
        // Always throws, whatever the state of the manager.
        throw new UnsupportedOperationException("getBinaryDataStorage() not implemented yet.");
    }

    @Override
    public ConfigBackupStore getGauges() {
        return configurationStorage;
    }

    public KeyedBlobStorage getBlobStorage() {
        // Public accessor outside the interface, giving callers the concrete KeyedBlobStorage
        // type.
        return boardInfoStorage;
    }

    @Override
    public RegulatoryDomainAccess getProbes() {
        return regulatoryDomainStorage;
    }

    @Override
    public DatabaseSettingsProvider getSettingsProvider() {
        return settingsWrapper;
    }

    @Override
    public NodeIndex getCaches() {
        return nodeStorage;
    }

    @Override
    public BenchmarkCursor getTraces() {
        return taskStore;
    }

    @Override
    public AlertHolder getAlarms() {
        return alertStorage;
    }

    @Override
    public BackupStore getHealth() {
        return backupManager;
    }

    public AirControlServer getContext() {
        return context;
    }

    private DataSource createDataSource(String url, String username, String password) {
        DriverManagerConnectionFactory connectionFactory;
        // If the user name or password is null or empty, the factory is built from the URL alone
        // with no properties, so any credentials must then be carried in the URL.
        if (isBlank(username) || isBlank(password)) {
            connectionFactory = new DriverManagerConnectionFactory(url, null);
        } else {
            connectionFactory = new DriverManagerConnectionFactory(url, username, password);
        }
        PoolableConnectionFactory poolableConnectionFactory = new PoolableConnectionFactory(connectionFactory, null);
        // The pool uses GenericObjectPool's default configuration; the field keeps it so that
        // resume can close it.
        connectionPool = new GenericObjectPool<>(poolableConnectionFactory);
        // This method must be called for pooling to actually work
        poolableConnectionFactory.setPool(connectionPool);
        return new PoolingDataSource(connectionPool);
    }

    private boolean ensureSchema(String schema, Database data) {
        // try-with-resources closes the Database passed in when this method ends, so the caller
        // must not use it afterwards.
        try (Database db = data) {
            Connection c = db.getConnection();
            try {
                DatabaseMetaData metaData = c.getMetaData();
                try (ResultSet rs = metaData.getSchemas(null, schema)) {
                    // Any matching schema row means the schema already exists; the method returns
                    // false and creates nothing.
                    while (rs.next()) {
                        return false;
                    }
                    try (Statement st = c.createStatement()) {
                        // The schema name is concatenated into the SQL; init passes only the
                        // SCHEMA_NAME constant.
                        st.execute("CREATE SCHEMA " + schema);
                        db.commit();
                        // Returns true only after the creation has been committed.
                        return true;
                    }
                }
            } catch (SQLException ex) {
                db.rollback();
                DataAccessException.logAndThrow("Failed to create schema.", ex);
                // Reached only if logAndThrow returns.
                return false;
            }
        }
    }

    private static void checkVersion(PostgresVersion pgVersion) {
        // isEqualOrAbove decides whether the server is acceptable. Rejection is a thrown
        // DataAccessException that names both the found version and the minimum.
        if (!pgVersion.isEqualOrAbove(MIN_POSTGRES_VERSION)) {
            throw new DataAccessException("PostgreSql database version " + pgVersion
                    + " not supported. Please use "
                    + MIN_POSTGRES_VERSION + " or later version.");
        }
    }

    private static boolean isBlank(String value) {
        // Whitespace counts as content, so a password of a single space is not blank and is sent.
        return value == null || value.isEmpty();
    }

    private static String readServerVersion(Database data) {
        try {
            try (Statement st = data.getConnection().createStatement()) {
                // The single text column of version() is handed unparsed to PostgresVersion in
                // init.
                try (ResultSet rs = st.executeQuery("SELECT version()")) {
                    String version = "";
                    if (rs.next()) {
                        version = rs.getString(1);
                    }
                    // Stays empty when the query returns no row.
                    return version;
                }
            } catch (SQLException ex) {
                data.rollback();
                DataAccessException.logAndThrow("Failed to extract version.", ex);
            }
        } finally {
            // Closes the Database on every path, including when logAndThrow throws.
            data.close();
        }
        return "";
    }

    public DataSource getDataSource() {
        return dataSource;
    }
}
