package unnamed;

import com.alvavia.ac.configurator.LVPair;

import java.util.List;

/**
 * Whether the read-only account (account 2) is enabled.
 */
public class ReadonlyUserStatusSetting extends ConfigProperty {

    public static final String KEY = "readonly_user:status";

    public ReadonlyUserStatusSetting() {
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
        return device.getConfigOrDefault("users.2.status", getDefaultValue());
    }

    @Override
    public void setValue(String value) {
        device.setConfig("users.2.status", value);
    }

    @Override
    public String getLabel() {
        return "Read-Only Account";
    }

    @Override
    public boolean hasBooleanValue() {
        return true;
    }
}
