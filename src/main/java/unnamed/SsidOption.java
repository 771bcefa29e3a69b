/*
 * Edits the network name under a 1 to 32 length rule and writes it to the wireless entry, to the
 * supplicant profile entry and, in unmanaged mode only, to the aaa entry, while reads come from
 * the wireless entry alone.
 */
package unnamed;

public class SsidOption extends ConfigProperty {
    public static final String SSID_KEY = "ssid";

    public SsidOption() {
        this.key = SSID_KEY;
        this.validationRule = ValidationRules.getInstance().stringLengthRule(1, 32, false);
    }

    @Override
    public String getValue() {
        return device.getConfigValue("wireless.1.ssid");
    }

    @Override
    public void setValue(String value) {
        device.setConfig("wireless.1.ssid", value);
        device.setConfig("wpasupplicant.profile.1.network.1.ssid", value);
        if (device.isUnmanagedMode()) {
            device.setConfig("aaa.1.ssid", value);
        }
    }

    @Override
    public String getLabel() {
        return "SSID";
    }
}
