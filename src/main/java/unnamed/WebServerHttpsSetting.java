package unnamed;

import com.alvavia.ac.configurator.LVPair;

import java.util.List;

/**
 * Secure (HTTPS) web access on or off, stored in "httpd.https.status".
 */
public class WebServerHttpsSetting extends ConfigProperty {

    public static final String KEY = "webserver:https_status";

    public WebServerHttpsSetting() {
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
        return device.getConfigOrDefault("httpd.https.status", getDefaultValue());
    }

    @Override
    public void setValue(String value) {
        device.setConfig("httpd.https.status", value);
    }

    @Override
    public String getLabel() {
        return "Secure Connection (HTTPS)";
    }

    @Override
    public boolean hasBooleanValue() {
        return true;
    }
}
