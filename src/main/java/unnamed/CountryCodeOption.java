/*
 * Shows the radio country code, choosing from a list that is built once from
 * AppConstants.COUNTRY_CODES and cached in a static field shared by all instances. The value comes
 * from the "radio.1.countrycode" config, with a firmware-dependent fallback. On v7+ firmware, a
 * fixed or locked code overrides the config entirely. isEditable always returns false, though
 * setValue writes both the per-radio and the global country code keys.
 */
package unnamed;

import com.alvavia.ac.configurator.LVPair;

import java.util.ArrayList;
import java.util.List;

public class CountryCodeOption extends ConfigProperty {

    public static final String KEY = "country_code";

    private static List<LVPair> cachedValidValues;

    public CountryCodeOption() {
        key = KEY;
    }

    @Override
    public List<LVPair> getValidValues() {
        if (cachedValidValues == null) {
            List<LVPair> validValues = new ArrayList<>();
            // the array holds value/label pairs
            int i = 0;
            // Entries are read two at a time: the even index is the value and the next index is
            // its label.
            while (i != AppConstants.COUNTRY_CODES.length) {
                validValues.add(new LVPair(AppConstants.COUNTRY_CODES[i], AppConstants.COUNTRY_CODES[i + 1]));
                i += 2;
            }
            cachedValidValues = validValues;
        }

        return cachedValidValues;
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
    public String getValue() {
        final String ccode;
        if (device.isFirmwareV7OrLater()) {
            // On v7+ the device setting supplies the fallback, and that setting itself falls back
            // to "840".
            ccode = device.getSettingOrDefault("$radio1_ccode", "840");

            //check if device uses fixed country code
            int fixed = device.getIntSetting("$radio1_ccode_fixed", 0);
            int locked = device.getIntSetting("$radio1_ccode_locked", 0);
            // If either flag is 1, the setting is returned even when a config value exists.
            if (fixed == 1 || locked == 1)
                return ccode;
        } else {
            // Older firmware always falls back to "840".
            ccode = "840";
        }

        return device.getConfigOrDefault("radio.1.countrycode", ccode);
    }

    @Override
    public void setValue(String value) {
        device.setConfig("radio.1.countrycode", value);
        device.setConfig("radio.countrycode", value);
    }

    @Override
    public String getLabel() {
        return "Country Code";
    }

    @Override
    public boolean isEditable() {
        return false;
    }
}
