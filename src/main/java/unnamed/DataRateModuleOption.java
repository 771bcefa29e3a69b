/*
 * Offers a choice between two data rate modules, labelled Default and Alternative, stored under
 * "radio.rate_module". It is available only on devices with platform quirks. The valid list is
 * rebuilt on each call with the same two entries in the same order.
 */
package unnamed;

import com.alvavia.ac.configurator.LVPair;

import java.util.ArrayList;
import java.util.List;

public class DataRateModuleOption extends ConfigProperty {

    public static final String KEY = "data_rate_module";

    public DataRateModuleOption() {
        key = KEY;
    }

    @Override
    public String getValue() {
        return device.getConfigOrDefault("radio.rate_module", getDefaultValue());
    }

    @Override
    public String getDefaultValue() {
        return "atheros";
    }

    @Override
    public void setValue(String value) {
        device.setConfig("radio.rate_module", value);
    }

    @Override
    public boolean isAvailable() {
        return device.hasPlatformQuirks();
    }

    @Override
    public List<LVPair> getValidValues() {
        List<LVPair> validValues = new ArrayList<>();

        // The first entry's value matches getDefaultValue, so an unset key reads as Default.
        validValues.add(new LVPair("atheros", "Default"));
        validValues.add(new LVPair("ewma_ht", "Alternative"));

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
    public String getLabel() {
        return "Data Rate Module";
    }
}
