/*
 * Reads, caches and applies a single DatabaseSettings object, stored as JSON in a settings table.
 * init wires up the templates and the connection, qualifies the table name, builds a Gson that
 * honours only @Expose fields and creates the table if it is absent. getSettings loads lazily from
 * the first row and falls back to fresh defaults. Each value goes through the subclass's
 * applySettings before it is cached.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alvavia.ac.storage.DatabaseSettings;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;

public abstract class AbstractSettingsStore implements DatabaseSettingsProvider {

    private static final String SETTINGS_TABLE = "settings";
    protected String tableName = SETTINGS_TABLE;
    private Database connection;
    private SqlProvider sqlTemplates;
    private Gson gson;
    private DatabaseSettings settings;

    public void init(StorageContext context) {
        this.sqlTemplates = context.getTarget();
        connection = context.getConnection();
        tableName = SqlUtil.qualify(context.getSchemaName(), tableName);

        final GsonBuilder builder = new GsonBuilder();
        builder.excludeFieldsWithoutExposeAnnotation();
        gson = builder.create();

        ensureTable(context.getSchemaName());
    }

    @Override
    public DatabaseSettings getSettings() {
        // Only the first call queries the database; later calls return the cached object.
        if (settings == null) {
            settings = loadSettings();
            if (settings == null) {
                // setSettings, not a plain assignment, so the defaults also go through
                // applySettings before they are cached.
                setSettings(new DatabaseSettings());
            }
        }
        return settings;
    }

    @Override
    public void setSettings(DatabaseSettings settings) {
        applySettings(settings);
        this.settings = settings;
    }

    protected abstract void applySettings(DatabaseSettings settings);

    protected Gson getGson() {
        return gson;
    }

    protected Database getConnection() {
        return connection;
    }

    protected SqlProvider getSqlTemplates() {
        return sqlTemplates;
    }

    private DatabaseSettings loadSettings() {
        try (final Database database = getConnection();
             final Statement statement = database.getConnection().createStatement()) {

            final String selectSql = MessageFormat.format(sqlTemplates.getQuery(SqlQueryType.SELECT), tableName);
            try (final ResultSet resultSet = statement.executeQuery(selectSql)) {

                if (resultSet.next()) {
                    // Only the first row's first column is read; any further rows are ignored.
                    return gson.fromJson(resultSet.getString(1), DatabaseSettings.class);
                }
            }

        } catch (SQLException e) {
            DataAccessException.logAndThrow("Failed to load database settings", e);
        }

        // Reached when the select returns no row, which makes getSettings fall back to defaults.
        return null;
    }

    private void ensureTable(String schema) {
        final DatabaseSettings settings = new DatabaseSettings();
        settings.setDbInternalVersion(13.0);

        String createTableSql;

        // The CREATE pattern receives the table name as {0} and the JSON of the default settings
        // as {1}.
        createTableSql = MessageFormat.format(sqlTemplates.getQuery(SqlQueryType.CREATE), tableName, gson.toJson(settings));

        // The existence check uses the schema and the bare table name, not the qualified
        // tableName.
        if (!connection.tableExists(schema, SETTINGS_TABLE)) {
            connection.execute(createTableSql);
        }
    }
}
