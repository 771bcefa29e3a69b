package unnamed;

/**
 * Longitude of the device in degrees, -180 to 180; may be left empty.
 */
public class LongitudeSetting extends ConfigProperty {

    public static final String KEY = "location:longitude";

    public LongitudeSetting() {
        this.key = KEY;
        this.validationRule = ValidationRules.getInstance().floatRangeRule(-180, 180, true);
    }

    @Override
    public String getValue() {
        return device.getConfigOrDefault("system.longitude", "");
    }

    @Override
    public void setValue(String value) {
        device.setConfig("system.longitude", value);
    }

    @Override
    public boolean canBeMassChanged() {
        return false;
    }

    @Override
    public String getLabel() {
        return "Longitude";
    }
}
