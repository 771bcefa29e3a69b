package unnamed;

/**
 * HTTPS port of the web server; shown only while secure connections are enabled.
 */
public class WebServerHttpsPortSetting extends ConfigProperty {

    public static final String KEY = "webserver:https_port";

    public WebServerHttpsPortSetting() {
        this.key = KEY;
        this.validationRule = ValidationRules.getInstance().portRule(false);
    }

    @Override
    public String getDefaultValue() {
        return "443";
    }

    @Override
    public String getValue() {
        return device.getConfigOrDefault("httpd.https.port", getDefaultValue());
    }

    @Override
    public void setValue(String value) {
        device.setConfig("httpd.https.port", value);
    }

    @Override
    public boolean isAvailable() {
        return device.isElementEnabled(WebServerHttpsSetting.KEY);
    }

    @Override
    public String[] dependsOn() {
        return new String[]{ WebServerHttpsSetting.KEY };
    }

    @Override
    public String getLabel() {
        return "Secure Server Port";
    }
}
