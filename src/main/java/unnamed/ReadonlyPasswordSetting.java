package unnamed;

/**
 * Password of the read-only account; shown only while that account is enabled. The value is the crypted password as the device stores
 * it; editors put in a value made by DeviceConfig.derivePassword, which needs every edited device
 * to use the same crypt method.
 */
public class ReadonlyPasswordSetting extends ConfigProperty {

    public static final String KEY = "readonly_user:password";

    public ReadonlyPasswordSetting() {
        this.key = KEY;
        this.validationRule = null;
    }

    @Override
    public String getValue() {
        return device.getConfigOrDefault("users.2.password", "");
    }

    @Override
    public void setValue(String value) {
        device.setConfig("users.2.password", value);
    }

    @Override
    public boolean isAvailable() {
        return device.isStateProviderReady() && device.isElementEnabled(ReadonlyUserStatusSetting.KEY);
    }

    @Override
    public String[] dependsOn() {
        return new String[]{ ReadonlyUserStatusSetting.KEY };
    }

    @Override
    public String getLabel() {
        return "Read-Only Password";
    }
}
