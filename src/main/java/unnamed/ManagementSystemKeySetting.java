package unnamed;

/**
 * Connection key (address) of the central management system; shown only while the connection is
 * enabled.
 */
public class ManagementSystemKeySetting extends ConfigProperty {

    public static final String KEY = "management:key";

    public ManagementSystemKeySetting() {
        this.key = KEY;
        this.validationRule = ValidationRules.getInstance().stringLengthRule(1, 255, false);
    }

    @Override
    public String getValue() {
        return device.getConfigOrDefault(BoardConfigUtils.MANAGEMENT_URI_KEY, "");
    }

    @Override
    public void setValue(String value) {
        device.setConfig(BoardConfigUtils.MANAGEMENT_URI_KEY, value);
    }

    @Override
    public boolean isAvailable() {
        return device.isElementEnabled(ManagementSystemStatusSetting.KEY);
    }

    @Override
    public String[] dependsOn() {
        return new String[]{ ManagementSystemStatusSetting.KEY };
    }

    @Override
    public String getLabel() {
        return "Management Key";
    }
}
