package unnamed;

import com.alvavia.ac.configurator.LVPair;

import java.util.List;

/**
 * Telnet server on or off, stored in "telnetd.status"; off when unset.
 */
public class TelnetStatusSetting extends ConfigProperty {

    public static final String KEY = "telnet:status";

    public TelnetStatusSetting() {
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
        return device.getConfigOrDefault("telnetd.status", getDefaultValue());
    }

    @Override
    public void setValue(String value) {
        device.setConfig("telnetd.status", value);
    }

    @Override
    public String getLabel() {
        return "Telnet Server";
    }

    @Override
    public boolean hasBooleanValue() {
        return true;
    }
}
