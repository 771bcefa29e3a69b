/*
 * Accepts a string when it parses as a float inside an inclusive range, and otherwise returns a
 * failure code with parameters. validate takes the bounds and the blank handling from the rule.
 */
package unnamed;

import com.alvavia.ac.configurator.validator.ValidationResult;
import com.alvavia.ac.configurator.validator.ValidationRule;

public class FloatRangeValidator {

    public static final String VALIDATOR_TYPE = "FLOAT_RANGE_VALIDATOR";

    public static final String NOT_A_FLOAT_MESSAGE = "float_range_validator_not_a_float";
    public static final String OUT_OF_RANGE_MESSAGE = "float_range_validator_value_out_of_range";

    public static ValidationResult validateRange(String value, float rangeStart, float rangeEnd, boolean emptyValueAllowed) {
        final ValidationResult result = ValidationResults.resultOf(true);
        // Blank input passes only when the rule allows it; otherwise it falls through and fails
        // the parse.
        if (emptyValueAllowed && BoardConfigUtils.isBlank(value)) {
            return result;
        }

        float val;
        try {
            val = Float.valueOf(value);
        } catch (Exception e) {
            result.setMessageCode(NOT_A_FLOAT_MESSAGE);
            result.setParameters(value);
            result.setValid(false);
            return result;
        }

        // The check is written as a negated inclusive test so that NaN, which Float.valueOf
        // accepts, fails both comparisons and is reported out of range. For bounds 0 and 10,
        // "10.0" passes and "10.5" fails.
        if (!(val >= rangeStart && val <= rangeEnd)) {
            result.setMessageCode(OUT_OF_RANGE_MESSAGE);
            result.setParameters(rangeStart, rangeEnd);
            result.setValid(false);
        }

        return result;
    }

    public static ValidationResult validate(String key, String value, ValidationRule rule) {
        final ValidationResult result = validateRange(value, rule.getFloatRangeStart(), rule.getFloatRangeEnd(), rule.isEmptyValueAllowed());
        result.setPropertyKey(key);
        return result;
    }
}
