package unnamed;

/**
 * Plain HTTP port of the web server.
 */
public class WebServerPortSetting extends ConfigProperty {

    public static final String KEY = "webserver:port";

    public WebServerPortSetting() {
        this.key = KEY;
        this.validationRule = ValidationRules.getInstance().portRule(false);
    }

    @Override
    public String getDefaultValue() {
        return "80";
    }

    @Override
    public String getValue() {
        return device.getConfigOrDefault("httpd.port", getDefaultValue());
    }

    @Override
    public void setValue(String value) {
        device.setConfig("httpd.port", value);
    }

    @Override
    public String getLabel() {
        return "Server Port";
    }
}
