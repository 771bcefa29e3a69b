/*
 * Derives a read-only mode string from the radio settings: "ap" or "sta" from radio.1.mode, then
 * "-ptp" or "-ptmp", and "-mixed" for an AP in PTMP. setValue ignores its input and isEditable
 * returns false. Static helpers map between radio mode codes 0 to 3 and their names. The nested
 * Monitored property shows a cached name for a byte-valued mode.
 */
package unnamed;

import com.alvavia.ac.configurator.LVPair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Property that shows the wireless mode derived from radio settings. */
public class WirelessModeProperty extends ConfigProperty {
    public static final String KEY = "wireless_mode";

    public WirelessModeProperty() {
        this.key = KEY;
    }

    /** Returns true if the given mode represents an Access Point mode. */
    private boolean isAp(String mode) {
        // These are substring tests: "ap-ptmp-mixed" and "ap" count as AP, while "sta-ptp" does
        // not.
        return mode.contains("ap-") || mode.equals("ap");
    }

    /** Returns true if the given mode represents a Station mode. */
    private boolean isSta(String mode) {
        return mode.contains("sta-") || mode.equals("sta");
    }

    /** Returns true if the given mode represents a Mixed mode. */
    private boolean isMixed(String mode) {
        return mode.contains("-mixed");
    }

    /** Returns true if the given mode is Point-to-Point. */
    private boolean isPtp(String mode) {
        // "-ptp" is not a substring of "-ptmp", so isPtp and isPtmp never both hold for the
        // strings that getValue builds.
        return mode.contains("-ptp");
    }

    /** Returns true if the given mode is Point-to-Multipoint. */
    private boolean isPtmp(String mode) {
        return mode.contains("-ptmp");
    }

    public List<LVPair> getValidValues() {
        List<LVPair> values = new ArrayList<LVPair>();
        // Labels come from OpModeProperty and follow that map's iteration order.
        for(Map.Entry<String, String> entry : OpModeProperty.getOpModeLabels().entrySet()) {
            values.add(new LVPair(entry.getKey(), entry.getValue()));
        }
        return values;
    }

    public boolean hasPredefinedValidValues() {
        return true;
    }

    public boolean hasStaticValidValues() {
        return true;
    }

    public String getValue() {
        int ptpmode;
        int mixed;
        // Only "master", in any letter case, maps to "ap"; any other value, including the
        // "managed" fallback, maps to "sta".
        String baseMode = device.getConfigOrDefault("radio.1.mode", "managed").toLowerCase().equals("master") ? "ap" : "sta";

        // Devices with platform quirks get the bare "ap" or "sta" with no suffix.
        if (device.hasPlatformQuirks()) return baseMode;
        
        ptpmode = device.getConfigInt("radio.1.ptpmode", 1);
        mixed = device.getConfigInt("radio.1.polling_11ac_11n_compat", 0);

        // A missing radio.1.ptpmode counts as 1 and gives "-ptp"; any value other than 1 gives
        // "-ptmp".
        baseMode = baseMode + ((ptpmode == 1) ? "-ptp" : "-ptmp");

        // Example: master mode with ptpmode 0 and polling_11ac_11n_compat 1 gives "ap-ptmp-mixed",
        // while a station with the same settings stays "sta-ptmp".
        if(baseMode.equals("ap-ptmp") && mixed == 1) {
            baseMode = baseMode + "-mixed";
        }

        return baseMode;
    }

    public void setValue(String newValue) {
    }

    public String getLabel() {
        return "Wireless Mode";
    }

    public boolean isEditable() {
        return false;
    }

    public static final int MODE_UNDEFINED = -1;
    public static final int MODE_MASTER = 0;
    public static final int MODE_SLAVE = 1;
    public static final int MODE_RESET = 2;
    public static final int MODE_SPECTRAL = 3;
    public static final String[] MODE_NAMES;
    public static final Integer[] MODE_CODES;

    public static String modeName(final int code) {
        // Negative codes such as MODE_UNDEFINED, codes past the end of the array and null slots
        // all yield "Undefined".
        if ((code >= 0) && (code < WirelessModeProperty.MODE_NAMES.length) && (WirelessModeProperty.MODE_NAMES[code] != null)) {
            return WirelessModeProperty.MODE_NAMES[code];
        }
        return "Undefined";
    }

    public static int modeCode(final String name) {
        // Matching ignores letter case, a null name throws NullPointerException, and unknown names
        // give -1. Example: modeCode("SLAVE") is 1, and modeName(1) is "Slave".
        final String nameLow = name.toLowerCase();
        if (nameLow.equals("master")) {
            return 0;
        }
        if (nameLow.equals("slave")) {
            return 1;
        }
        if (nameLow.equals("reset")) {
            return 2;
        }
        if (nameLow.equals("spectral")) {
            return 3;
        }
        return -1;
    }

    static {
        MODE_NAMES = new String[] { "Master", "Slave", "Reset", "Spectral" };
        MODE_CODES = new Integer[] { 0, 1, 2, 3 };
    }

    public static class Monitored extends BaseByteProperty {

        public BaseByteProperty newInstance() {
            return new Monitored();
        }

        @Override
        public String getValueText(final Object context) {
            if (this.device.status != 2) {
                return null;
            }
            // The name is recomputed only when value differs from the value it was last computed
            // for.
            if (this.cachedValue != this.value) {
                this.cachedText = modeName(this.value);
                this.cachedValue = this.value;
            }
            return this.cachedText;
        }

        @Override
        public boolean isVisible(final Object context) {
            // Hidden while the mode equals MODE_UNDEFINED (-1) or the device is offline.
            return this.value != -1 && this.device.isOnline();
        }

        @Override
        public DeviceProperty copy() {
            return this.newInstance();
        }
    }
}
