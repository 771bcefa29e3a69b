/*
 * Exposes the radio's polling priority as a property keyed "airmax:priority" that reads and writes
 * the device entry radio.1.pollingpri. It offers four fixed choices from High ("0") to Low ("3")
 * and falls back to Base ("2") when the entry is absent.
 */
package unnamed;

import com.alvavia.ac.configurator.LVPair;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class AirMaxPriorityOption extends ConfigProperty {
    public static final String AIRMAX_PRIORITY_KEY = "airmax:priority";
    private static String highValue = "0";
    private static String highLabel = "High";
    private static String mediumValue = "1";
    private static String mediumLabel = "Medium";
    private static String baseValue = "2";
    private static String baseLabel = "Base";
    private static String lowValue = "3";
    private static String lowLabel = "Low";
    private static String defaultValue = baseValue;

    public AirMaxPriorityOption() {
        this.key = AIRMAX_PRIORITY_KEY;
    }

    @Override
    public String getValue() {
        return device.getConfigOrDefault("radio.1.pollingpri", defaultValue);
    }

    @Override
    public void setValue(final String value) {
        device.setConfig("radio.1.pollingpri", value);
    }

    @Override
    public boolean isAvailable() {
        // Shown only when the device is in managed mode and also reports that it needs channel
        // filtering; if either is false the option is hidden.
        return device.isManagedMode() && device.needsChannelFiltering();
    }

    @Override
    public List<LVPair> getValidValues() {
        List<LVPair> result = new ArrayList<>();
        result.add(new LVPair(highValue, highLabel));
        result.add(new LVPair(mediumValue, mediumLabel));
        result.add(new LVPair(baseValue, baseLabel));
        result.add(new LVPair(lowValue, lowLabel));
        return result;
    }

    @Override
    public boolean hasPredefinedValidValues() {
        return true;
    }

    @Override
    public String getDefaultValue() {
        return defaultValue;
    }

    @Override
    public boolean hasStaticValidValues() {
        return true;
    }

    @Override
    public String getLabel() {
        return "airMax Station Priority";
    }

    /**
     * Orders choices by comparing their value strings as text; every value is a single digit, so
     * this matches numeric order and "0" (High) sorts before "3" (Low).
     */
    static final Comparator<LVPair> PRIORITY_COMPARATOR = Comparator.comparing(o -> o.value);

    @Override
    public Comparator<LVPair> getValidValuesComparator() {
        return PRIORITY_COMPARATOR;
    }
}
