/*
 * Presents the radio's IEEE 802.11 mode as one of the BoardConfigUtils mode constants. It writes
 * the mode back as the full radio.1.ieee_mode string, built from the chosen mode, the current
 * mode, the standard name, the channel width and the frequency. Writing reads the current width
 * and frequency first. On firmware v7 or later a zero width is replaced by a per-band default, and
 * a changed mode string switches the scan list off. Before v7 the write also sets the cwm mode and
 * forbiasauto keys from the built string. The setting is shown and editable only on dual-band
 * devices.
 */
package unnamed;

import com.alvavia.ac.configurator.LVPair;

import java.util.ArrayList;
import java.util.List;

public class IeeeModeSetting extends ConfigProperty {

    public static final String KEY_NAME = "ieee_mode";
    public static String IEEE_11NA_LABEL = "5 GHz";
    public static String IEEE_11NG_LABEL = "2.4 Ghz";
    public static String IEEE_11AC_LABEL = "5 GHz";


    public IeeeModeSetting() {
        this.key = KEY_NAME;
    }

    @Override
    public List<LVPair> getValidValues() {
        List<LVPair> allowedValues = new ArrayList<>();

        // Dual-band devices are offered 11ng and 11ac only; other devices get all three modes,
        // with 11na first.
        if (device.supportsDualBand()) {
            allowedValues.add(new LVPair(BoardConfigUtils.IEEE_11NG, IEEE_11NG_LABEL));
            allowedValues.add(new LVPair(BoardConfigUtils.IEEE_11AC, IEEE_11AC_LABEL));
        } else {
            allowedValues.add(new LVPair(BoardConfigUtils.IEEE_11NA, IEEE_11NA_LABEL));
            allowedValues.add(new LVPair(BoardConfigUtils.IEEE_11NG, IEEE_11NG_LABEL));
            allowedValues.add(new LVPair(BoardConfigUtils.IEEE_11AC, IEEE_11AC_LABEL));
        }

        return allowedValues;
    }

    @Override
    public boolean hasPredefinedValidValues() {
        return true;
    }

    @Override
    public String getValue() {
        String ieeeMode = device.getIeeeMode();

        // Matching is by substring, tested in the order 11na, 11ng, 11ac, so the first constant
        // found in the device's mode string wins. A string containing none of them yields null.
        if (ieeeMode.contains(BoardConfigUtils.IEEE_11NA))
            return BoardConfigUtils.IEEE_11NA;
        if (ieeeMode.contains(BoardConfigUtils.IEEE_11NG))
            return BoardConfigUtils.IEEE_11NG;
        if (ieeeMode.contains(BoardConfigUtils.IEEE_11AC))
            return BoardConfigUtils.IEEE_11AC;

        return null;
    }

    @Override
    public void setValue(String newValue) {
        // A missing radio.1.chanbw reads as width 0, and a non-numeric value makes Integer.valueOf
        // throw NumberFormatException.
        int width = (Integer.valueOf(device.getConfigOrDefault("radio.1.chanbw", "0")));
        String standard = device.getIeeeModeName();
        int frequency = device.getConfigInt("radio.1.freq", 0);

        if (device.isFirmwareV7OrLater()) {
            // The previous mode string is kept so that a real change can be detected after
            // writing.
            String prevValue = device.getConfigOrDefault("radio.1.ieee_mode", "");
            String targetValue;

            // On v7+ a width of 0 is resolved first. Dual-band devices get 40 for 11ng and 80 for
            // any other mode before the string is built, while single-band devices are written
            // "auto". For example, width 0 on a dual-band device with 11ac builds with width 80.
            if (width == 0) {
                if (device.supportsDualBand()) {
                    if (newValue.equals(BoardConfigUtils.IEEE_11NG)) {
                        width = 40;

                        targetValue = BoardConfigUtils.buildIeeeModeConfigValue(device.getIeeeMode(), newValue, standard, width, frequency);
                    } else {
                        width = 80;

                        targetValue = BoardConfigUtils.buildIeeeModeConfigValue(device.getIeeeMode(), newValue, standard, width, frequency);
                    }
                    device.setConfig("radio.1.ieee_mode", targetValue);
                } else {
                    targetValue = "auto";
                    device.setConfig("radio.1.ieee_mode", targetValue);
                }
            } else {
                targetValue = BoardConfigUtils.buildIeeeModeConfigValue(device.getIeeeMode(), newValue, standard, width, frequency);
                device.setConfig("radio.1.ieee_mode", targetValue);
            }

            // Any change of the stored mode string also switches the scan list off; writing the
            // same value leaves it alone.
            if (!prevValue.equals(targetValue)) {
                device.setConfig("radio.1.scan_list.status", "disabled");
            }

            return;
        }

        String value = BoardConfigUtils.buildIeeeModeConfigValue(device.getIeeeMode(), newValue, standard, width, frequency);

        // Before v7 the cwm mode follows the built string: it is "0" unless the string contains
        // ht40, and then "2" in unmanaged mode or "1" otherwise.
        String cwmValue = "0";
        if (value.contains("ht40")) {
            cwmValue = device.isUnmanagedMode() ? "2" : "1";
        }
        device.setConfig("radio.1.ieee_mode", value);
        device.setConfig("radio.1.cwm.mode", cwmValue);
        // forbiasauto is set to "1" only for 11ng mode strings and to "0" for all others.
        if (value.contains("11ng")) {
            device.setConfig("radio.1.forbiasauto", "1");
        } else {
            device.setConfig("radio.1.forbiasauto", "0");
        }
    }

    @Override
    public String[] dependsOn() {
        return new String[]{"extension_channel", "channel_width"};
    }

    @Override
    public boolean isEditable() {
        return device.supportsDualBand();
    }


    @Override
    public boolean hasStaticValidValues() {
        return true;
    }

    @Override
    public String getLabel() {
        return "IEEE 802.11 Mode";
    }

    @Override
    public boolean isVisible() {
        return device.supportsDualBand();
    }
}
