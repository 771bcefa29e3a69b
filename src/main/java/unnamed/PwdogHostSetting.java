/*
 * Address the ping watchdog pings, stored under pwdog.host and validated as an IP address.
 */
package unnamed;

public class PwdogHostSetting extends ConfigProperty {

    public static final String KEY = "pwdog:host";

    public PwdogHostSetting() {
        key = KEY;
        validationRule = ValidationRules.getInstance().ipAddressRule(false);
    }

    @Override
    public String getValue() {
        // There is no default, so an unset entry reads as the empty string.
        return device.getConfigOrDefault("pwdog.host", "");
    }

    @Override
    public void setValue(String value) {
        device.setConfig("pwdog.host", value);
    }

    @Override
    public boolean isAvailable() {
        // Shown only while the watchdog status element is enabled.
        return device.isElementEnabled(PwdogStatusSetting.KEY);
    }

    @Override
    public String getLabel() {
        return "IP Address To Ping";
    }

    @Override
    public String[] dependsOn() {
        return new String[]{PwdogStatusSetting.KEY};
    }

}
