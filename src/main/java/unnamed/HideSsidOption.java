/*
 * Exposes hiding of the network name as a boolean enabled/disabled property stored in
 * wireless.1.hide_ssid, which reads as "disabled" when the entry is absent.
 */
package unnamed;

import com.alvavia.ac.configurator.LVPair;

import java.util.List;

public class HideSsidOption extends ConfigProperty {
    public static final String HIDE_SSID_KEY = "hide_ssid";

    public HideSsidOption() {
        this.key = HIDE_SSID_KEY;
    }

    @Override
    public List<LVPair> getValidValues() {
        return getEnabledDisabledValuePairs();
    }

    @Override
    public boolean hasPredefinedValidValues() {
        return true;
    }

    @Override
    public String getDefaultValue() {
        return "disabled";
    }

    @Override
    public boolean hasStaticValidValues() {
        return true;
    }

    @Override
    public boolean hasBooleanValue() {
        return true;
    }


    @Override
    public String getValue() {
        return device.getConfigOrDefault("wireless.1.hide_ssid", getDefaultValue());
    }

    @Override
    public void setValue(String value) {
        device.setConfig("wireless.1.hide_ssid", value);
    }

    @Override
    public boolean isAvailable() {
        // Offered only on devices in unmanaged mode that also have platform quirks.
        return device.isUnmanagedMode() && device.hasPlatformQuirks();
    }

    /**
     * Reports wireless_mode as the property key this option depends on, but the stored value is
     * read and written without consulting it.
     */
    @Override
    public String[] dependsOn() {
        return new String[]{"wireless_mode"};
    }

    @Override
    public String getLabel() {
        return "Hide SSID";
    }
}
