/*
 * Keeps a RegDomainCache as a binary blob in a single-column table. initialize must run first: it
 * takes the query templates and Database from the context, adds the schema to the table name and
 * runs the CREATE template every time it is called. save encodes the cache with BinaryCodec under
 * tag 1 and replaces the table's contents. loadWith reads the first row back under the same tag,
 * or returns a new cache when the table has no rows.
 */
package unnamed;

import com.google.gson.Gson;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;

public class RegulatoryDomainStore implements RegulatoryDomainAccess {
    /**
     * initialize replaces this with the schema-qualified name that every query uses.
     */
    private String tableName = "registry_domain";
    private SqlProvider sqlQueries;
    private Gson gson;
    private Database connection;

    public void initialize(StorageContext context) {
        sqlQueries = context.getTarget();
        gson = new Gson();
        connection = context.getConnection();
        tableName = SqlUtil.qualify(context.getSchemaName(), tableName);
        String sql = MessageFormat.format(sqlQueries.getQuery(SqlQueryType.CREATE), tableName);
        // Runs on every initialize; there is no existence check here.
        connection.execute(sql);
    }

    @Override
    public RegDomainCache loadWith(BinaryCodec serializer) {
        try (Database connection = getConnection();) {
            try (Statement statement = connection.getConnection().createStatement();) {
                try (ResultSet rs = statement.executeQuery(MessageFormat.format(sqlQueries.getQuery(SqlQueryType.SELECT), tableName));) {
                    // Only the first row is read.
                    if (rs.next()) {
                        byte[] data = rs.getBytes(1);
                        if (serializer == null) {
                            // Without a codec from the caller, one is built around the row's
                            // bytes; setBuffer below then points either codec at the same data.
                            serializer = BinaryCodec.wrap(data);
                        }

                        serializer.setBuffer(data);
                        // Tag 1 must match the tag save writes under.
                        return (RegDomainCache) serializer.read(1);
                    }
                }
            }
        } catch (SQLException sqlException) {
            DataAccessException.logAndThrow("Failed to extract regulatory domain information", sqlException);
        }

        // Reached only when the table is empty, because logAndThrow always throws.
        return new RegDomainCache();
    }

    @Override
    public RegDomainCache load() {
        // Passing null makes loadWith build a codec from the stored bytes.
        return loadWith((BinaryCodec) null);
    }

    @Override
    public void save(RegDomainCache segmentInfos) {
        BinaryCodec codec = BinaryCodec.create();

        try (Database connection = getConnection();) {
            Connection conn = connection.getConnection();
            String sql = MessageFormat.format(sqlQueries.getQuery(SqlQueryType.REPLACE), tableName);
            try {
                PreparedStatement statement = conn.prepareStatement(sql);
                Throwable primaryError = null;

                try {
                    // Encoding runs inside this try, so an encoding failure still closes the
                    // statement.
                    codec.write(segmentInfos, 1);
                    statement.setBytes(1, codec.toByteArray());
                    statement.execute();
                    connection.commit();
                } catch (Throwable error) {
                    primaryError = error;
                    throw error;
                } finally {
                    // Manual close in the style of try-with-resources: a close failure is attached
                    // as suppressed to any earlier error.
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
                // Only SQLException leads to rollback and a DataAccessException; other errors
                // propagate once the statement has been closed.
                connection.rollback();
                DataAccessException.logAndThrow("Failed to extract regulatory domain information", sqlException);
            }
        }

    }

    protected Database getConnection() {
        return connection;
    }

    protected SqlProvider getSqlQueries() {
        return sqlQueries;
    }

    protected Gson getGson() {
        return gson;
    }
}
