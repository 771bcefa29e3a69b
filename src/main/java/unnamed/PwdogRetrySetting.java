/*
 * Failure-count setting of the ping watchdog, stored under pwdog.retry with a default of 3.
 */
package unnamed;

public class PwdogRetrySetting extends ConfigProperty {

    public static final String KEY = "pwdog:retry";

    public PwdogRetrySetting() {
        key = KEY;
        // Integers from 0 to 0xFFFF (65535) pass validation.
        validationRule = ValidationRules.getInstance().intRangeRule(0, 0xFFFF, false);
    }

    @Override
    public String getDefaultValue() {
        return "3";
    }

    @Override
    public String getValue() {
        // An absent entry reads as the default, so an unset device shows 3.
        return device.getConfigOrDefault("pwdog.retry", getDefaultValue());
    }

    @Override
    public void setValue(String value) {
        device.setConfig("pwdog.retry", value);
    }

    @Override
    public boolean isAvailable() {
        // this property has default value set. show it if "pwdog:status" is set
        return device.isElementEnabled(PwdogStatusSetting.KEY);
    }

    @Override
    public String getLabel() {
        return "Failure Count To Reboot";
    }

    @Override
    public String[] dependsOn() {
        // Declares the dependency on the watchdog status, which also controls availability.
        return new String[]{PwdogStatusSetting.KEY};
    }

}
