/*
 * Exposes automatic rate selection as a boolean enabled/disabled property stored in
 * radio.1.rate.auto. It reads as "enabled" when the entry is absent and is offered only on devices
 * with platform quirks.
 */
package unnamed;

import com.alvavia.ac.configurator.LVPair;

import java.util.List;

public class RateAutoOption extends ConfigProperty {
    public static final String RATE_AUTO_KEY = "rate_auto";

    public RateAutoOption() {
        this.key = RATE_AUTO_KEY;
    }

    @Override
    public boolean hasBooleanValue() {
        return true;
    }

    @Override
    public List<LVPair> getValidValues() {
        return getEnabledDisabledValuePairs();
    }

    @Override
    public boolean hasPredefinedValidValues() {
        return true;
    }

    @Override
    public String getDefaultValue() {
        return "enabled";
    }

    @Override
    public boolean hasStaticValidValues() {
        return true;
    }


    @Override
    public String getValue() {
        return device.getConfigOrDefault("radio.1.rate.auto", getDefaultValue());
    }

    @Override
    public void setValue(String value) {
        // Writes only radio.1.rate.auto, while MaxTxRateOption on version 7 firmware sets
        // wireless.1.rate.auto, so the two keys are kept separately.
        device.setConfig("radio.1.rate.auto", value);
    }

    @Override
    public String getLabel() {
        return "Automatic Rate";
    }

    @Override
    public boolean isAvailable() {
        return device.hasPlatformQuirks();
    }
}
