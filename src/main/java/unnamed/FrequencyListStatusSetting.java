/*
 * Turns the frequency (scan) list on or off as an enabled/disabled pair. The value is stored under
 * radio.1.scan_list.status on firmware v7 or later and under wireless.1.scan_list.status before
 * that. Its state gates FrequencyListChannelsSetting and the control frequency check, and it can
 * be edited only while airselect:status is disabled.
 */
package unnamed;

import com.alvavia.ac.configurator.LVPair;

import java.util.List;

public class FrequencyListStatusSetting extends ConfigProperty {
    public static final String KEY_NAME = "frequency_list:status";

    public FrequencyListStatusSetting() {
        key = KEY_NAME;
    }

    @Override
    public boolean hasBooleanValue() {
        return true;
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
        // A missing key reads as the default "disabled", so devices with no entry show the list
        // off.
        if (device.isFirmwareV7OrLater())
            return device.getConfigOrDefault("radio.1.scan_list.status", getDefaultValue());
        return device.getConfigOrDefault("wireless.1.scan_list.status", getDefaultValue());
    }

    @Override
    public void setValue(String newValue) {
        // IeeeModeSetting also writes radio.1.scan_list.status directly, switching the list off
        // when the v7 mode string changes.
        if (device.isFirmwareV7OrLater())
            device.setConfig("radio.1.scan_list.status", newValue);
        else
            device.setConfig("wireless.1.scan_list.status", newValue);
    }

    @Override
    public String getLabel() {
        return device.isFirmwareV7OrLater() ? "Control Frequency List" : "Frequency List";
    }

    @Override
    public String[] dependsOn() {
        return new String[]{"airselect:status"};
    }

    @Override
    public boolean isEditable() {
        // Editable only while airselect is disabled, which is why airselect:status is listed in
        // dependsOn.
        return device.isElementDisabled("airselect:status");
    }

}
