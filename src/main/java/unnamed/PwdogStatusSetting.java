/*
 * On/off switch of the ping watchdog, stored under pwdog.status and disabled by default. The other
 * watchdog settings check this KEY in isAvailable and list it in dependsOn.
 */
package unnamed;

import com.alvavia.ac.configurator.LVPair;

import java.util.List;

public class PwdogStatusSetting extends ConfigProperty {

    public static final String KEY = "pwdog:status";

    public PwdogStatusSetting() {
        key = KEY;
    }

    @Override
    public List<LVPair> getValidValues() {
        // The choices are the shared enabled/disabled value pairs.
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
        return device.getConfigOrDefault("pwdog.status", getDefaultValue());
    }

    @Override
    public void setValue(String value) {
        // Writes only pwdog.status; dependent settings read its state through the device's element
        // check.
        device.setConfig("pwdog.status", value);
    }

    @Override
    public String getLabel() {
        return "Ping Watchdog";
    }

    @Override
    public boolean hasBooleanValue() {
        return true;
    }

}
