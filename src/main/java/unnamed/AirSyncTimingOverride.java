/*
 * Toggles manual airSync slot timing under radio.1.airsync.slot.override, defaulting to
 * "disabled", using the shared enabled/disabled value pairs. It is offered only on the master side
 * of an enabled airSync link. The up-slot and down-slot properties check this key in their own
 * availability, so turning it on makes those fields available.
 */
package unnamed;

import com.alvavia.ac.configurator.LVPair;

import java.util.List;

public class AirSyncTimingOverride extends ConfigProperty {

    public static final String AIRSYNC_TIMING_OVERRIDE_KEY = "airsync:timing_override";

    public AirSyncTimingOverride() {
        super();
        this.key = AIRSYNC_TIMING_OVERRIDE_KEY;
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
        return device.getConfigOrDefault("radio.1.airsync.slot.override", this.getDefaultValue());
    }

    @Override
    public void setValue(String value) {
        device.setConfig("radio.1.airsync.slot.override", value);
    }

    @Override
    public boolean isAvailable() {
        // This uses the same master fallback as AirSyncMode.getValue, so a device with no mode
        // entry is treated as master and sees this toggle once airSync is on.
        String value = device.getConfigOrDefault("radio.1.airsync.mode", AirSyncMode.masterValue);
        return device.isElementEnabled(AirSyncStatus.AIRSYNC_STATUS_KEY) && value.equals(AirSyncMode.masterValue);
    }

    @Override
    public String getLabel() {
        return "Timing Override";
    }

    @Override
    public String[] dependsOn() {
        return new String[]{"airmax:status", AirSyncMode.AIRSYNC_MODE_KEY};
    }

    @Override
    public boolean canBeMassChanged() {
        return false;
    }
}
