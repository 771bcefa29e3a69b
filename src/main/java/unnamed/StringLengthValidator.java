/*
 * Accepts a string whose length lies within inclusive minimum and maximum bounds, with a shortcut
 * for blank input when the rule allows empty values. validate reads all three settings from the
 * rule and sets the key.
 */
package unnamed;

import com.alvavia.ac.configurator.validator.ValidationResult;
import com.alvavia.ac.configurator.validator.ValidationRule;

public class StringLengthValidator {

    public static final String VALIDATOR_TYPE = "STRING_LENGTH_VALIDATOR";

    public static final String INVALID_LENGTH_MESSAGE = "string_length_validator_invalid_length";

    public static ValidationResult validateLength(String value, int min, int max, boolean emptyValueAllowed) {
        final ValidationResult result = ValidationResults.resultOf(true);
        if (emptyValueAllowed && BoardConfigUtils.isBlank(value)) {
            return result;
        }

        // Null fails here unless the blank shortcut already accepted it. With bounds 1 and 32, a
        // 32-character string passes and a 33-character one fails with the bounds as parameters.
        if (value !=null && value.length() >= min && value.length() <= max) {
            return result;
        }

        result.setValid(false);
        result.setMessageCode(INVALID_LENGTH_MESSAGE);
        result.setParameters(min, max);
        return result;
    }

    public static ValidationResult validate(String key, String value, ValidationRule rule) {
        final ValidationResult result = validateLength(value, rule.getMinLength(), rule.getMaxLength(), rule.isEmptyValueAllowed());
        result.setPropertyKey(key);
        return result;
    }
}
