/*
 * Exposes the aggregation frame count as a device property, stored under "radio.1.ampdu.frames",
 * accepting 0–64 and defaulting to 32. Unlike the byte limit it does not require platform quirks:
 * it is available whenever the aggregation status property is enabled, and it declares that status
 * as its dependency.
 */
package unnamed;

public class AggregationFramesOption extends ConfigProperty {

    public static final String KEY = "aggregation:frames";

    public AggregationFramesOption() {
        key = KEY;
        validationRule = ValidationRules.getInstance().intRangeRule(0, 64, false);
    }

    @Override
    public String getDefaultValue() {
        return "32";
    }

    @Override
    public String getValue() {
        return device.getConfigOrDefault("radio.1.ampdu.frames", getDefaultValue());
    }

    @Override
    public void setValue(String value) {
        device.setConfig("radio.1.ampdu.frames", value);
    }

    @Override
    public boolean isAvailable() {
        return device.isElementEnabled(AggregationStatusOption.KEY);
    }

    @Override
    public String[] dependsOn() {
        return new String[]{AggregationStatusOption.KEY};
    }

    @Override
    public String getLabel() {
        return "Aggregation Frames";
    }
}
