/*
 * Exposes the aggregation byte limit as a device property, stored under "radio.1.ampdu.bytes" and
 * bounded to 2304–65535, with "50000" returned when the key is unset. It is available only when
 * the device has platform quirks and the aggregation status property is enabled, and it lists that
 * status as its only dependency.
 */
package unnamed;

public class AggregationBytesOption extends ConfigProperty {

    public static final String KEY = "aggregation:bytes";

    public AggregationBytesOption() {
        key = KEY;
        validationRule = ValidationRules.getInstance().intRangeRule(2304, 65535, false);
    }

    @Override
    public String getDefaultValue() {
        return "50000";
    }

    @Override
    public String getValue() {
        return device.getConfigOrDefault("radio.1.ampdu.bytes", getDefaultValue());
    }

    @Override
    public void setValue(String value) {
        device.setConfig("radio.1.ampdu.bytes", value);
    }

    @Override
    public boolean isAvailable() {
        return device.hasPlatformQuirks() && device.isElementEnabled(AggregationStatusOption.KEY);
    }

    @Override
    public String[] dependsOn() {
        return new String[]{AggregationStatusOption.KEY};
    }

    @Override
    public String getLabel() {
        return "Aggregation Bytes";
    }
}
