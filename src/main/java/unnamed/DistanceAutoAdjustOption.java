/*
 * Boolean enabled/disabled switch for automatic distance adjustment, stored under
 * "radio.1.ack.auto" with "disabled" as the unset value. DistanceOption checks this switch through
 * KEY: the manual distance is available only while auto adjustment is disabled. This switch is
 * excluded from mass changes.
 */
package unnamed;

import com.alvavia.ac.configurator.LVPair;

import java.util.List;

public class DistanceAutoAdjustOption extends ConfigProperty {

    public static final String KEY = "distance_auto_adjust";

    public DistanceAutoAdjustOption() {
        key = KEY;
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
    public String getValue() {
        return device.getConfigOrDefault("radio.1.ack.auto", getDefaultValue());
    }

    @Override
    public void setValue(String value) {
        device.setConfig("radio.1.ack.auto", value);
    }

    @Override
    public String getLabel() {
        return "Auto Adjust Distance";
    }

    @Override
    public boolean hasBooleanValue() {
        return true;
    }

    @Override
    public boolean canBeMassChanged() {
        return false;
    }
}
