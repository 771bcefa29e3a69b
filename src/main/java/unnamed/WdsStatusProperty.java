/*
 * Boolean setting at wireless.1.wds.status whose default is "enabled" on firmware v7 or later and
 * "disabled" before that. On v7 or later in PTP mode the setting is locked: isEditable returns
 * false and setValue stores "enabled" whatever value is passed. Only v7 or later declares the
 * wireless mode property as a dependency.
 */
package unnamed;

import com.alvavia.ac.configurator.LVPair;

import java.util.List;

 /** Property that enables or disables WDS. */
public class WdsStatusProperty extends ConfigProperty {
    public static final String KEY = "wds:status";

    public WdsStatusProperty() {
        this.key = KEY;
    }

    public List<LVPair> getValidValues() {
        return this.getEnabledDisabledValuePairs();
    }

    public boolean hasPredefinedValidValues() {
        return true;
    }

    public String getDefaultValue() {
        if(device.isFirmwareV7OrLater()) {
            return "enabled";
        } else {
            return "disabled";
        }
    }

    public boolean hasStaticValidValues() {
        return true;
    }

    public String getValue() {
        if (device.isFirmwareV7OrLater()) {
            // Repeats the getDefaultValue fallbacks as literals, so both places must change
            // together.
            return device.getConfigOrDefault("wireless.1.wds.status", "enabled");
        } else {
            return device.getConfigOrDefault("wireless.1.wds.status", "disabled");
        }
    }

    public void setValue(String newValue) {
        if (device.isFirmwareV7OrLater()) {
            if (device.isPtpMode()) {
                // The requested value is ignored here. For example, setting "disabled" on a v7
                // device in PTP mode still stores "enabled".
                device.setConfig("wireless.1.wds.status", "enabled");
            } else {
                device.setConfig("wireless.1.wds.status", newValue);                
            }
        } else {
            device.setConfig("wireless.1.wds.status", newValue);            
        }
    }

    public String getLabel() {
        return "WDS (Transparent Bridge Mode)";
    }

    public boolean hasBooleanValue() {
        return true;
    }

    /** Returns the list of property keys that this one depends on, or null if there are none. */
    public String[] dependsOn() {
        if (device.isFirmwareV7OrLater()) {
            return new String[] {WirelessModeProperty.KEY};
        }
        return null;
    }

    public boolean isEditable() {
        if (device.isFirmwareV7OrLater() && device.isPtpMode()) {
            return false;
        }
        return true;
    }
}
