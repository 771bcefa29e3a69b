package unnamed;

import com.alvavia.ac.configurator.LVPair;

import java.util.List;

/**
 * Web server status, stored in "httpd.status". Shown but not editable, like the SSH server status, so the
 * device stays reachable.
 */
public class WebServerStatusSetting extends ConfigProperty {

    public static final String KEY = "webserver:status";

    public WebServerStatusSetting() {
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
        return device.getConfigOrDefault("httpd.status", getDefaultValue());
    }

    @Override
    public void setValue(String value) {
        device.setConfig("httpd.status", value);
    }

    @Override
    public boolean isEditable() {
        return false;
    }

    @Override
    public String getLabel() {
        return "Web Server";
    }

    @Override
    public boolean hasBooleanValue() {
        return true;
    }
}
