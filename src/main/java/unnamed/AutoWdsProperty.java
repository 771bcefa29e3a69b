/*
 * Boolean enabled/disabled setting for automatic WDS, stored at device config key
 * wireless.1.autowds with "disabled" as fallback. It is offered only when the WDS status element
 * is enabled, the device is in unmanaged mode and it has platform quirks. It lists the wireless
 * mode and WDS status properties as its dependencies.
 */
package unnamed;

import com.alvavia.ac.configurator.LVPair;

import java.util.List;

public class AutoWdsProperty extends ConfigProperty {
    public static final String KEY = "autowds";

    public AutoWdsProperty() {
        this.key = KEY;
    }

    public List<LVPair> getValidValues() {
        return this.getEnabledDisabledValuePairs();
    }

    public boolean hasPredefinedValidValues() {
        return true;
    }

    public String getDefaultValue() {
        return "disabled";
    }

    public boolean hasStaticValidValues() {
        return true;
    }

    public String getValue() {
        // Falls back through getDefaultValue, so an unset device reads the same value that is
        // declared as the default.
        return device.getConfigOrDefault("wireless.1.autowds", this.getDefaultValue());
    }

    public void setValue(String newValue) {
        device.setConfig("wireless.1.autowds", newValue);
    }

    public String getLabel() {
        return "WDS Auto";
    }

    public boolean isAvailable() {
        return device.isElementEnabled(WdsStatusProperty.KEY) && device.isUnmanagedMode() && device.hasPlatformQuirks();
    }

    public String[] dependsOn() {
        return new String[] {WirelessModeProperty.KEY, WdsStatusProperty.KEY};
    }

    public boolean canBeMassChanged() {
        return false;
    }

    public boolean hasBooleanValue() {
        return true;
    }
}
