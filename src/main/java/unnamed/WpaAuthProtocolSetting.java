/*
 * Chooses between pre-shared key and EAP authentication for WPA. The choice is stored in the aaa
 * keys on unmanaged-mode devices and in the wpasupplicant profile otherwise. It is offered only
 * when isWpaEnabled holds and depends on SecurityProtocolSetting, plus lock_to_ap_mac outside
 * unmanaged mode. The RADIUS, EAP mode, user name, password and PSK settings list this KEY as
 * their dependency.
 */
package unnamed;

import com.alvavia.ac.configurator.LVPair;

import java.util.List;

public class WpaAuthProtocolSetting extends ConfigProperty {

    public static final String KEY = "security:wpa_authentication_protocol";

    /**
     * WPA-PSK and WPA-EAP are the stored values that getValue and setValue compare against, and
     * PSK and EAP follow each of them as its partner in the pair list.
     */
    public static final String WPA_PSK_LABEL = "WPA-PSK";
    public static final String PSK_LABEL = "PSK";
    public static final String WPA_EAP_LABEL = "WPA-EAP";
    public static final String EAP_LABEL = "EAP";

    public WpaAuthProtocolSetting() {
        key = KEY;
    }

    @Override
    public String[] dependsOn() {
        // Outside unmanaged mode, setValue also copies wireless.1.ap into the profile bssid.
        if (device.isUnmanagedMode()) {
            return new String[] { SecurityProtocolSetting.KEY };
        } else {
            return new String[] { SecurityProtocolSetting.KEY, "lock_to_ap_mac" };
        }
    }

    @Override
    public List<LVPair> getValidValues() {
        return BoardConfigUtils.createPairs(new String[] { WPA_PSK_LABEL, PSK_LABEL, WPA_EAP_LABEL, EAP_LABEL });
    }

    @Override
    public boolean hasPredefinedValidValues() {
        return true;
    }

    @Override
    public String getDefaultValue() {
        return WPA_PSK_LABEL;
    }

    @Override
    public boolean hasStaticValidValues() {
        return true;
    }

    @Override
    public String getValue() {
        // This local key hides the inherited key field and names the aaa key in unmanaged mode and
        // the supplicant key otherwise.
        String key = device.isUnmanagedMode() ? "aaa.1.wpa.key.1.mgmt" : "wpasupplicant.profile.1.network.1.key_mgmt.1.name";
        String value = device.getConfigOrDefault(key, WPA_PSK_LABEL);
        // A stored value that is not valid, for example SAE, is replaced by WPA-PSK.
        if (!hasValidValue(value))
            value = getDefaultValue();

        return value;
    }

    @Override
    public void setValue(String newValue) {
        // newValue must not be null, because both branches call equals on it.
        if (device.isUnmanagedMode()) {
            // aaa
            device.setConfig("aaa.1.wpa.key.1.mgmt", newValue);

            // Only WPA-EAP turns the RADIUS auth server on, and any other string disables it.
            // aaa.1.radius.macacl.status is set to disabled in every case.
            if (newValue.equals(WPA_EAP_LABEL)) {
                device.setConfig("aaa.1.radius.auth.1.status", "enabled");
            } else {
                device.setConfig("aaa.1.radius.auth.1.status", "disabled");
            }

            device.setConfig("aaa.1.radius.macacl.status", "disabled");
        } else {
            // supplicant
            if (newValue.equals(WPA_EAP_LABEL)) {
                // The supplicant's EAP block is enabled only for WPA-EAP.
                device.setConfig("wpasupplicant.profile.1.network.1.eap.1.status", "enabled");
            } else {
                device.setConfig("wpasupplicant.profile.1.network.1.eap.1.status", "disabled");
            }

            device.setConfig("wpasupplicant.profile.1.network.1.key_mgmt.1.name", newValue);

            // set AP bssid
            String lockMac = device.getConfigOrDefault("wireless.1.ap", "");
            // An unset wireless.1.ap is written as an empty bssid.
            device.setConfig("wpasupplicant.profile.1.network.1.bssid", lockMac);
            // The profile name and the device profile take the chosen string, for example WPA-EAP,
            // unless the firmware check below replaces both.
            device.setConfig("wpasupplicant.profile.1.name", newValue);
            device.setConfig("wpasupplicant.device.1.profile", newValue);

            // When both firmware checks hold, the profile names become AUTO with priority 100.
            // These writes must stay after the ones above or the protocol string would overwrite
            // AUTO.
            if (device.isFirmwareV7OrLater() && device.isFirmwareAtLeast830()) {
                device.setConfig("wpasupplicant.profile.1.network.1.priority", "100");
                device.setConfig("wpasupplicant.device.1.profile", "AUTO");
                device.setConfig("wpasupplicant.profile.1.name", "AUTO");
            }
        }
    }

    @Override
    public boolean isAvailable() {
        return device.isWpaEnabled();
    }

    @Override
    public String getLabel() {
        return "WPA Authentication";
    }
}
