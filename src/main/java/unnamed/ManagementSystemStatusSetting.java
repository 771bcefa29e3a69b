package unnamed;

import com.alvavia.ac.configurator.LVPair;

import java.util.List;

/**
 * Connection to the central management system on or off.
 */
public class ManagementSystemStatusSetting extends ConfigProperty {

    public static final String KEY = "management:status";

    public ManagementSystemStatusSetting() {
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
        return device.getConfigOrDefault(BoardConfigUtils.MANAGEMENT_STATUS_KEY, getDefaultValue());
    }

    @Override
    public void setValue(String value) {
        device.setConfig(BoardConfigUtils.MANAGEMENT_STATUS_KEY, value);
    }

    @Override
    public String getLabel() {
        return "Management System";
    }

    @Override
    public boolean hasBooleanValue() {
        return true;
    }
}
