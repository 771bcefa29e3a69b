package unnamed;

/**
 * Latitude of the device in degrees, -90 to 90; may be left empty.
 */
public class LatitudeSetting extends ConfigProperty {

    public static final String KEY = "location:latitude";

    public LatitudeSetting() {
        this.key = KEY;
        this.validationRule = ValidationRules.getInstance().floatRangeRule(-90, 90, true);
    }

    @Override
    public String getValue() {
        return device.getConfigOrDefault("system.latitude", "");
    }

    @Override
    public void setValue(String value) {
        device.setConfig("system.latitude", value);
    }

    @Override
    public boolean canBeMassChanged() {
        return false;
    }

    @Override
    public String getLabel() {
        return "Latitude";
    }
}
