/*
 * Chooses the channel width, written to "radio.1.chanbw" and read back through
 * device.getChannelWidth. The valid list comes from the device's available widths. On devices with
 * width caps, the 20/40/80 widths the device has are folded into a single Auto entry whose label
 * lists them; its value is "0" on v7+ firmware and "40" before. WIDTH_COMPARATOR orders entries by
 * descending numeric width, and the property depends on the country code.
 */
package unnamed;

import com.alvavia.ac.configurator.LVPair;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ChannelWidthOption extends ConfigProperty {

    public static final String KEY = "channel_width";

    // descending by numeric width, ignoring a trailing 'l'
    private static final Comparator<LVPair> WIDTH_COMPARATOR = (t, t1) -> {
        try {
            // A trailing 'l' is stripped before parsing, so "40l" compares as 40; for example,
            // "20", "80" and "40l" sort as 80, 40l, 20.
            String v1 = t.value.charAt(t.value.length() - 1) == 'l' ? t.value.substring(0, t.value.length() - 1) : t.value;
            String v2 = t1.value.charAt(t1.value.length() - 1) == 'l' ? t1.value.substring(0, t1.value.length() - 1) : t1.value;

            return Float.valueOf(v2).compareTo(Float.valueOf(v1));
        } catch (Exception e) {
            // An empty value or one that is not a number lands here, and the pair is then ordered
            // by descending string comparison instead.
            return t1.value.compareTo(t.value);
        }
    };

    public ChannelWidthOption() {
        key = KEY;
    }

    @Override
    public String[] dependsOn() {
        return new String[]{CountryCodeOption.KEY};
    }

    @Override
    public String getValueLabel(String value) {
        return value + " MHz";
    }

    @Override
    public String getDefaultValue() {
        // Without width caps there is no default (null); with them the default is the Auto value
        // "0".
        if (device.supportsChannelWidthCaps()) {
            return "0";
        }

        return null;
    }

    @Override
    public List<LVPair> getValidValues() {
        List<LVPair> validValues = new ArrayList<>();
        List<String> chains = device.getAvailableChannels();

        List<String> channelWidths = new ArrayList<>();
        channelWidths.add("20");
        channelWidths.add("40");
        channelWidths.add("80");
        // Keeps only those of 20, 40 and 80 that the device offers, in ascending order, which also
        // fixes their order in the Auto label.
        channelWidths.removeIf(cw -> !chains.contains(cw));

        if (device.supportsChannelWidthCaps()) {
            // widths covered by the Auto entry are not listed separately
            if (device.isFirmwareV7OrLater()) {
                // Removes entries from the list returned by getAvailableChannels in place.
                chains.removeIf(cw -> channelWidths.contains(cw));
            } else {
                // Before v7 only 40 is folded into Auto, because Auto itself carries value "40"
                // there; 20 and 80 stay as separate entries.
                chains.remove("40");
            }
        }

        for (String val : chains) {
            // With polling compatibility, widths 30 and 60 get an asterisk in their labels.
            if (device.hasPollingCompat() && (val.equals("30") || val.equals("60"))) {
                validValues.add(new LVPair(val, val + "* MHz"));
            } else {
                validValues.add(new LVPair(val, val + " MHz"));
            }
        }
        if (device.supportsChannelWidthCaps()) {
            StringBuilder autoValue = new StringBuilder();
            for (String channelWidth : channelWidths) {
                if (autoValue.length() == 0) {
                    // For example, available widths 20 and 40 give the label "Auto 20/40"; if none
                    // of the three is available, the label is plain "Auto".
                    autoValue.append("Auto ").append(channelWidth);
                } else {
                    autoValue.append("/").append(channelWidth);
                }
            }

            if (autoValue.length() == 0) {
                autoValue.append("Auto");
            }

            if (device.isFirmwareV7OrLater()) {
                validValues.add(new LVPair("0", autoValue.toString()));
            } else {
                validValues.add(new LVPair("40", autoValue.toString()));
            }
        }
        return validValues;
    }

    @Override
    public boolean hasPredefinedValidValues() {
        return true;
    }

    @Override
    public boolean hasStaticValidValues() {
        return true;
    }

    @Override
    public void setValue(String value) {
        device.setConfig("radio.1.chanbw", value);
    }

    @Override
    public String getValue() {
        return device.getChannelWidth();
    }

    @Override
    public Comparator<LVPair> getValidValuesComparator() {
        return WIDTH_COMPARATOR;
    }

    @Override
    public String getLabel() {
        return "Channel Width";
    }
}
