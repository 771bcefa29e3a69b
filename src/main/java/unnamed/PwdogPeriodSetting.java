/*
 * Ping interval of the watchdog in seconds, kept in pwdog.period with a default of 300.
 */
package unnamed;

public class PwdogPeriodSetting extends ConfigProperty {

    public static final String KEY = "pwdog:period";

    public PwdogPeriodSetting() {
        key = KEY;
        // Integers from 0 to 0xFFFF (65535) are accepted; unlike the startup delay, zero is in
        // range.
        validationRule = ValidationRules.getInstance().intRangeRule(0, 0xFFFF, false);
    }

    @Override
    public String getDefaultValue() {
        return "300";
    }

    @Override
    public String getValue() {
        return device.getConfigOrDefault("pwdog.period", getDefaultValue());
    }

    @Override
    public void setValue(String value) {
        device.setConfig("pwdog.period", value);
    }

    /**
     * Hidden unless the watchdog status is enabled, so the default of 300 is shown only while the
     * watchdog is on.
     */
    @Override
    public boolean isAvailable() {
        // this property has default value set. show it if "PwDog:Status" is set
        return device.isElementEnabled(PwdogStatusSetting.KEY);
    }

    @Override
    public String getLabel() {
        return "Ping Interval (s)";
    }

    @Override
    public String[] dependsOn() {
        return new String[]{PwdogStatusSetting.KEY};
    }

}
