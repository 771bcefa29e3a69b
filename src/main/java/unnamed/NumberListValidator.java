/*
 * Checks that each item BoardConfigUtils.splitCsv yields from the value is one of the rule's
 * listed values. It stops at the first item not in the list and names that item in the result.
 */
package unnamed;

import com.alvavia.ac.configurator.LVPair;
import com.alvavia.ac.configurator.validator.ValidationResult;
import com.alvavia.ac.configurator.validator.ValidationRule;

import java.util.List;

public class NumberListValidator {

    public static final String VALIDATOR_TYPE = "NUMBER_LIST_VALIDATOR";

    public static final String INVALID_VALUE_MESSAGE = "number_list_validator_has_invalid_value";

    public static ValidationResult validateValues(String value, List<LVPair> validValues) {
        final ValidationResult result = ValidationResults.resultOf(true);
        // Null or blank input passes whatever the rule's empty-value setting, since this validator
        // does not read that setting.
        if (value == null || BoardConfigUtils.isBlank(value)) {
            return result;
        }

        // A missing or empty list of allowed values accepts every input.
        if(validValues == null || validValues.size() == 0) {
            return result;
        }

        final List<String> valuesList = BoardConfigUtils.splitCsv(value);
        for(String item : valuesList) {
            boolean found = false;
            for(LVPair pair : validValues) {
                // Matching is exact string equality against each pair's value, so with allowed
                // values 1, 6 and 11, an item "6" passes and "13" fails and is reported.
                if(pair.value.equals(item)) {
                    found = true;
                    break;
                }
            }
            if(! found) {
                result.setValid(false);
                result.setMessageCode(INVALID_VALUE_MESSAGE);
                result.setParameters(item);
                return result;
            }
        }

        return result;
    }

    public static ValidationResult validate(String key, String value, ValidationRule rule) {
        final ValidationResult result = validateValues(value, rule.getValidValues());
        result.setPropertyKey(key);
        return result;
    }
}
