/*
 * Startup delay of the ping watchdog in seconds, stored under pwdog.delay and shown only while the
 * watchdog status is enabled.
 */
package unnamed;

public class PwdogDelaySetting extends ConfigProperty {

    public static final String KEY = "pwdog:delay";

    public PwdogDelaySetting() {
        key = KEY;
        // Accepts integers from 20 to 0xFFFF (65535); the default of 300 lies inside this range.
        validationRule = ValidationRules.getInstance().intRangeRule(20, 0xFFFF, false);
    }

    @Override
    public String getDefaultValue() {
        return "300";
    }

    @Override
    public String getValue() {
        return device.getConfigOrDefault("pwdog.delay", getDefaultValue());
    }


    @Override
    public void setValue(String value) {
        device.setConfig("pwdog.delay", value);
    }

    @Override
    public boolean isAvailable() {
        // this property has default value set. show it if "PwDog:Status" is set
        return device.isElementEnabled(PwdogStatusSetting.KEY);
    }

    @Override
    public String getLabel() {
        return "Startup Delay (s)";
    }

    /**
     * Declares the dependency on the status key, whose value also gates isAvailable.
     */
    @Override
    public String[] dependsOn() {
        return new String[]{PwdogStatusSetting.KEY};
    }

}
