/*
 * Factory helpers that each build a fresh ValidationResult, optionally pre-set with a validity and
 * a property key. The validators start from resultOf(true) and set it invalid on failure.
 */
package unnamed;

import com.alvavia.ac.configurator.validator.ValidationResult;

public class ValidationResults {

    private static ValidationResults instance;

    private ValidationResults(){}

    /**
     * Creates the instance on the first call; the other methods are static and do not need it.
     */
    public static ValidationResults getInstance() {
        if(instance == null) {
            instance = new ValidationResults();
        }
        return instance;
    }

    public static ValidationResult newResult() {
        return new ValidationResult();
    }

    public static ValidationResult resultOf(boolean valid) {
        final ValidationResult result = newResult();
        result.setValid(valid);
        return result;
    }

    /**
     * Validity is not set here, so it keeps whatever value ValidationResult's constructor gives
     * it.
     */
    public static ValidationResult resultForKey(String key) {
        final ValidationResult result = newResult();
        result.setPropertyKey(key);
        return result;
    }

    public static ValidationResult resultForKeyWithValidity(String key, boolean valid) {
        final ValidationResult result = resultForKey(key);
        result.setValid(valid);
        return result;
    }

}
