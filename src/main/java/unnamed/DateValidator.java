/*
 * Checks that a string parses with a given SimpleDateFormat and reports the outcome as a
 * ValidationResult. validate takes the format from the rule and stamps the property key on the
 * result.
 */
package unnamed;

import com.alvavia.ac.configurator.validator.ValidationResult;
import com.alvavia.ac.configurator.validator.ValidationRule;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class DateValidator {
    public static final String VALIDATOR_TYPE = "DATE_VALIDATOR";

    public static final String NULL_VALUE_MESSAGE = "date_validator_null_value";
    public static final String INVALID_DATE_MESSAGE = "date_validator_invalid_date";

    public static ValidationResult validateDate(String value, SimpleDateFormat dateFormat) {
        final ValidationResult result = ValidationResults.resultOf(true);
        // A null value fails with its own message code and no parameters, while a parse failure
        // carries the text and the format pattern.
        if (value != null) {
            try {
                // DateFormat.parse(String) may stop before the end of the text, so trailing
                // characters after a matching date do not by themselves make it fail.
                dateFormat.parse(value);
            } catch (ParseException e) {
                result.setMessageCode(INVALID_DATE_MESSAGE);
                result.setParameters(value, dateFormat.toPattern());
                result.setValid(false);
            }
        } else {
            result.setValid(false);
            result.setMessageCode(NULL_VALUE_MESSAGE);
        }
        return result;
    }

    public static ValidationResult validate(String key, String value, ValidationRule rule) {
        final ValidationResult result = validateDate(value, rule.getDateFormat());
        result.setPropertyKey(key);
        return result;
    }
}
