/*
 * Derives an RTS on/off toggle from the radio.1.rts entry, the same entry RtsThresholdSetting uses
 * for the threshold number. Any non-blank value other than "off" reads as enabled. Enabling writes
 * 2346, and disabling deletes the key so that the status reads disabled again.
 */
package unnamed;

import com.alvavia.ac.configurator.LVPair;

import java.util.List;

public class RtsStatusSetting extends ConfigProperty {
    public static final String KEY_NAME = "rts:status";

    public RtsStatusSetting() {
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
        return "disabled";
    }

    @Override
    public boolean hasStaticValidValues() {
        return true;
    }


    @Override
    public String getValue() {
        String rts = device.getConfigOrDefault( "radio.1.rts", "" );

        return !BoardConfigUtils.isBlank( rts ) && !"off".equals( rts ) ? "enabled" : "disabled";
    }

    @Override
    public void setValue(String newValue) {
        if ("enabled".equals(newValue)) {
            // Enabling overwrites any stored threshold with 2346, the top of the range
            // RtsThresholdSetting accepts.
            device.setConfig( "radio.1.rts", "2346" );
        } else {
            device.removeConfig( "radio.1.rts" );
        }
    }

    @Override
    public boolean isAvailable() {
        // Offered only when the device reports platform quirks.
        return device.hasPlatformQuirks();
    }


    @Override
    public String getLabel() {
        return "RTS Threshold";
    }

    @Override
    public boolean hasBooleanValue() {
        return true;
    }

}
