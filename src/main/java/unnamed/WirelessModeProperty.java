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
        // Checks for "ap-" rather than "ap" so that a mode such as "sta-ptp" is not counted as an
        // access point.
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
        return mode.contains("-ptp");
    }

    /** Returns true if the given mode is Point-to-Multipoint. */
    private boolean isPtmp(String mode) {
        return mode.contains("-ptmp");
    }

    public List<LVPair> getValidValues() {
        List<LVPair> values = new ArrayList<LVPair>();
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
        // A "radio.1.mode" of "master", in any case, maps to "ap"; every other value, including
        // the "managed" default, maps to "sta".
        String baseMode = device.getConfigValue("radio.1.mode", "managed").toLowerCase().equals("master") ? "ap" : "sta";

        // Simple mode reports only the base mode, with no ptp or ptmp suffix.
        if (device.isSimpleMode()) return baseMode;
        
        ptpmode = device.getConfigValue("radio.1.ptpmode", 1);
        mixed = device.getConfigValue("radio.1.polling_11ac_11n_compat", 0);

        // A ptpmode of 1 gives "-ptp" and any other value gives "-ptmp", for example "sta" with
        // ptpmode 0 gives "sta-ptmp".
        baseMode = baseMode + ((ptpmode == 1) ? "-ptp" : "-ptmp");

        // Only "ap-ptmp" can become "ap-ptmp-mixed"; the compatibility flag is ignored for every
        // other mode.
        if(baseMode.equals("ap-ptmp") && mixed == 1) {
            baseMode = baseMode + "-mixed";
        }

        return baseMode;
    }

    /**
     * Left empty on purpose because the mode is derived from other radio settings and isEditable
     * returns false.
     */
    public void setValue(String newValue) {
    }

    public String getLabel() {
        return "Wireless Mode";
    }

    public boolean isEditable() {
        return false;
    }
}
