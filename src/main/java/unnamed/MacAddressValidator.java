/*
 * Validates a colon-separated MAC address of six two-digit hex groups in upper or lower case, with
 * an optional shortcut for blank input. validate adds the rule's blank setting and the property
 * key.
 */
package unnamed;

import com.alvavia.ac.configurator.validator.ValidationResult;
import com.alvavia.ac.configurator.validator.ValidationRule;

import java.util.regex.Pattern;

public class MacAddressValidator {
    public static final String VALIDATOR_TYPE = "MAC_ADDRESS_VALIDATOR";
    public static final String INVALID_MAC_MESSAGE = "mac_address_validator_invalid_mac";

    private static final Pattern MAC_PATTERN = Pattern.compile("^([0-9a-f]{2}[:]){5}([0-9a-f]{2})$", Pattern.CASE_INSENSITIVE);

    public static ValidationResult validateMac(String value, boolean emptyValueAllowed) {
        final ValidationResult result = ValidationResults.resultOf(true);
        if (emptyValueAllowed && BoardConfigUtils.isBlank(value)) {
            return result;
        }

        boolean status = false;
        // The length check screens out null and wrong-sized text before the regex runs.
        // "00:1a:2B:3c:4d:5e" has 17 characters and matches, while "00-1a-2b-3c-4d-5e" also has 17
        // but fails on the dashes.
        if (value !=null && 17 == value.length()) {
            status = MAC_PATTERN.matcher(value).matches();
        }

        if (!status) {
            result.setValid(false);
            result.setMessageCode(INVALID_MAC_MESSAGE);
            result.setParameters(value);
        }
        return result;
    }

    public static ValidationResult validate(String key, String value, ValidationRule rule) {
        final ValidationResult result = validateMac(value, rule.isEmptyValueAllowed());
        result.setPropertyKey(key);
        return result;
    }
}
