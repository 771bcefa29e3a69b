/*
 * Maps the control_frequency setting onto the device's radio.1.freq entry, and the value "0" is
 * shown as Auto. On firmware v7 or later the choices come from the control frequencies for the
 * configured center frequency (radio.1.center.1.freq). While that center is 0, the setting is
 * hidden, offers no choices and is written as "0". Earlier firmware offers the channel list plus
 * Auto. getValue, getValidValues and validate all branch on the firmware version the same way, and
 * validate only checks values while the frequency list status setting is enabled.
 */
package unnamed;

import com.alvavia.ac.configurator.LVPair;
import com.alvavia.ac.configurator.validator.ValidationResult;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ControlFrequencySetting extends ConfigProperty {

    public static final String KEY_NAME = "control_frequency";

    public ControlFrequencySetting() {
        this.key = KEY_NAME;
    }

    @Override
    public String getValue() {
        // On v7+ the stored frequency is returned unless it is missing from the control
        // frequencies for the current center. In that case the first listed control frequency is
        // reported instead, e.g. stored 5180 with choices [5190, 5210] yields 5190.
        if (device.isFirmwareV7OrLater()) {
            String currentFreq = device.getConfigOrDefault("radio.1.freq", "0");
            int centerFreq = device.getConfigInt("radio.1.center.1.freq", 0);

            // A zero or missing center means no control list applies, so the stored value is
            // passed through unchanged.
            if (centerFreq == 0) {
                return currentFreq;
            }

            List<LVPair> controlFreqs = BoardConfigUtils.getControlFrequencyLabels(device, centerFreq);

            // An empty label list also falls through to the stored value rather than reading
            // element 0.
            if (controlFreqs.size() > 0) {
                boolean currentInValidSet = false;
                for (LVPair pair : controlFreqs) {
                    if (currentFreq.equals(pair.value)) {
                        currentInValidSet = true;
                        break;
                    }
                }

                if (!currentInValidSet) {
                    return controlFreqs.get(0).value;
                }
            }

            return currentFreq;
        }
        return device.getConfigOrDefault("radio.1.freq", "0"); // "auto"
    }

    @Override
    public void setValue(String newValue) {
        if (device.isFirmwareV7OrLater()) {
            // The center is read as a string here, so only a literal "0" or an absent key forces
            // the written value to Auto ("0").
            String cF = device.getConfigOrDefault("radio.1.center.1.freq", "0");
            if (cF.equals("0")) {
                newValue = "0";
            }
            device.setConfig("radio.1.freq", newValue);
        } else {
            device.setConfig("radio.1.freq", newValue);
        }
    }


    @Override
    public String[] dependsOn() {
        if( device.isFirmwareV7OrLater() ) {
            // v7+ adds center_frequency because the choices, the reported value and the visibility
            // all derive from it.
            return new String[] { "channel_width",  FrequencyListStatusSetting.KEY_NAME, FrequencyListChannelsSetting.KEY_NAME, "center_frequency" };
        }
        return new String[] { "channel_width",  FrequencyListStatusSetting.KEY_NAME, FrequencyListChannelsSetting.KEY_NAME };
    }

    @Override
    public String getValueLabel(String value) {
        return value.equals("0") ? "Auto" : (value + " MHz");
    }

    @Override
    public String getDefaultValue() {
        return "0";
    }

    @Override
    public List<LVPair> getValidValues() {
        if (device.isFirmwareV7OrLater()) {
            int centerFreq = device.getConfigInt("radio.1.center.1.freq", 0);

            // With no center set the list is empty, so on v7+ validate rejects every value while
            // the frequency list is enabled.
            if (centerFreq != 0) {
                return BoardConfigUtils.getControlFrequencyLabels(device, centerFreq);
            } else {
                return new ArrayList<>();
            }
        }
        List<LVPair> result = BoardConfigUtils.getChannelLabels(device);
        // Auto ("0") is inserted at index 0 of the list returned by getChannelLabels.
        result.add(0, new LVPair("0", "Auto"));
        return result;
    }

    @Override
    public boolean hasPredefinedValidValues() {
        return true;
    }

    @Override
    public ValidationResult validate(String actualValue) {
        // The result starts valid; each early return below accepts the value, and only the two
        // explicit failures set the error_missing_frequency code.
        ValidationResult result = ValidationResults.resultForKeyWithValidity(key, true);
        if (WirelessSettings.isDisabledStatus(actualValue))
            return result;
        // With the frequency list turned off, any frequency is accepted.
        if (!device.isElementEnabled(FrequencyListStatusSetting.KEY_NAME))
            return result;

        if (device.isFirmwareV7OrLater()) {    // Check if chosen frequency belongs to valid values and return failed validation if not.
            List<LVPair> validValues = getValidValues();
            for (LVPair lvPair : validValues) {
                if (lvPair.value.equals(actualValue)) return result;
            }
            result.setValid(false);
            result.setMessageCode("error_missing_frequency");
            return result;
        }

        // Before v7 the check is against the configured scan-list channels, and an empty list
        // accepts every value. For example, a list holding 5180 and 5200 accepts "5200" but
        // rejects "5220".
        List<String> channels = BoardConfigUtils.splitCsv(device.getConfigOrDefault("wireless.1.scan_list.channels", ""));
        if (channels.isEmpty() || channels.contains(actualValue)) return result;
        result.setValid(false);
        result.setMessageCode("error_missing_frequency");
        return result;
    }

    @Override
    public boolean isAvailable() {
        return device.isUnmanagedMode();
    }

    @Override
    public boolean isVisible() {
        if (device.isFirmwareV7OrLater()) {
            // On v7+ the field is hidden while the center frequency is unset or "0".
            return !device.getConfigOrDefault("radio.1.center.1.freq", "0").equals("0");
        }
        return true;
    }


    /**
     * Sorts "0" (Auto) after every other value and the rest by plain String order, so "5745"
     * precedes "5805" but "900" would follow "5180".
     */
    private static final Comparator<LVPair> ZERO_LAST_ORDER = (lhs, rhs) -> {
        if ("0".equals(lhs.value))
            return 1;
        if ("0".equals(rhs.value))
            return -1;

        return lhs.value.compareTo(rhs.value);
    };


    @Override
    public String getLabel() {
        return device.isFirmwareV7OrLater() ? "Control Frequency, MHz" : "Frequency, MHz";
    }

    @Override
    public Comparator<LVPair> getValidValuesComparator() {
        return ZERO_LAST_ORDER;
    }

}
