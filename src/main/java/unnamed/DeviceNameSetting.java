package unnamed;

/**
 * Host name of the device; each device keeps its own, so it is not mass changed.
 */
public class DeviceNameSetting extends ConfigProperty {

    public static final String KEY = "device:name";

    public DeviceNameSetting() {
        this.key = KEY;
        this.validationRule = ValidationRules.getInstance().stringLengthRule(1, 63, false);
    }

    @Override
    public String getValue() {
        return device.getConfigOrDefault("resolv.host.1.name", "");
    }

    @Override
    public void setValue(String value) {
        device.setConfig("resolv.host.1.name", value);
    }

    @Override
    public boolean canBeMassChanged() {
        return false;
    }

    @Override
    public String getLabel() {
        return "Device Name";
    }
}
