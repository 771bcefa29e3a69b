/*
 * Checks that a value equals one of the rule's allowed values, with an optional shortcut for blank
 * input. validate takes the list and the blank setting from the rule and stamps the key.
 */
package unnamed;

import com.alvavia.ac.configurator.LVPair;
import com.alvavia.ac.configurator.validator.ValidationResult;
import com.alvavia.ac.configurator.validator.ValidationRule;

import java.util.List;

public class ValidValueValidator {
    public static final String VALIDATOR_TYPE = "VALID_VALUE_VALIDATOR";

    public static final String INVALID_VALUE_MESSAGE = "valid_value_validator_invalid_value";

    public static ValidationResult validateInList(String value, List<LVPair> validValues, boolean emptyValueAllowed) {
        final ValidationResult result = ValidationResults.resultOf(true);
        if (emptyValueAllowed && (value == null || BoardConfigUtils.isBlank(value))) {
            return result;
        }

        // With no allowed values configured, every input is accepted.
        if(validValues == null || validValues.size() == 0) {
            return result;
        }

        // When blanks are not allowed, a null value reaches this loop, matches no pair and is
        // reported invalid with null as its parameter.
        for(LVPair pair : validValues) {
            if(pair.value.equals(value)) {
                return result;
            }
        }

        result.setValid(false);
        result.setMessageCode(INVALID_VALUE_MESSAGE);
        result.setParameters(value);
        return result;
    }

    public static ValidationResult validate(String key, String value, ValidationRule rule) {
        final ValidationResult result = validateInList(value, rule.getValidValues(), rule.isEmptyValueAllowed());
        result.setPropertyKey(key);
        return result;
    }
}
