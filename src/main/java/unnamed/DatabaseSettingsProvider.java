/*
 * Reads and replaces the DatabaseSettings held by an implementation.
 */
package unnamed;

import com.alvavia.ac.storage.DatabaseSettings;

public interface DatabaseSettingsProvider {
    DatabaseSettings getSettings();

    void setSettings(DatabaseSettings databaseSettings);
}
