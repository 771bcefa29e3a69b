/*
 * Turns the ResultSet's current row into one ConfigurationBackup; it is called once per row.
 */
package unnamed;

import com.alvavia.ac.statstracker.ConfigurationBackup;

import java.sql.ResultSet;

public interface ConfigurationBackupRowMapper {
    ConfigurationBackup read(ResultSet rs);
}
