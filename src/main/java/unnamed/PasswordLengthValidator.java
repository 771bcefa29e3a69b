/*
 * Checks that a password's length lies between inclusive bounds, and null fails. A failure carries
 * only the message code, with no parameters, and the dispatcher has no case for this validator
 * type.
 */
package unnamed;

import com.alvavia.ac.configurator.validator.ValidationResult;

public class PasswordLengthValidator {
    public static final String VALIDATOR_TYPE = "PASSWORD_VALIDATOR";

    public static final String INVALID_LENGTH_MESSAGE = "password_validator_invalid_length";

    public static ValidationResult validateLength(String value, int minLen, int maxLen) {
        final ValidationResult result = ValidationResults.resultOf(true);

        if (value !=null && value.length() >= minLen && value.length() <= maxLen) {
            return result;
        }

        result.setValid(false);
        result.setMessageCode(INVALID_LENGTH_MESSAGE);
        return result;
    }
}
