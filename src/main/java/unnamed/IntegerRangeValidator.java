/*
 * Accepts a string when it parses as an int between inclusive bounds, and otherwise reports either
 * not-an-integer or out-of-range, with parameters. validate reads the bounds and the blank
 * handling from the rule and sets the property key.
 */
package unnamed;

import com.alvavia.ac.configurator.validator.ValidationResult;
import com.alvavia.ac.configurator.validator.ValidationRule;

public class IntegerRangeValidator {

    public static final String VALIDATOR_TYPE = "INTEGER_RANGE_VALIDATOR";

    public static final String NOT_AN_INTEGER_MESSAGE = "integer_range_validator_not_an_integer";
    public static final String OUT_OF_RANGE_MESSAGE = "integer_range_validator_value_out_of_range";

    public static ValidationResult validateRange(String value, int rangeStart, int rangeEnd, boolean emptyValueAllowed) {
        final ValidationResult result = ValidationResults.resultOf(true);
        if (emptyValueAllowed && BoardConfigUtils.isBlank(value)) {
            return result;
        }

        int val;
        try {
            // Integer.valueOf rejects decimals, surrounding spaces and anything beyond the int
            // range, so "3000000000" gets the not-an-integer code rather than out-of-range.
            val = Integer.valueOf(value);
        } catch (Exception e) {
            result.setMessageCode(NOT_AN_INTEGER_MESSAGE);
            result.setParameters(value);
            result.setValid(false);
            return result;
        }

        // Both ends are inclusive: with bounds 500 and 12000, "500" passes and "12001" fails.
        if (val < rangeStart || val > rangeEnd) {
            result.setMessageCode(OUT_OF_RANGE_MESSAGE);
            result.setParameters(rangeStart, rangeEnd);
            result.setValid(false);
        }

        return result;
    }

    public static ValidationResult validate(String key, String value, ValidationRule rule) {
        final ValidationResult result = validateRange(value, rule.getIntRangeStart(), rule.getIntRangeEnd(), rule.isEmptyValueAllowed());
        result.setPropertyKey(key);
        return result;
    }
}
