/*
 * Boolean enabled/disabled switch for extra reporting, stored under "wireless.1.addmtikie", with
 * "enabled" returned when the key is absent. It is offered only on devices with platform quirks;
 * on other devices isAvailable returns false. The choice list comes from the shared
 * enabled/disabled pairs and is marked static.
 */
package unnamed;

import com.alvavia.ac.configurator.LVPair;

import java.util.List;

public class ExtraReportingOption extends ConfigProperty {

    public static final String KEY = "extra_reporting_enable";

    public ExtraReportingOption() {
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
        return device.getConfigOrDefault("wireless.1.addmtikie", getDefaultValue());
    }

    @Override
    public void setValue(String value) {
        device.setConfig("wireless.1.addmtikie", value);
    }

    @Override
    public boolean isAvailable() {
        return device.hasPlatformQuirks();
    }

    @Override
    public String getLabel() {
        return "Extra Reporting";
    }

    @Override
    public boolean hasBooleanValue() {
        return true;
    }
}
