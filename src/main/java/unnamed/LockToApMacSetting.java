/*
 * Holds the AP MAC address a managed-mode device locks to, and values are checked by the MAC
 * address rule. It reads the wpasupplicant BSSID key on v7 firmware that also passes
 * isFirmwareAtLeast843, and wireless.1.ap otherwise.
 */
package unnamed;

public class LockToApMacSetting extends ConfigProperty {


    public static final String KEY_NAME = "lock_to_ap_mac";

    public LockToApMacSetting() {
        this.key = KEY_NAME;
        this.validationRule = ValidationRules.getInstance().macAddressRule(true);
    }

    @Override
    public String[] dependsOn() {
        return new String[]{"wireless_mode"};
    }

    @Override
    public String getValue() {
        if (device.isFirmwareV7OrLater() && device.isFirmwareAtLeast843())
            return device.getConfigOrDefault("wpasupplicant.profile.1.network.1.bssid", "");

        return device.getConfigOrDefault(
                "wireless.1.ap",
                ""
        );
    }

    @Override
    public void setValue(String newValue) {
        // Writes always go to wireless.1.ap, and on the newer firmware the BSSID key gets the same
        // value too, so both entries agree there.
        if (device.isFirmwareV7OrLater() && device.isFirmwareAtLeast843())
            device.setConfig("wpasupplicant.profile.1.network.1.bssid", newValue);

        device.setConfig(
                "wireless.1.ap",
                newValue
        );
    }

    @Override
    public boolean isAvailable() {
        return device.isManagedMode();
    }

    @Override
    public String getLabel() {
        return "Lock to AP MAC";
    }

}
