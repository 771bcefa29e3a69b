/*
 * Routes a property value to the validator named by its rule's type string, and each validator
 * returns a ValidationResult with the key set.
 */
package unnamed;

import com.alvavia.ac.configurator.validator.ValidationResult;
import com.alvavia.ac.configurator.validator.ValidationRule;

public abstract class ValidationDispatcher {

    public static ValidationResult validate(String key, ValidationRule rule, String value) {
        // A property without a rule always validates, and this result carries no property key.
        if(rule == null) {
            return ValidationResults.resultOf(true);
        }
        String type = rule.getValidatorType();
        switch (type) {
            case IntegerRangeValidator.VALIDATOR_TYPE:
                return IntegerRangeValidator.validate(key, value, rule);
            case DateValidator.VALIDATOR_TYPE:
                return DateValidator.validate(key, value, rule);
            case IpAddressValidator.VALIDATOR_TYPE:
                return IpAddressValidator.validate(key, value, rule);
            case MacAddressValidator.VALIDATOR_TYPE:
                return MacAddressValidator.validate(key, value, rule);
            case StringLengthValidator.VALIDATOR_TYPE:
                return StringLengthValidator.validate(key, value, rule);
            case FloatRangeValidator.VALIDATOR_TYPE:
                return FloatRangeValidator.validate(key, value, rule);
            case ValidValueValidator.VALIDATOR_TYPE:
                return ValidValueValidator.validate(key, value, rule);
            case NumberListValidator.VALIDATOR_TYPE:
                return NumberListValidator.validate(key, value, rule);
        }
        // Types without a case, including the ones PasswordLengthValidator and UsernameValidator
        // declare, end here with an unchecked exception rather than a failed result.
        throw new RuntimeException("Unknown validator type " + rule.getValidatorType());
    }
}
