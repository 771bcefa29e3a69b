/*
 * Boolean enabled/disabled switch labelled Calculate EIRP Limit, defaulting to "enabled", whose
 * storage key depends on firmware: "radio.1.obey" on v7 or later and "radio.1.reg_obey" before.
 * getValue and setValue make the same firmware check, so a written value is read back from the
 * same key. A value stored under the other firmware's key is never consulted.
 */
package unnamed;

import com.alvavia.ac.configurator.LVPair;

import java.util.List;

public class CalculateEirpLimitOption extends ConfigProperty {

    public static final String KEY = "calculate_eirp_limit";

    public CalculateEirpLimitOption() {
        key = KEY;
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
        // Reads and writes must use the same key, so both branches check isFirmwareV7OrLater.
        if (device.isFirmwareV7OrLater()) {
            return device.getConfigOrDefault("radio.1.obey", getDefaultValue());
        }
        return device.getConfigOrDefault("radio.1.reg_obey", getDefaultValue());
    }

    @Override
    public void setValue(String value) {
        if (device.isFirmwareV7OrLater()) {
            device.setConfig("radio.1.obey", value);
        } else {
            device.setConfig("radio.1.reg_obey", value);
        }
    }

    @Override
    public String getLabel() {
        return "Calculate EIRP Limit";
    }
}
