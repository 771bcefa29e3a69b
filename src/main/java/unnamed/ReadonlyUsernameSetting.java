package unnamed;

import com.alvavia.ac.configurator.validator.ValidationResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Name of the read-only account (account 2); shown only while that account is enabled.
 */
public class ReadonlyUsernameSetting extends ConfigProperty {

    public static final String KEY = "readonly_user:username";

    public ReadonlyUsernameSetting() {
        this.key = KEY;
        // Checked by validate below, which also refuses the other account's name.
        this.validationRule = null;
    }

    @Override
    public String getValue() {
        return device.getConfigOrDefault("users.2.name", "");
    }

    @Override
    public void setValue(String value) {
        device.setConfig("users.2.name", value);
    }

    @Override
    public ValidationResult validate(String value) {
        List<String> usernames = new ArrayList<>();
        usernames.add(device.getConfigOrDefault("users.1.name", ""));
        ValidationResult result = UsernameValidator.validateUsername(value,
                UsernameValidator.MIN_USERNAME_LENGTH, UsernameValidator.MAX_USERNAME_LENGTH, usernames);
        result.setPropertyKey(key);
        return result;
    }

    @Override
    public boolean isAvailable() {
        return device.isElementEnabled(ReadonlyUserStatusSetting.KEY);
    }

    @Override
    public String[] dependsOn() {
        return new String[]{ ReadonlyUserStatusSetting.KEY };
    }

    @Override
    public String getLabel() {
        return "Read-Only Username";
    }
}
