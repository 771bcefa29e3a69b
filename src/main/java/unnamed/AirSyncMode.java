/*
 * Chooses the airSync role, master or slave, stored under radio.1.airsync.mode, and is shown only
 * while airSync is enabled. The value and label constants are public so other properties can
 * compare against them. The master IP is offered in slave mode and the timing override in master
 * mode, and each treats a missing entry as master, matching getValue and getDefaultValue here.
 */
package unnamed;

import com.alvavia.ac.configurator.LVPair;

import java.util.ArrayList;
import java.util.List;

public class AirSyncMode extends ConfigProperty {

    public static final String AIRSYNC_MODE_KEY = "airsync:mode";

    public static String masterValue = "1";
    public static String masterLabel = "Master";
    public static String slaveValue = "2";
    public static String slaveLabel = "Slave";

    public AirSyncMode() {
        super();
        this.key = AIRSYNC_MODE_KEY;
    }

    @Override
    public String getValue() {
        return device.getConfigOrDefault("radio.1.airsync.mode", masterValue);
    }

    @Override
    public void setValue(String value) {
        device.setConfig("radio.1.airsync.mode", value);
    }

    @Override
    public List<LVPair> getValidValues() {
        // A new list is built on each call, always master first and then slave.
        List<LVPair> list = new ArrayList<>();
        list.add(new LVPair(masterValue, masterLabel));
        list.add(new LVPair(slaveValue, slaveLabel));
        return list;
    }

    @Override
    public boolean hasPredefinedValidValues() {
        return true;
    }

    @Override
    public String getDefaultValue() {
        return masterValue;
    }

    @Override
    public boolean hasStaticValidValues() {
        return true;
    }

    @Override
    public boolean isAvailable() {
        return device.isElementEnabled(AirSyncStatus.AIRSYNC_STATUS_KEY);
    }

    @Override
    public String getLabel() {
        return "Mode";
    }

    @Override
    public String[] dependsOn() {
        return new String[]{AirSyncStatus.AIRSYNC_STATUS_KEY};
    }
}
