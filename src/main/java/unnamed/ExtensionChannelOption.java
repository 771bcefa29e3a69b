/*
 * Picks the 40 MHz extension channel (None, Lower or Upper). The choice is not stored on its own;
 * it is encoded as a suffix on the IEEE mode string in "radio.1.ieee_mode". getValue reads the
 * suffix back, and setValue strips any existing suffix before appending the new one.
 * getValidValues asks the device's regulatory extension flags which sides are allowed for the
 * current width and control frequency. The property is offered only in unmanaged mode and depends
 * on the channel width and control frequency.
 */
package unnamed;

import com.alvavia.ac.configurator.LVPair;
import com.alvavia.cfg.RegdomainEntryBase;

import java.util.ArrayList;
import java.util.List;

public class ExtensionChannelOption extends ConfigProperty {

    public static final String KEY = "extension_channel";

    /**
     * These are the stored choice values; getValueLabel maps any value other than "0" or "1" to
     * Upper.
     */
    private static final String VALUE_NONE = "0";
    private static final String VALUE_LOWER = "1";
    private static final String VALUE_UPPER = "2";

    private static final String LABEL_NONE = "None";
    private static final String LABEL_LOWER = "Lower";
    private static final String LABEL_UPPER = "Upper";

    public ExtensionChannelOption() {
        key = KEY;
    }

    @Override
    public String[] dependsOn() {
        return new String[]{ChannelWidthOption.KEY, "control_frequency"};
    }

    @Override
    public String getValueLabel(String value) {
        return value.equals(VALUE_NONE) ? LABEL_NONE : value.equals(VALUE_LOWER) ? LABEL_LOWER : LABEL_UPPER;
    }

    @Override
    public String getDefaultValue() {
        return VALUE_NONE;
    }

    @Override
    public List<LVPair> getValidValues() {
        String channelName = device.getIeeeMode();
        int controlFreq = device.getConfigInt("radio.1.freq", 0);

        List<LVPair> validValues = new ArrayList<>();
        // With an automatic control frequency (0), or a mode name lacking "40", only None is
        // offered.
        if (controlFreq == 0 || !channelName.contains("40")) {
            validValues.add(new LVPair(VALUE_NONE, LABEL_NONE));
        } else {
            int freq = Integer.valueOf(device.getChannelWidth());
            // The flags for this control frequency at this width decide the sides: the combined
            // flag adds Lower then Upper, and each DFS variant adds its own side.
            int mode = device.getExtFlags(freq, controlFreq);
            if ((mode == RegdomainEntryBase.EXT_LOWER) || (mode == RegdomainEntryBase.EXT_UPPER_AND_LOWER) || (mode == RegdomainEntryBase.EXT_LOWER_DFS)) {
                validValues.add(new LVPair(VALUE_LOWER, LABEL_LOWER));
            }

            if ((mode == RegdomainEntryBase.EXT_UPPER) || (mode == RegdomainEntryBase.EXT_UPPER_AND_LOWER) || (mode == RegdomainEntryBase.EXT_UPPER_DFS)) {
                validValues.add(new LVPair(VALUE_UPPER, LABEL_UPPER));
            }

            if (validValues.size() == 0) {
                // If the flags allow neither side, None is added so the list is never empty.
                validValues.add(new LVPair(VALUE_NONE, LABEL_NONE));
            }
        }

        return validValues;
    }

    @Override
    public boolean hasPredefinedValidValues() {
        return true;
    }

    @Override
    public String getValue() {
        String channelName = device.getIeeeMode();
        if (channelName.endsWith(BoardConfigUtils.EXT_CHANNEL_UPPER)) {
            return VALUE_UPPER;
        } else if (channelName.endsWith(BoardConfigUtils.EXT_CHANNEL_LOWER)) {
            return VALUE_LOWER;
        }

        // A mode name ending in neither suffix reads as None.
        return VALUE_NONE;
    }

    @Override
    public void setValue(String value) {
        String channelName = device.getIeeeMode();
        if (channelName.endsWith(BoardConfigUtils.EXT_CHANNEL_UPPER)) {
            // Removing the old suffix first keeps repeated sets from stacking suffixes; switching
            // from Upper to Lower replaces the suffix rather than adding a second one.
            channelName = channelName.substring(0, channelName.length() - BoardConfigUtils.EXT_CHANNEL_UPPER.length());
        } else if (channelName.endsWith(BoardConfigUtils.EXT_CHANNEL_LOWER)) {
            channelName = channelName.substring(0, channelName.length() - BoardConfigUtils.EXT_CHANNEL_LOWER.length());
        }

        // A value of None, or any unrecognised value, leaves the mode without a suffix.
        if (value.equals(VALUE_LOWER)) {
            channelName += BoardConfigUtils.EXT_CHANNEL_LOWER;
        } else if (value.equals(VALUE_UPPER)) {
            channelName += BoardConfigUtils.EXT_CHANNEL_UPPER;
        }

        device.setConfig("radio.1.ieee_mode", channelName);
    }

    @Override
    public boolean isEditable() {
        // Unset keys read as 0, so a missing width or control frequency makes the property
        // read-only.
        int channelWidth = device.getConfigInt("radio.1.chanbw", 0);
        int controlFreq = device.getConfigInt("radio.1.freq", 0);

        // Editable only for widths from 40 up to below 80 and with a fixed control frequency,
        // i.e. freq not 0.
        return channelWidth >= 40 && channelWidth < 80 && controlFreq != 0;
    }

    @Override
    public boolean isAvailable() {
        return device.isUnmanagedMode();
    }

    @Override
    public String getLabel() {
        return "Extension Channel";
    }
}
