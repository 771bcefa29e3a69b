/*
 * Edits the WPA passphrase, which is kept in both the aaa and wpasupplicant configurations.
 * getValue prefers the copy for the active mode, and setValue writes both copies. It is offered
 * only when isWpaPskMode holds and depends on WpaAuthProtocolSetting.
 */
package unnamed;

public class WpaPskSetting extends ConfigProperty {

    public static final String KEY = "security:wpa_psk";

    public WpaPskSetting() {
        key = KEY;
        // 8 to 63 characters is the length range of a WPA passphrase.
        validationRule = ValidationRules.getInstance().stringLengthRule(8, 63, false);
    }

    @Override
    public String[] dependsOn() {
        return new String[] { WpaAuthProtocolSetting.KEY };
    }

    @Override
    public String getValue() {
        String value;
        // In unmanaged mode aaa.1.wpa.psk wins and the supplicant copy is only the fallback, and
        // otherwise the order flips, so a value saved on one side still reads back after a mode
        // change.
        if (device.isUnmanagedMode()) {
            String wpasupplicantDefault = device.getConfigOrDefault("wpasupplicant.profile.1.network.1.psk", "");
            value = device.getConfigOrDefault("aaa.1.wpa.psk", wpasupplicantDefault);
        } else {
            String aaaDefault = device.getConfigOrDefault("aaa.1.wpa.psk", "");
            value = device.getConfigOrDefault("wpasupplicant.profile.1.network.1.psk", aaaDefault);
        }
        return value;
    }

    @Override
    public void setValue(String newValue) {
        // Saving a passphrase first turns RADIUS authentication and accounting off on the aaa
        // side, then stores the same passphrase in both places.
        device.setConfig("aaa.1.radius.auth.1.status", "disabled");
        device.setConfig("aaa.1.radius.acct.1.status", "disabled");
        device.setConfig("aaa.1.wpa.psk", newValue);
        device.setConfig("wpasupplicant.profile.1.network.1.psk", newValue);
    }

    public boolean isAvailable() {
        return device.isWpaPskMode();
    }

    @Override
    public String getLabel() {
        return "WPA Passphrase";
    }
}
