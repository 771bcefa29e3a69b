package unnamed;

/**
 * Password of the administrator account. The value is the crypted password as the device stores
 * it; editors put in a value made by DeviceConfig.derivePassword, which needs every edited device
 * to use the same crypt method.
 */
public class AdminPasswordSetting extends ConfigProperty {

    public static final String KEY = "admin:password";

    public AdminPasswordSetting() {
        this.key = KEY;
        this.validationRule = null;
    }

    @Override
    public String getValue() {
        return device.getConfigOrDefault("users.1.password", "");
    }

    @Override
    public void setValue(String value) {
        device.setConfig("users.1.password", value);
    }

    @Override
    public boolean isAvailable() {
        return device.isStateProviderReady();
    }

    @Override
    public String getLabel() {
        return "Administrator Password";
    }
}
