package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.statstracker.ConfigurationBackup;

import java.util.Comparator;

public class BackupHistoryEntry extends BasePropertyHolder implements BackupEntry {
    private int id;
    private Device device;
    private int time;
    private String details;

    private static final String ID_KEY = "id";
    public static final String DEVICE_KEY = "device";
    public static final String TIME_KEY = "time";
    public static final String DETAILS_KEY = "details";

    BackupHistoryEntry(BackupEntry entry, Device device) {
        super();

        this.device = device;
        this.id = entry.getId();
        this.time = entry.getTime();
        this.details = entry.getDetails();
    }

    BackupHistoryEntry(ConfigurationBackup backup, Device device) {
        super();
        this.device = device;
        this.id = backup.id;
        this.time = backup.time;
        String details = backup.details;
        // For example, empty details "" become "No changes". The BackupEntry constructor copies
        // details unchanged, so they may be null there.
        this.details = details == null || details.isEmpty() ? "No changes" : details;
    }

    @Override
    public Object getProperty(String key) {
        switch (key) {
            case ID_KEY: {
                return id;
            }

            case DEVICE_KEY: {
                // A missing device shows as an empty name rather than null, matching what the
                // DEVICE_KEY comparator uses.
                return device != null ? device.getNodeName() : "";
            }

            case TIME_KEY: {
                return time;
            }

            case DETAILS_KEY: {
                return details;
            }

        }
        // Unknown keys give an empty string, not null, so getPropertyAsText also returns "" for
        // them.
        return "";
    }

    @Override
    public String getPropertyIcon(String key) {

        switch (key) {
            case DEVICE_KEY: {
                return device == null ? null : device.getPropertyIcon(key);
            }
            default:
                return null;
        }
    }

    @Override
    public String getPropertyAsText(String key) {
        Object prop = getProperty(key);
        return prop == null ? "" : prop.toString();
    }

    @Override
    public boolean hasProperty(String key) {
        // Every key reports as present, including unknown ones, which getProperty answers with "".
        return true;
    }

    /**
     * Returns null for any key other than the four. The lambdas cast both arguments, so they only
     * work on collections of BackupHistoryEntry.
     */
    @Override
    public Comparator createComparator(String property) {
        switch (property) {
            case ID_KEY:
                return (o, o1) -> {
                    BackupHistoryEntry e1 = (BackupHistoryEntry) o;
                    BackupHistoryEntry e2 = (BackupHistoryEntry) o1;
                    return Integer.compare(e1.id, e2.id);
                };

            case DEVICE_KEY:
                return (o, o1) -> {
                    String name1 = ((BackupHistoryEntry) o).device != null ? ((BackupHistoryEntry) o).device.getNodeName() : "";
                    String name2 = ((BackupHistoryEntry) o1).device != null ? ((BackupHistoryEntry) o1).device.getNodeName() : "";
                    return name1.compareTo(name2);
                };

            case TIME_KEY:
                return (o, o1) -> {
                    BackupHistoryEntry e1 = (BackupHistoryEntry) o;
                    BackupHistoryEntry e2 = (BackupHistoryEntry) o1;
                    return Integer.compare(e1.time, e2.time);
                };

            case DETAILS_KEY:
                return (o, o1) -> {
                    BackupHistoryEntry e1 = (BackupHistoryEntry) o;
                    BackupHistoryEntry e2 = (BackupHistoryEntry) o1;
                    // Both details must be non-null. Entries built from a ConfigurationBackup
                    // always meet this; entries built from a BackupEntry carry whatever it
                    // returned.
                    return e1.details.compareTo(e2.details);
                };
        }

        return null;
    }

    public int getId() {
        return id;
    }

    public int getDeviceId() {
        // This requires a device; an entry built with a null device throws NullPointerException
        // here.
        return device.id;
    }

    public int getTime() {
        return time;
    }

    public String getDetails() {
        return details;
    }

    public boolean isOutdated() {
        // For example, a device whose current backup id is 42 makes entry 40 outdated. An entry
        // with no device is always outdated. removeEntries deletes only outdated entries.
        return device == null || device.getConfigBackupId() != id;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof BackupHistoryEntry && id == ((BackupHistoryEntry)obj).getId();
    }

    public String getFormattedDetails() {
        if (!BoardConfigUtils.isBlank(details)) {
            // For example, "a:b,c" becomes the three lines "a", "b" and "c". Details that
            // BoardConfigUtils.isBlank reports as blank give "".
            return details.replace(":", "\n").replace(",", "\n");
        }

        return "";
    }
}
