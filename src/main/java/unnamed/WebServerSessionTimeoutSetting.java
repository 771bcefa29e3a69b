package unnamed;

/**
 * Minutes of inactivity after which a web session ends, 1 to 1440.
 */
public class WebServerSessionTimeoutSetting extends ConfigProperty {

    public static final String KEY = "webserver:session_timeout";

    public WebServerSessionTimeoutSetting() {
        this.key = KEY;
        this.validationRule = ValidationRules.getInstance().intRangeRule(1, 1440, false);
    }

    @Override
    public String getDefaultValue() {
        return "15";
    }

    @Override
    public String getValue() {
        return device.getConfigOrDefault("httpd.session.timeout", getDefaultValue());
    }

    @Override
    public void setValue(String value) {
        device.setConfig("httpd.session.timeout", value);
    }

    @Override
    public String getLabel() {
        return "Session Timeout, minutes";
    }
}
