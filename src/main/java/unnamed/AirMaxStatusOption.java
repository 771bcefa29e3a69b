/*
 * Exposes the airMAX polling switch as an enabled/disabled property backed by radio.1.polling. On
 * devices that support channel width caps the switch is forced on: the getter reports "enabled",
 * editing is turned off and writes are ignored. Otherwise an enabling write remembers the current
 * scan channel list in this instance. A later disabling write can put that list back, and it also
 * clears radio.1.polling_fh and the airsync status.
 */
package unnamed;

import com.alvavia.ac.configurator.LVPair;

import java.util.List;

public class AirMaxStatusOption extends ConfigProperty {
    public static final String AIRMAX_STATUS_KEY = "airmax:status";
    private String savedChannels;

    public AirMaxStatusOption() {
        this.key = AIRMAX_STATUS_KEY;
    }

    @Override
    public String getValue() {
        String result;
        if (device.supportsChannelWidthCaps()) {
            result = "enabled";
        } else {
            result = device.getConfigOrDefault("radio.1.polling", "disabled");
        }
        return result;
    }

    @Override
    public void setValue(String value) {
        if (!device.supportsChannelWidthCaps()) {
            device.setConfig("radio.1.polling", value);
            if (WirelessSettings.isDisabledStatus(value)) {
                // The list is written back only if polling_fh was "1" and the list this instance
                // captured on its last enabling write is not blank.
                if (device.getConfigOrDefault("radio.1.polling_fh", "0").equals("1")) {
                    if (!BoardConfigUtils.isBlank(savedChannels)) {
                        device.setConfig("wireless.1.scan_list.channels", savedChannels);
                    }
                }
                device.setConfig("radio.1.polling_fh", "0");
                device.setConfig("radio.1.airsync.status", "disabled");
            } else {
                // Captured on every write that is not a disabled status, so a repeated enable
                // replaces the earlier snapshot with whatever the list holds at that moment.
                savedChannels = device.getConfigValue("wireless.1.scan_list.channels");
            }
        }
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
    public boolean hasStaticValidValues() {
        return true;
    }

    @Override
    public boolean hasBooleanValue() {
        return true;
    }

    @Override
    public boolean isAvailable() {
        // Offered only in unmanaged mode on platforms with quirks, and never for models matched by
        // isAirGateway or by isFiberStation.
        return device.isUnmanagedMode() && device.hasPlatformQuirks()
                && !AirMaxDeviceTypes.getInstance().isAirGateway(device.getModelName())
                && !AirMaxDeviceTypes.getInstance().isFiberStation(device.getModelName());
    }

    @Override
    public String getLabel() {
        return "airMAX";
    }

    @Override
    public boolean isEditable() {
        return !device.supportsChannelWidthCaps();
    }
}
