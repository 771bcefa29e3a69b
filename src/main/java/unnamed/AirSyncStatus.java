/*
 * Controls the airSync on/off switch at radio.1.airsync.status and makes it yield to airSelect.
 * While the airSelect element is enabled, getValue reports "disabled" and setValue writes
 * "disabled" whatever it is given. The switch is offered only when airmax:status is enabled and
 * the device has platform quirks, runs unmanaged and has GPS. Its dependsOn lists airSelect so the
 * override is reapplied when that toggle changes.
 */
package unnamed;

import com.alvavia.ac.configurator.LVPair;

import java.util.List;

public class AirSyncStatus extends ConfigProperty {

    public static final String AIRSYNC_STATUS_KEY = "airsync:status";

    public AirSyncStatus() {
        super();
        this.key = AIRSYNC_STATUS_KEY;
    }

    @Override
    public List<LVPair> getValidValues() {
        return getEnabledDisabledValuePairs();
    }

    @Override
    public boolean hasPredefinedValidValues() {
        return true;
    }

    @Override
    public String getDefaultValue() {
        return "disabled";
    }

    @Override
    public boolean hasStaticValidValues() {
        return true;
    }

    @Override
    public boolean hasBooleanValue() {
        return true;
    }

    @Override
    public String getValue() {
        if (device.isElementEnabled(AirSelectSetting.AIRSELECT_STATUS_KEY)) {
            return "disabled";
        }
        return device.getConfigOrDefault("radio.1.airsync.status", this.getDefaultValue());
    }

    @Override
    public void setValue(String value) {
        if (device.isElementEnabled(AirSelectSetting.AIRSELECT_STATUS_KEY)) {
            // Writing "disabled" rather than skipping the write overwrites any "enabled" value
            // stored before airSelect was turned on.
            device.setConfig("radio.1.airsync.status", "disabled");
        } else {
            device.setConfig("radio.1.airsync.status", value);
        }
    }

    @Override
    public boolean isAvailable() {
        return device.isElementEnabled("airmax:status") && device.hasPlatformQuirks() && device.isUnmanagedMode() && device.hasGps();
    }

    @Override
    public String getLabel() {
        return "airSync";
    }

    @Override
    public String[] dependsOn() {
        return new String[]{"airmax:status", AirSelectSetting.AIRSELECT_STATUS_KEY};
    }

    @Override
    public boolean canBeMassChanged() {
        return false;
    }
}
