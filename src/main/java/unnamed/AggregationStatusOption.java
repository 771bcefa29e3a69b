/*
 * Presents the aggregation on/off switch as a boolean property, stored under
 * "radio.1.ampdu.status", with the shared enabled/disabled choice list and "enabled" as the value
 * when the key is unset. The frames and bytes properties look up this switch through KEY to decide
 * their own availability. Only devices with platform quirks can edit it; on any other device
 * isEditable returns false, so the value stays fixed.
 */
package unnamed;

import com.alvavia.ac.configurator.LVPair;

import java.util.List;

public class AggregationStatusOption extends ConfigProperty {

    public static final String KEY = "aggregation:status";

    public AggregationStatusOption() {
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
        return "enabled";
    }

    @Override
    public boolean hasStaticValidValues() {
        return true;
    }

    @Override
    public String getValue() {
        return device.getConfigOrDefault("radio.1.ampdu.status", getDefaultValue());
    }

    @Override
    public void setValue(String value) {
        device.setConfig("radio.1.ampdu.status", value);
    }

    @Override
    public String getLabel() {
        return "Aggregation";
    }

    @Override
    public boolean hasBooleanValue() {
        return true;
    }

    @Override
    public boolean isEditable() {
        return device.hasPlatformQuirks();
    }
}
