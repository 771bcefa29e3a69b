/*
 * Converts the link distance between kilometres, shown to the user, and whole metres, stored under
 * "radio.1.ackdistance". Input may use a comma as the decimal separator. Validation checks the
 * value against a maximum that depends on the current IEEE mode and firmware level. The property
 * is available only while automatic distance adjustment is disabled.
 */
package unnamed;

import com.alvavia.ac.configurator.validator.ValidationResult;
import com.alvavia.ac.configurator.validator.ValidationRule;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class DistanceOption extends ConfigProperty {

    public static final String KEY = "distance";

    private final DecimalFormatSymbols symbols;
    private final DecimalFormat decimalFormat;

    public DistanceOption() {
        key = KEY;
        validationRule = null;

        symbols = new DecimalFormatSymbols(Locale.US);
        // The "0.#" pattern keeps at most one decimal and drops a trailing zero, so 2000 m shows
        // as "2" and 2500 m as "2.5".
        decimalFormat = new DecimalFormat("0.#", symbols);
        symbols.setDecimalSeparator('.');
    }

    @Override
    public String getValue() {
        String distanceInMeters = device.getConfigOrDefault("radio.1.ackdistance", "");
        if (!BoardConfigUtils.isBlank(distanceInMeters)) {
            float distanceInKilometers = Float.parseFloat(distanceInMeters) / 1000F;
            return decimalFormat.format(distanceInKilometers);
        }
        // A blank or missing setting reads as "0" km.
        return "0";
    }

    @Override
    public void setValue(String value) {
        // For example, "1,5" becomes 1.5 km and is stored as 1500; results are rounded to whole
        // metres.
        int distanceInMeters = Math.round(Float.parseFloat(value.replace(",", ".")) * 1000F);
        device.setConfig("radio.1.ackdistance", String.valueOf(distanceInMeters));
    }

    @Override
    public ValidationResult validate(String value) {
        // Uses the same comma normalisation as setValue, so "1,5" validates as 1.5.
        value = value.replace(",", ".");

        float maxDistanceValue = (float) BoardConfigUtils.getMaxDistance(device.getIeeeMode().toLowerCase(), device.isFirmwareV7OrLater(), device.isFirmwareAtLeast710());
        // The allowed range runs from 0 to the maximum computed from the IEEE mode and firmware.
        ValidationRule distanceRule = ValidationRules.getInstance().floatRangeRule(0, maxDistanceValue, false);
        return FloatRangeValidator.validate(key, value, distanceRule);
    }

    @Override
    public boolean isAvailable() {
        return device.isElementDisabled(DistanceAutoAdjustOption.KEY);
    }

    @Override
    public boolean canBeMassChanged() {
        return false;
    }

    @Override
    public String getLabel() {
        return "Distance, km";
    }

    @Override
    public String[] dependsOn() {
        return new String[]{ChannelWidthOption.KEY, DistanceAutoAdjustOption.KEY};
    }
}
