/*
 * Chooses between no wireless security, WPA with AES and WPA2 with AES, and turns that choice into
 * many device keys. getValue derives the current choice from the device's numeric WPA mode rather
 * than from a single key. setValue enables either the aaa authenticator (in unmanaged mode) or the
 * wpasupplicant client (otherwise) and disables the other. WpaAuthProtocolSetting lists this KEY
 * as a dependency, so the auth choice follows this one.
 */
package unnamed;

import com.alvavia.ac.configurator.LVPair;

import java.util.List;

public class SecurityProtocolSetting extends ConfigProperty {

    public static final String KEY = "security:protocol";

    /**
     * For none, the stored value and the displayed label are the same string.
     */
    public static final String NONE_VALUE = "none";
    public static final String NONE_DISPLAY = "none";

    public static final String WPA_AES_LABEL = "WPA-AES";
    public static final String WPA_AES_VALUE = "wpaaes";
    public static final String WPA2_AES_LABEL = "WPA2-AES";
    public static final String WPA2_AES_VALUE = "wpa2aes";

    public SecurityProtocolSetting() {
        key = KEY;
    }

    @Override
    public String[] dependsOn() {
        return new String[] { "ssid" };
    }

    @Override
    public List<LVPair> getValidValues() {
        // When isFirmwareV7OrLater holds, only none and WPA2-AES are offered, and wpaaes drops out
        // of the valid values.
        if (device.isFirmwareV7OrLater()) {
            return BoardConfigUtils.createPairs(new String[] { NONE_VALUE, NONE_DISPLAY, WPA2_AES_VALUE, WPA2_AES_LABEL });
        } else {
            return BoardConfigUtils.createPairs(new String[] { NONE_VALUE, NONE_DISPLAY, WPA_AES_VALUE, WPA_AES_LABEL, WPA2_AES_VALUE, WPA2_AES_LABEL });
        }
    }

    @Override
    public boolean hasPredefinedValidValues() {
        return true;
    }
    
    @Override
    public boolean hasStaticValidValues() {
        return true;
    }
    
    private boolean isWpa2Aes(String securityProtocol) {
        return WPA2_AES_VALUE.equals(securityProtocol);
    }

    @Override
    public String getValue() {
        int securityMode = device.getWpaMode();
        String value = NONE_VALUE;
        // Mode 0 gives none, mode 1 gives wpaaes, and any other number gives wpa2aes, so mode 2
        // and mode 3 both give wpa2aes.
        if (securityMode != 0) {
            if (securityMode == 1) {
                value = WPA_AES_VALUE;
            } else {
                value = WPA2_AES_VALUE;
            }

            // A derived value that is missing from the current list falls back to none, as mode 1
            // does on v7 or later firmware.
            if (!hasValidValue(value))
                value = NONE_VALUE;
        }

        return value;
    }

    @Override
    public void setValue(String newValue) {
        // newValue must not be null, or equals throws. Choosing none disables both the aaa and
        // wpasupplicant paths and the eap ebtables status, while the other ebtables keys keep
        // their values.
        if (newValue.equals(NONE_VALUE)) {
            device.setConfig("aaa.1.status", "disabled");
            device.setConfig("aaa.status", "disabled");
            device.setConfig("wpasupplicant.device.1.status", "disabled");
            device.setConfig("wpasupplicant.status", "disabled");
            device.setConfig("ebtables.sys.eap.status", "disabled");
        } else {
            // Both paths use CCMP as the pairwise cipher, which is the AES cipher for WPA and
            // WPA2.
            String pairwiseParam = "CCMP";

            device.setConfig("ebtables.sys.status", "enabled");
            device.setConfig("ebtables.sys.eap.status", "enabled");
            device.setConfig("ebtables.sys.eap.1.status", "enabled");
            device.setConfig("ebtables.sys.eap.1.devname", "ath0");

            // The current SSID, which dependsOn names, is copied into the authenticator settings
            // written below.
            String ssid = device.getConfigValue("wireless.1.ssid");

            // Unmanaged mode runs the aaa authenticator and turns the supplicant off, and other
            // modes do the reverse, so only one side is enabled at a time.
            if (device.isUnmanagedMode()) {
                device.setConfig("wpasupplicant.device.1.status", "disabled");
                device.setConfig("wpasupplicant.status", "disabled");

                device.setConfig("aaa.status", "enabled");
                device.setConfig("aaa.1.status", "enabled");
                // Writes 2 for wpa2aes and 1 for wpaaes.
                device.setConfig("aaa.1.wpa.mode", isWpa2Aes(newValue) ? "2" : "1");
                device.setConfig("aaa.1.wpa.1.pairwise", pairwiseParam);
                device.setConfig("aaa.1.driver", "madwifi");
                device.setConfig("aaa.1.devname", "ath0");
                device.setConfig("aaa.1.br.devname", "br0");
                device.setConfig("aaa.1.ssid", ssid);
            } else {
                device.setConfig("aaa.1.status", "disabled");
                device.setConfig("aaa.status", "disabled");

                device.setConfig("wpasupplicant.status", "enabled");
                device.setConfig("wpasupplicant.device.1.status", "enabled");
                device.setConfig("wpasupplicant.device.1.devname", "ath0");
                device.setConfig("wpasupplicant.device.1.driver", "madwifi");

                // The prefix check picks RSN for wpa2aes and WPA for wpaaes.
                if (newValue.startsWith("wpa2")) {
                    device.setConfig("wpasupplicant.profile.1.network.1.proto.1.name", "RSN");
                } else {
                    device.setConfig("wpasupplicant.profile.1.network.1.proto.1.name", "WPA");
                }

                device.setConfig("wpasupplicant.profile.1.network.1.pairwise.1.name", pairwiseParam);
                device.setConfig("wpasupplicant.profile.1.network.1.ssid", ssid);
            }
        }
        
        // These two writes run after either branch, for every choice including none.
        device.setConfig("wireless.1.security.type", "none");
        device.setConfig("wireless.1.authmode", "1");
    }

    @Override
    public String getLabel() {
        return "Security";
    }
}
