package unnamed;

/**
 * Date the clock is set to on boot, as MM/dd/yyyy; shown only while the startup date is enabled.
 */
public class StartupDateSetting extends ConfigProperty {

    public static final String KEY = "date:startup_date";

    public StartupDateSetting() {
        this.key = KEY;
        this.validationRule = ValidationRules.getInstance().dateRule("MM/dd/yyyy");
    }

    @Override
    public String getValue() {
        return device.getConfigOrDefault("system.date", "");
    }

    @Override
    public void setValue(String value) {
        device.setConfig("system.date", value);
    }

    @Override
    public boolean isAvailable() {
        return device.isElementEnabled(StartupDateStatusSetting.KEY);
    }

    @Override
    public String[] dependsOn() {
        return new String[]{ StartupDateStatusSetting.KEY };
    }

    @Override
    public String getLabel() {
        return "Startup Date Value";
    }
}
