/*
 * Stores device credentials as packed bytes keyed by credential id. deviceIds is an in-memory
 * record of which ids are already in the table. getCredentialsMap replaces its contents, insert
 * adds to it, and removeCredentials and clearTable remove from it. putCredentials uses it to
 * choose between UPDATE and INSERT, so existing rows must be read through getCredentialsMap before
 * they are put again; otherwise an insert is attempted for them. Every method that touches the set
 * is synchronized on the instance, which keeps the set and the table changing together.
 */
package unnamed;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Base JDBC-ready implementation of {@link CredentialsStore}. Its methods take turns on the one
 * shared {@link Database}, which each of them closes when done.
 */
public abstract class DeviceAuthDao implements CredentialsStore {

    protected String authTableName = "device_auth_info";

    private Database database;
    private SqlProvider sqlQueries;

    /**
     * Grows and shrinks only through this class's own calls. Rows that something else changes in
     * the table are not reflected here.
     */
    private Collection<Integer> deviceIds = new HashSet<>();

    public void init(StorageContext context) {
        this.sqlQueries = context.getTarget();
        this.database = context.getConnection();

        this.authTableName = SqlUtil.qualify(context.getSchemaName(), this.authTableName);

        String sql = MessageFormat.format(this.sqlQueries.getQuery(SqlQueryType.CREATE), authTableName);
        this.database.execute(sql);
    }

    /**
     * Reads all device credentials and remembers their ids.
     *
     * @return device credentials
     */
    @Override
    public synchronized Map<Integer, DeviceCredentials> getCredentialsMap() {
        Map<Integer, DeviceCredentials> result = new HashMap<>();

        try (
                Database db = getDatabase();
                Statement st = db.getConnection().createStatement();
                ResultSet rs = st.executeQuery(
                        MessageFormat.format(sqlQueries.getQuery(SqlQueryType.SELECT), authTableName))
        ) {
            while (rs.next()) {
                DeviceCredentials credentials = new DeviceCredentials();
                credentials.credentialId = rs.getInt(1);
                // Only the packed bytes are read, so unpacked is set false.
                credentials.packedData = rs.getBytes(2);
                credentials.unpacked = false;
                result.put(credentials.credentialId, credentials);
            }
        } catch (SQLException e) {
            DataAccessException.logAndThrow("Failed to extract authentication information", e);
        }

        deviceIds.clear();
        deviceIds.addAll(result.keySet());

        return result;
    }

    @Override
    public synchronized void removeCredentials(int credentialsId) {
        // Integer.toString keeps MessageFormat from formatting the number for the locale: passed
        // as an int, 1234 could come out as "1,234".
        String sql = MessageFormat.format(sqlQueries.getQuery(SqlQueryType.DELETE), authTableName, Integer.toString(credentialsId));
        database.execute(sql);
        // Boxed to Integer, because Collection has only remove(Object), so this removes the value
        // and not an index.
        deviceIds.remove(credentialsId);
    }

    /**
     * Updates known credentials, inserts new ones.
     *
     * @param deviceId    device unique id
     * @param credentials auth info
     */
    @Override
    public synchronized void putCredentials(int deviceId, DeviceCredentials credentials) {
        // The check uses credentials.credentialId. If the last read found {5}, credentialId 5 is
        // updated, while 6 is inserted and then added to the set.
        if (deviceIds.contains(credentials.credentialId)) {
            update(credentials);
        } else {
            insert(credentials);
        }
    }

    @Override
    public void loadCredentials() {
    }

    @Override
    public void saveCredentials() {
    }

    /**
     * Removes all rows from the table.
     */
    protected synchronized void clearTable() {
        database.clearTable(authTableName);
        deviceIds.clear();
    }

    protected Database getDatabase() {
        return database;
    }

    /**
     * Returns the live set and not a copy, so callers see later changes and can alter it outside
     * the lock.
     */
    public Collection<Integer> getDeviceIds() {
        return deviceIds;
    }

    private void update(DeviceCredentials credentials) {
        try (Database db = getDatabase()) {
            Connection c = db.getConnection();
            String sql = MessageFormat.format(sqlQueries.getQuery(SqlQueryType.UPDATE), authTableName);
            try (PreparedStatement ps = c.prepareStatement(sql)) {
                // Packed before binding, so packedData matches the current fields. The UPDATE
                // template puts data first and the id second.
                credentials.packFields();
                ps.setBytes(1, credentials.packedData);
                ps.setInt(2, credentials.credentialId);
                ps.execute();
                db.commit();
            } catch (SQLException e) {
                // A failed statement is rolled back before the error is logged and thrown.
                db.rollback();
                DataAccessException.logAndThrow("Failed to update authentication information", e);
            }
        }
    }

    private void insert(DeviceCredentials credentials) {
        try (Database db = getDatabase()) {
            Connection c = db.getConnection();
            String sql = MessageFormat.format(sqlQueries.getQuery(SqlQueryType.INSERT), authTableName);
            try (PreparedStatement ps = c.prepareStatement(sql)) {
                credentials.packFields();
                // INSERT binds the id first and the data second, the reverse of the UPDATE order.
                ps.setInt(1, credentials.credentialId);
                ps.setBytes(2, credentials.packedData);
                ps.execute();
                db.commit();
            } catch (SQLException e) {
                db.rollback();
                DataAccessException.logAndThrow("Failed to insert authentication information", e);
            }
        }

        // Reached only if no exception escapes the try block.
        deviceIds.add(credentials.credentialId);
    }
}
