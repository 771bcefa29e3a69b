/*
 * Edits the channel scan list kept under wireless.1.scan_list.channels as a list of numbers, with
 * selectable entries built from the device's own channel labels. It is offered only on
 * unmanaged-mode devices that have airselect:status enabled, and it names both airselect:status
 * and channel_width as dependencies.
 */
package unnamed;

import com.alvavia.ac.configurator.LVPair;

import java.util.List;

public class AirSelectFrequencyListSetting extends ConfigProperty {

    public final static String KEY = "airselect:frequency_list";

    public AirSelectFrequencyListSetting() {
        key = KEY;
        validationRule = ValidationRules.getInstance().numberListRule();
    }

    @Override
    public String getValue() {
        return device.getConfigOrDefault("wireless.1.scan_list.channels", "");
    }

    @Override
    public void setValue(String newValue) {
        // A null input is stored as an empty string, the same value getValue passes as its
        // fallback.
        if (newValue == null)
            newValue = "";

        device.setConfig("wireless.1.scan_list.channels", newValue);
    }

    @Override
    public boolean isAvailable() {
        return device.isUnmanagedMode() && device.isElementEnabled("airselect:status");
    }

    @Override
    public String getLabel() {
        return "Frequency List, MHz";
    }

    @Override
    public String[] dependsOn() {
        return new String[] { "airselect:status", "channel_width" };
    }

    @Override
    public List<LVPair> getValidValues() {
        // The choices are rebuilt from the device on each call, so they can differ from one device
        // to another.
        return BoardConfigUtils.getChannelLabels(device);
    }

    @Override
    public boolean hasPredefinedValidValues() {
        return true;
    }
}
