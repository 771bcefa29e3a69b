package unnamed;

import com.alvavia.ac.configurator.validator.ValidationResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Name of the administrator account (account 1).
 */
public class AdminUsernameSetting extends ConfigProperty {

    public static final String KEY = "admin:username";

    public AdminUsernameSetting() {
        this.key = KEY;
        // Checked by validate below, which also refuses the other account's name.
        this.validationRule = null;
    }

    @Override
    public String getValue() {
        return device.getConfigOrDefault("users.1.name", "");
    }

    @Override
    public void setValue(String value) {
        device.setConfig("users.1.name", value);
    }

    @Override
    public ValidationResult validate(String value) {
        List<String> usernames = new ArrayList<>();
        if (device.isElementEnabled(ReadonlyUserStatusSetting.KEY)) {
            usernames.add(device.getConfigOrDefault("users.2.name", ""));
        }
        ValidationResult result = UsernameValidator.validateUsername(value,
                UsernameValidator.MIN_USERNAME_LENGTH, UsernameValidator.MAX_USERNAME_LENGTH, usernames);
        result.setPropertyKey(key);
        return result;
    }

    @Override
    public String getLabel() {
        return "Administrator Username";
    }
}
