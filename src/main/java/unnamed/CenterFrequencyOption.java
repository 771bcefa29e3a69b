/*
 * Selects the center frequency, stored under "radio.1.center.1.freq", where "0" means Auto; it is
 * offered only in unmanaged mode on v7+ firmware. The choice list is built from the channel labels
 * valid for the current channel width, with Auto added. It depends on the channel width and the
 * frequency list settings, since those change the valid frequencies.
 */
package unnamed;

import com.alvavia.ac.configurator.LVPair;

import java.util.Comparator;
import java.util.List;

public class CenterFrequencyOption extends ConfigProperty {

    public static final String KEY = "center_frequency";

    // "0" (Auto) sorts last
    private static final Comparator<LVPair> VALUE_COMPARATOR = (o1, o2) -> {
        // Auto compares greater than any other value, so it sorts after every frequency.
        if ("0".equals(o1.value)) {
            return 1;
        } else if ("0".equals(o2.value)) {
            return -1;
        }

        // Other values compare as strings, which matches numeric order for equal-length
        // frequencies, e.g. "5180" before "5200".
        return o1.value.compareTo(o2.value);
    };

    public CenterFrequencyOption() {
        key = KEY;
    }

    @Override
    public String getValue() {
        return device.getConfigOrDefault("radio.1.center.1.freq", getDefaultValue());
    }

    @Override
    public void setValue(String value) {
        device.setConfig("radio.1.center.1.freq", value);
    }

    @Override
    public String[] dependsOn() {
        return new String[]{ChannelWidthOption.KEY, "frequency_list:status", "frequency_list:channels"};
    }

    @Override
    public String getValueLabel(String value) {
        return value.equals("0") ? "Auto" : value + " MHz";
    }

    @Override
    public String getDefaultValue() {
        return "0";
    }

    @Override
    public List<LVPair> getValidValues() {
        // The current width string must parse as an integer; it selects which channel labels are
        // returned.
        int channelWidth = Integer.valueOf(device.getChannelWidth());

        List<LVPair> validCenterFreq = BoardConfigUtils.getChannelLabelsForWidth(device, channelWidth);
        // Auto is inserted at index 0 here, and VALUE_COMPARATOR moves it last when the list is
        // sorted.
        validCenterFreq.add(0, new LVPair("0", "Auto"));

        return validCenterFreq;
    }

    @Override
    public boolean hasPredefinedValidValues() {
        return true;
    }

    @Override
    public boolean isAvailable() {
        return device.isFirmwareV7OrLater() && device.isUnmanagedMode();
    }

    @Override
    public String getLabel() {
        return "Center Frequency, MHz";
    }

    @Override
    public Comparator<LVPair> getValidValuesComparator() {
        return VALUE_COMPARATOR;
    }
}
