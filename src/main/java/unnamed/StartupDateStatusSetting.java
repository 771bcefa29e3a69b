package unnamed;

import com.alvavia.ac.configurator.LVPair;

import java.util.List;

/**
 * Whether the device sets its clock to the startup date on boot, stored in "system.date.status".
 */
public class StartupDateStatusSetting extends ConfigProperty {

    public static final String KEY = "date:startup_status";

    public StartupDateStatusSetting() {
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
        return "disabled";
    }

    @Override
    public boolean hasStaticValidValues() {
        return true;
    }

    @Override
    public String getValue() {
        return device.getConfigOrDefault("system.date.status", getDefaultValue());
    }

    @Override
    public void setValue(String value) {
        device.setConfig("system.date.status", value);
    }

    @Override
    public String getLabel() {
        return "Startup Date";
    }

    @Override
    public boolean hasBooleanValue() {
        return true;
    }
}
