/*
 * Exposes the firmware update check as a boolean enabled/disabled property stored in
 * update.check.status. It reads as "enabled" when the entry is absent and is offered only on
 * version 7 or later firmware.
 */
package unnamed;

import com.alvavia.ac.configurator.LVPair;

import java.util.List;

public class UpdateCheckStatusOption extends ConfigProperty {
    public static final String UPDATE_CHECK_KEY = "update_check_status";

    public UpdateCheckStatusOption() {
        this.key = UPDATE_CHECK_KEY;
    }

    @Override
    public boolean hasBooleanValue() {
        return true;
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
        return "enabled";
    }

    @Override
    public boolean hasStaticValidValues() {
        return true;
    }

    @Override
    public String getValue() {
        return device.getConfigOrDefault("update.check.status", getDefaultValue());
    }

    @Override
    public void setValue(String value) {
        // Writes the value unchanged under the same key that getValue reads, so whatever string
        // was stored is returned as is.
        device.setConfig("update.check.status", value);
    }

    @Override
    public boolean isAvailable() {
        return device.isFirmwareV7OrLater();
    }

    @Override
    public String getLabel() {
        return "Enable Firmware Update Check";
    }
}
