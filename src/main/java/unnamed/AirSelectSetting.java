/*
 * Maps the airSelect toggle onto radio.1.polling_fh and keeps the wireless scan list in step with
 * it. All of that work happens in setValue. Enabling snapshots the current channel list and
 * switches the scan list on. Disabling either writes that snapshot back or, when this instance
 * took none, clears the channels and switches the scan list off.
 */
package unnamed;

import com.alvavia.ac.configurator.LVPair;

import java.util.List;

public class AirSelectSetting extends ConfigProperty {

    public static final String AIRSELECT_STATUS_KEY = "airselect:status";

    /**
     * Channel list captured on the last enable through this instance; it is null until then, so a
     * fresh instance that only disables takes the clearing branch.
     */
    private String previousChannels;

    public AirSelectSetting() {
        super();
        this.key = AIRSELECT_STATUS_KEY;
    }

    @Override
    public List<LVPair> getValidValues() {
        return getEnabledDisabledDigitValuePairs();
    }

    @Override
    public boolean hasPredefinedValidValues() {
        return true;
    }

    @Override
    public String getDefaultValue() {
        return "0";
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
        return device.getConfigOrDefault("radio.1.polling_fh", getDefaultValue());
    }

    @Override
    public void setValue(String value) {
        // Snapshot the channel list when enabling so a later disable can write it back below; the
        // field keeps only the most recent snapshot.
        if (WirelessSettings.isEnabledStatus(value)) {
            this.previousChannels = device.getConfigValue("wireless.1.scan_list.channels");
        }
        device.setConfig("radio.1.polling_fh", value);

        if (WirelessSettings.isEnabledStatus(value)) {
            device.setConfig("wireless.1.scan_list.status", "enabled");
        } else {
            // Restoring a snapshot leaves scan_list.status as it was last set, which is enabled
            // after an enable through this instance.
            if (!BoardConfigUtils.isBlank(this.previousChannels)) {
                device.setConfig("wireless.1.scan_list.channels", this.previousChannels);
            } else {
                device.setConfig("wireless.1.scan_list.channels", "");
                device.setConfig("wireless.1.scan_list.status", "disabled");
            }
        }
    }

    @Override
    public boolean isAvailable() {
        return device.hasPlatformQuirks() && device.isElementEnabled("airmax:status");
    }

    @Override
    public String getLabel() {
        return "airSelect";
    }

    @Override
    public String[] dependsOn() {
        return new String[]{"airmax:status"};
    }

    @Override
    public boolean canBeMassChanged() {
        return false;
    }
}
