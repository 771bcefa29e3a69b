/*
 * Validates a new username with three checks in order: length, uniqueness against the given list,
 * then the character pattern. It returns at the first failure, so an overlong duplicate reports
 * only the length message.
 */
package unnamed;

import com.alvavia.ac.configurator.validator.ValidationResult;

import java.util.List;
import java.util.regex.Pattern;

public class UsernameValidator {

    public static final String VALIDATOR_TYPE = "USERNAME_VALIDATOR";

    public static final String INVALID_LENGTH_MESSAGE = "username_validator_invalid_length";
    public static final String NAME_EXISTS_MESSAGE = "username_validator_name_already_exists";
    public static final String INVALID_USERNAME_MESSAGE = "username_validator_invalid_username";

    public static final int MIN_USERNAME_LENGTH = 1;
    public static final int MAX_USERNAME_LENGTH = 31;

    /**
     * A username must start with a letter or underscore, may continue with letters, digits,
     * underscores or hyphens, and may end with one dollar sign; "_svc-1$" matches and "1admin"
     * does not.
     */
    private static final Pattern USERNAME_PATTERN = Pattern.compile("^[a-z_][a-z0-9_-]*[$]?$", Pattern.CASE_INSENSITIVE);

    public static ValidationResult validateUsername(String value, int minLen, int maxLen, List<String> usernames) {
        final ValidationResult result = ValidationResults.resultOf(true);

        if (value == null || (value.length() < minLen || value.length() > maxLen)) {
            result.setValid(false);
            result.setMessageCode(INVALID_LENGTH_MESSAGE);
            result.setParameters(minLen, maxLen);
            return result;
        }

        // The list must be non-null, and contains uses equals, so the comparison is
        // case-sensitive.
        if (usernames.contains(value)) {
            result.setValid(false);
            result.setMessageCode(NAME_EXISTS_MESSAGE);
            return result;
        }

        if (!USERNAME_PATTERN.matcher(value).matches()) {
            result.setValid(false);
            result.setMessageCode(INVALID_USERNAME_MESSAGE);
        }
        return result;
    }
}
