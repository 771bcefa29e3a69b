/*
 * Writes configuration backups to a Postgres table. save inserts one backup as an id, a device id,
 * the backup serialized to jsonb, and the gzipped config bytes. saveAll bulk-copies a collection
 * through PgCopyWriter with ConfigurationBackupSegments. Both methods are synchronized on this
 * store, so a single save and a bulk copy never overlap.
 */
package unnamed;

import com.alvavia.ac.statstracker.ConfigurationBackup;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Collection;

import org.postgresql.util.PGobject;

public class ConfigBackupStorage extends AbstractConfigurationBackupStore {

    @Override
    public synchronized void save(ConfigurationBackup backup) {
        try (Database data = getConnection()) {
            Connection c = data.getConnection();
            // The INSERT text comes from the inherited query provider, with resolvedTableName put
            // in for {0}.
            String writeSql = MessageFormat.format(getSqlQueries().getQuery(SqlQueryType.INSERT), resolvedTableName);
            try (PreparedStatement ps = c.prepareStatement(writeSql)) {
                ps.setInt(1, backup.id);
                ps.setInt(2, backup.devId);
                PGobject jsonObject = new PGobject();
                jsonObject.setType("jsonb");
                jsonObject.setValue(getGson().toJson(backup));
                ps.setObject(3, jsonObject);
                // The gzipped content goes into its own parameter as raw bytes, next to the jsonb
                // form.
                ps.setBytes(4, backup.configContentGzipped);
                ps.execute();
                data.commit();
            } catch (SQLException ex) {
                // Rolls back so that a failed insert leaves no partial write.
                data.rollback();
                DataAccessException.logAndThrow("Failed to write configuration.", ex);
            }
        }
    }

    @Override
    public synchronized void saveAll(Collection<ConfigurationBackup> nodeBackups) {
        PgCopyWriter<ConfigurationBackup> writer = new PgCopyWriter<>(resolvedTableName,
                0, 4, new ConfigurationBackupSegments(this));
        // Each bulk copy takes a fresh Database from getConnection.
        writer.copy(nodeBackups, getConnection());
    }
}
