/*
 * Saves the database settings as one jsonb value. The settings are serialized with the store's
 * Gson and bound as the only parameter of the UPDATE template, formatted with the table name, and
 * then committed. An SQLException rolls back and is passed to DataAccessException.logAndThrow.
 */
package unnamed;

import com.alvavia.ac.storage.DatabaseSettings;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.MessageFormat;

import org.postgresql.util.PGobject;

public class SettingsStorage extends AbstractSettingsStore {


    @Override
    protected void applySettings(DatabaseSettings sourceSettings) {
        try (Database dbm = getConnection()) {
            Connection conn = dbm.getConnection();
            String sql = MessageFormat.format(getSqlTemplates().getQuery(SqlQueryType.UPDATE), tableName);
            try (PreparedStatement s = conn.prepareStatement(sql)) {
                s.setObject(1, settingsToPgObject(sourceSettings));
                s.execute();
                dbm.commit();
            } catch (SQLException ex) {
                dbm.rollback();
                DataAccessException.logAndThrow("Failed to save database settings", ex);
            }
        }
    }

    /**
     * The jsonb type makes the driver send the serialized settings as jsonb instead of plain text.
     */
    private PGobject settingsToPgObject(DatabaseSettings settings) throws SQLException {
        PGobject dataObject = new PGobject();
        dataObject.setType("jsonb");
        dataObject.setValue(getGson().toJson(settings, DatabaseSettings.class));
        return dataObject;
    }
}
