package unnamed;

import com.alvavia.ac.configurator.LVPair;

import java.util.List;

/**
 * Whether the reset button on the device works, stored in "system.button.reset".
 */
public class ResetButtonSetting extends ConfigProperty {

    public static final String KEY = "device:reset_button";

    public ResetButtonSetting() {
        this.key = KEY;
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
        return device.getConfigOrDefault("system.button.reset", getDefaultValue());
    }

    @Override
    public void setValue(String value) {
        device.setConfig("system.button.reset", value);
    }

    @Override
    public String getLabel() {
        return "Reset Button";
    }

    @Override
    public boolean hasBooleanValue() {
        return true;
    }
}
