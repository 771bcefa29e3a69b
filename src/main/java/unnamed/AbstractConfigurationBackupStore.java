/*
 * Stores configuration backups in one SQL table, one row per backup keyed by its config id.
 * initialize must run first: it builds the Gson instance, takes the query templates and Database
 * from the context, adds the schema to the table name and creates the device index when it is
 * absent. Reads fill a template's placeholders and pass the SQL to queryBackupsWith, which turns
 * the rows into a map keyed by config id. Writes commit at once and roll back on SQLException.
 * Every public data method is synchronized, so calls on one instance run one at a time.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alvavia.ac.statstracker.ConfigurationBackup;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractConfigurationBackupStore implements ConfigBackupStore {
    /**
     * Unqualified name, used on its own only for the index lookup in initialize.
     */
    public String tableName = "config_backup";
    /**
     * Takes tableName's value when the object is built; initialize then adds the schema, and every
     * query uses this form. Assigning tableName later changes only the index lookup.
     */
    protected String resolvedTableName = tableName;
    private static final String deviceIdIndexName = "device_id_index";
    private SqlProvider sqlQueries;
    private Gson gson;
    private Database connection;

    public void initialize(StorageContext context) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        // The JSON column therefore holds only @Expose-marked fields. Id, device id and gzipped
        // content are also written to their own columns, and the mappers read the id and device id
        // back from those columns.
        gson = gsonBuilder.create();
        sqlQueries = context.getTarget();
        connection = context.getConnection();
        resolvedTableName = SqlUtil.qualify(context.getSchemaName(), resolvedTableName);
        // The index check takes the schema and the unqualified name separately. The CREATE
        // template gets the qualified name as {0} and the index name as {1}.
        boolean hasIndex = connection.indexExists(context.getSchemaName(), tableName, deviceIdIndexName, false, true);
        if (!hasIndex) {
            String sql = MessageFormat.format(sqlQueries.getQuery(SqlQueryType.CREATE), resolvedTableName, deviceIdIndexName);
            connection.execute(sql);
        }
    }

    // Returns the highest stored configuration id, or 0 when there is none.
    @Override
    public synchronized int count() {
        try (Database connection = getConnection();) {
            try (Statement statement = connection.getConnection().createStatement();) {
                // With ids 3, 7 and 9 the result is 9. On an empty table max() yields SQL NULL,
                // which getInt turns into 0.
                try (ResultSet rs = statement.executeQuery(MessageFormat.format(sqlQueries.getQuery(SqlQueryType.COUNT), resolvedTableName));) {
                    if (rs.next()) {
                        return rs.getInt(1);
                    }
                }
            }
        } catch (SQLException sqlException) {
            // logAndThrow always throws, so the return below is reached only when the query
            // produced no row.
            DataAccessException.logAndThrow("Failed to extract backups count.", sqlException);
        }
        return 0;
    }

    @Override
    public synchronized void save(ConfigurationBackup data) {
        try (Database connection = getConnection();) {
            Connection conn = connection.getConnection();
            String sql = MessageFormat.format(sqlQueries.getQuery(SqlQueryType.INSERT), resolvedTableName);
            try {
                PreparedStatement statement = conn.prepareStatement(sql);
                Throwable primaryError = null;
                try {
                    // INSERT binds positional values, so the parameter order must match the
                    // table's columns: id, device id, JSON of the exposed fields, gzipped content.
                    statement.setInt(1, data.id);
                    statement.setInt(2, data.devId);
                    statement.setString(3, gson.toJson(data));
                    statement.setBytes(4, data.configContentGzipped);
                    statement.execute();
                    // Commits right away, so each save is its own transaction.
                    connection.commit();
                } catch (Throwable error) {
                    primaryError = error;
                    throw error;
                } finally {
                    // Closes the statement by hand the way try-with-resources would: if an earlier
                    // error is in flight, a close failure is attached to it as suppressed instead
                    // of replacing it.
                    if (statement != null) {
                        if (primaryError != null) {
                            try {
                                statement.close();
                            } catch (Throwable closeError) {
                                primaryError.addSuppressed(closeError);
                            }
                        } else {
                            statement.close();
                        }

                    }

                }
            } catch (SQLException sqlException) {
                // Only SQLException reaches this rollback; other errors propagate once the
                // statement has been closed.
                connection.rollback();
                DataAccessException.logAndThrow("Failed to write configuration.", sqlException);
            }
        }
    }

    @Override
    public synchronized ConfigurationBackup find(int id) {
        // Goes through MULTI_SELECT, so the result includes the gzipped content. An unknown id
        // gives an empty map and therefore null.
        Map map = getLatestByIds(Collections.singletonList(id));
        return !map.isEmpty() ? (ConfigurationBackup) map.values().iterator().next() : null;
    }

    @Override
    public synchronized Map<Integer, ConfigurationBackup> getAllByIds(List<Integer> ids) {
        // FILTER matches on device id, not config id. The ids here are device ids, and the result
        // holds every backup of those devices, keyed by config id.
        String sql = MessageFormat.format(sqlQueries.getQuery(SqlQueryType.FILTER), resolvedTableName, SqlUtil.joinIds(ids));
        return queryBackupsWith(sql, rs -> {
            try {
                // FILTER selects only three columns, so this mapper does not read the gzipped
                // content.
                ConfigurationBackup bu = gson.fromJson(rs.getString(3), ConfigurationBackup.class);
                bu.id = rs.getInt(1);
                bu.devId = rs.getInt(2);
                return bu;
            } catch (Throwable error) {
                // The checked SQLException from the ResultSet getters leaves the lambda through
                // sneakyThrow.
                throw sneakyThrow(error);
            }
        });
    }

    @Override
    public synchronized Map<Integer, ConfigurationBackup> getLatestByIds(List<Integer> ids) {
        // Selects by config id, with SqlUtil joining the ids into the IN list. Ids with no row are
        // simply absent from the map.
        String sql = MessageFormat.format(sqlQueries.getQuery(SqlQueryType.MULTI_SELECT), resolvedTableName, SqlUtil.joinIds(ids));
        return queryBackups(sql);
    }

    @Override
    public synchronized Map<Integer, ConfigurationBackup> getAll() {
        String sql = MessageFormat.format(sqlQueries.getQuery(SqlQueryType.SELECT), resolvedTableName);
        return queryBackups(sql);
    }

    protected void dropTable() {
        // clearTable receives the schema-qualified name.
        connection.clearTable(resolvedTableName);
    }

    protected Database getConnection() {
        return connection;
    }

    protected Gson getGson() {
        return gson;
    }

    protected SqlProvider getSqlQueries() {
        return sqlQueries;
    }

    private Map<Integer, ConfigurationBackup> queryBackups(String sql) {
        return queryBackupsWith(sql, rs -> {
            try {
                ConfigurationBackup bu = gson.fromJson(rs.getString(3), ConfigurationBackup.class);
                bu.id = rs.getInt(1);
                bu.devId = rs.getInt(2);
                // Unlike the FILTER mapper, this one also reads the fourth column, the gzipped
                // content.
                bu.configContentGzipped = rs.getBytes(4);
                return bu;
            } catch (Throwable error) {
                throw sneakyThrow(error);
            }
        });
    }

    @Override
    public synchronized void delete(List<Integer> idsToDelete) {
        try (Database connection = getConnection();) {
            Connection conn = connection.getConnection();
            try {
                try (Statement statement = conn.createStatement();) {
                    // Deletes by config id; the deletion is committed at once and rolled back on
                    // SQLException.
                    String sql = MessageFormat.format(sqlQueries.getQuery(SqlQueryType.MULTI_DELETE), resolvedTableName, SqlUtil.joinIds(idsToDelete));
                    statement.execute(sql);
                    connection.commit();
                }
            } catch (SQLException sqlException) {
                connection.rollback();
                DataAccessException.logAndThrow("Failed to delete alerts", sqlException);
            }
        }

    }

    private Map<Integer, ConfigurationBackup> queryBackupsWith(String sql, ConfigurationBackupRowMapper mapper) {
        // Keys are config ids, so if two rows share an id only the later one stays.
        Map result = new HashMap();

        try (Database connection = getConnection();) {
            try (Statement statement = connection.getConnection().createStatement();) {
                try (ResultSet rs = statement.executeQuery(sql);) {
                    while (rs.next()) {
                        // The mapper runs once per row, after next() has moved the cursor onto it.
                        ConfigurationBackup bu = mapper.read(rs);
                        result.put(bu.id, bu);
                    }
                }
            }
        } catch (SQLException sqlException) {
            DataAccessException.logAndThrow("Failed to extract configuration backups", sqlException);
        }

        return result;
    }

    // Rethrows checked exceptions from row mappers without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, and at the call sites T is inferred as
        // RuntimeException, so a checked exception passes through undeclared. The RuntimeException
        // return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
