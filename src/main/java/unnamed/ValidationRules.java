package unnamed;

import com.alvavia.ac.configurator.validator.ValidationRule;

/**
 * Builds the validation rules that properties attach; every call returns a new rule, so a
 * property may change its own rule (for example its valid values) without touching others.
 */
public class ValidationRules {

    private static ValidationRules instance;

    private ValidationRules() {
    }

    public static synchronized ValidationRules getInstance() {
        if (instance == null) {
            instance = new ValidationRules();
        }
        return instance;
    }

    /**
     * The value must be one of the property's valid values; a property without valid values
     * accepts anything.
     */
    public ValidationRule validValueRule() {
        return new ValidationRule(ValidValueValidator.VALIDATOR_TYPE, false);
    }

    public ValidationRule intRangeRule(int start, int end, boolean emptyValueAllowed) {
        ValidationRule rule = new ValidationRule(IntegerRangeValidator.VALIDATOR_TYPE, emptyValueAllowed);
        rule.setIntRange(start, end);
        return rule;
    }

    public ValidationRule floatRangeRule(float start, float end, boolean emptyValueAllowed) {
        ValidationRule rule = new ValidationRule(FloatRangeValidator.VALIDATOR_TYPE, emptyValueAllowed);
        rule.setFloatRange(start, end);
        return rule;
    }

    /**
     * TCP/UDP port, 1 to 65535.
     */
    public ValidationRule portRule(boolean emptyValueAllowed) {
        return intRangeRule(1, 65535, emptyValueAllowed);
    }

    public ValidationRule stringLengthRule(int min, int max, boolean emptyValueAllowed) {
        ValidationRule rule = new ValidationRule(StringLengthValidator.VALIDATOR_TYPE, emptyValueAllowed);
        rule.setLengthRange(min, max);
        return rule;
    }

    public ValidationRule ipAddressRule(boolean emptyValueAllowed) {
        return new ValidationRule(IpAddressValidator.VALIDATOR_TYPE, emptyValueAllowed);
    }

    public ValidationRule macAddressRule(boolean emptyValueAllowed) {
        return new ValidationRule(MacAddressValidator.VALIDATOR_TYPE, emptyValueAllowed);
    }

    /**
     * Comma-separated list whose items must all be valid values of the property.
     */
    public ValidationRule numberListRule() {
        return new ValidationRule(NumberListValidator.VALIDATOR_TYPE, true);
    }

    public ValidationRule dateRule(String pattern) {
        ValidationRule rule = new ValidationRule(DateValidator.VALIDATOR_TYPE, false);
        rule.setDatePattern(pattern);
        return rule;
    }
}
