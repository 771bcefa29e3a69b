package unnamed;

import com.alvavia.ac.storage.DatabaseSettings;

import java.util.Calendar;

/**
 * Fixed settings: internal version 0, a placeholder server version, and a last report time one
 * year ahead.
 */
public class SettingsProvider implements DatabaseSettingsProvider {
    private DatabaseSettings settings = new DatabaseSettings();

    SettingsProvider() {
        this.settings.setDbInternalVersion(0.0d);
        this.settings.setDbServerVersion("Test version");
        Calendar instance = Calendar.getInstance();
        // Field 1 of Calendar is YEAR, so this moves the time one year into the future.
        instance.add(1, 1);
        this.settings.setLastReportTime(TimeUtil.dateToTimestamp(instance.getTime()));
    }

    @Override
    public DatabaseSettings getSettings() {
        return this.settings;
    }

    /**
     * Ignores the argument, so getSettings keeps returning the values set in the constructor.
     */
    @Override
    public void setSettings(DatabaseSettings databaseSettingsModel) {
    }
}
