/*
 * A mutable holder of what a storage or migration step needs: the Database, schema name, SQL
 * provider, settings, owner, server, retry count and threshold. DatabaseManager reuses one
 * instance across every storage init. It replaces the target and connection each time, so values
 * set earlier, such as the server context, stay visible to later storages.
 */
package unnamed;

import com.alvavia.ac.storage.DatabaseSettings;

public class StorageContext {
    /**
     * Each storage init in DatabaseManager gets a new Database here over the shared pool.
     */
    private Database connection;
    private String schemaName;
    /**
     * The SQL provider whose CREATE and other queries the storage being initialized will use.
     */
    private SqlProvider target;
    private DatabaseSettings databaseSettings;
    private ServiceRegistry owner;
    private AirControlServer context;
    /**
     * Starts at 0; DatabaseManager never sets it.
     */
    private int retryCount = 0;
    /**
     * DatabaseManager.close sets it to the stored internal version before running migration; it is
     * 0.0 until set.
     */
    private double threshold;

    public String getSchemaName() {
        return schemaName;
    }

    public void setSchemaName(String schemaName) {
        this.schemaName = schemaName;
    }

    public Database getConnection() {
        return connection;
    }

    public void setConnection(Database connection) {
        this.connection = connection;
    }

    public SqlProvider getTarget() {
        return target;
    }

    public void setTarget(SqlProvider target) {
        this.target = target;
    }

    public DatabaseSettings getDatabaseSettings() {
        return databaseSettings;
    }

    public void setDatabaseSettings(DatabaseSettings databaseSettings) {
        this.databaseSettings = databaseSettings;
    }

    public ServiceRegistry getOwner() {
        return owner;
    }

    public void setOwner(ServiceRegistry owner) {
        this.owner = owner;
    }

    public AirControlServer getContext() {
        return context;
    }

    public void setContext(AirControlServer context) {
        this.context = context;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public double getThreshold() {
        return threshold;
    }

    public void setThreshold(double threshold) {
        this.threshold = threshold;
    }
}
