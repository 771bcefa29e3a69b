/*
 * Shows wireless.1.mcast.enhance as an enabled/disabled toggle for unmanaged devices, but stores
 * numbers instead of words. "1" means on for firmware v7 or later and "2" means on before that,
 * with "0" meaning off in both. Any stored value other than "0" reads as enabled, and an absent
 * key reads as the version's on value. The setting is excluded from mass changes, and on v7 it
 * depends on wireless_mode.
 */
package unnamed;

import com.alvavia.ac.configurator.LVPair;

import java.util.List;

public class MulticastEnhancementSetting extends ConfigProperty {

    public static final String KEY_NAME = "multicast:enhancement_status";

    public MulticastEnhancementSetting() {
        this.key = KEY_NAME;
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
        return "enabled";
    }

    @Override
    public boolean hasStaticValidValues() {
        return true;
    }


    @Override
    public String getValue() {
        String value;
        if (device.isFirmwareV7OrLater())
            value = device.getConfigOrDefault( "wireless.1.mcast.enhance", "1" );
        else
            value = device.getConfigOrDefault( "wireless.1.mcast.enhance", "2" );

        return "0".equals(value) ? "disabled" : "enabled";
    }

    @Override
    public void setValue(String newValue) {
        if (device.isFirmwareV7OrLater()) {
            // On v7+ the choice is honoured only in unmanaged mode on a device that needs channel
            // filtering. Otherwise "0" is written whatever was chosen, e.g. choosing enabled
            // without channel filtering stores "0".
            if (!device.isUnmanagedMode() || !device.needsChannelFiltering())
                device.setConfig( "wireless.1.mcast.enhance", "0" );
            else
                device.setConfig( "wireless.1.mcast.enhance",  "enabled".equals(newValue) ? "1" : "0" );
        } else
            device.setConfig( "wireless.1.mcast.enhance",  "enabled".equals(newValue) ? "2" : "0" );
    }

    @Override
    public boolean isAvailable() {
        return device.isUnmanagedMode();
    }


    @Override
    public String getLabel() {
        return "Multicast Enhancement";
    }

    @Override
    public boolean hasBooleanValue() {
        return true;
    }

    @Override
    public boolean canBeMassChanged() {
        return false;
    }

    @Override
    public String[] dependsOn() {
        // Before v7 no dependencies are declared, and null is returned rather than an empty array.
        return device.isFirmwareV7OrLater() ? new String[]{"wireless_mode"} : null;
    }

}
