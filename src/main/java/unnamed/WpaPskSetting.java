package unnamed;

/**
 * The WPA passphrase is written to both the aaa and the supplicant locations, so switching modes
 * keeps it.
 */
public class WpaPskSetting extends ConfigProperty {

    public static final String KEY = "security:wpa_psk";

    public WpaPskSetting() {
        key = KEY;
        // Allows 8 to 63 characters.
        validationRule = ValidationRules.getInstance().stringLengthRule(8, 63, false);
    }

    @Override
    public String[] dependsOn() {
        return new String[] { WpaAuthProtocolSetting.KEY };
    }

    @Override
    public String getValue() {
        String value;
        if (device.isAaaMode()) {
            // Reads the key for the active mode and falls back to the other mode's copy, then to
            // an empty string.
            String wpasupplicantDefault = device.getProp("wpasupplicant.profile.1.network.1.psk", "");
            value = device.getProp("aaa.1.wpa.psk", wpasupplicantDefault);
        } else {
            String aaaDefault = device.getProp("aaa.1.wpa.psk", "");
            value = device.getProp("wpasupplicant.profile.1.network.1.psk", aaaDefault);
        }
        return value;
    }

    @Override
    public void setValue(String newValue) {
        // Saving a passphrase disables RADIUS authentication and accounting.
        device.setProp("aaa.1.radius.auth.1.status", "disabled");
        device.setProp("aaa.1.radius.acct.1.status", "disabled");
        device.setProp("aaa.1.wpa.psk", newValue);
        device.setProp("wpasupplicant.profile.1.network.1.psk", newValue);
    }

    public boolean isAvailable() {
        return device.isPskAvailable();
    }

    @Override
    public String getLabel() {
        return "WPA Passphrase";
    }
}
