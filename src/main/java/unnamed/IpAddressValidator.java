/*
 * Decides whether a string is an IP address by trying IPv6 first for text containing a colon and
 * then falling back to IPv4. On failure it records the rejected value. validate supplies the blank
 * setting and the property key.
 */
package unnamed;

import com.alvavia.ac.configurator.validator.ValidationResult;
import com.alvavia.ac.configurator.validator.ValidationRule;

public class IpAddressValidator {
    public static final String VALIDATOR_TYPE = "IP_ADDRESS_VALIDATOR";
    public static final String INVALID_IP_MESSAGE = "ip_address_validator_invalid_ip";

    public static ValidationResult validateIp(String value, boolean emptyValueAllowed) {
        final ValidationResult result = ValidationResults.resultOf(true);
        if (emptyValueAllowed && BoardConfigUtils.isBlank(value)) {
            return result;
        }

        boolean status = false;
        // IPv6 parsing runs only when IpUtils.isLoopbackReachable also returns true; otherwise, or
        // when the IPv6 check fails, the IPv4 check decides.
        if (value.contains(":") && IpUtils.isLoopbackReachable()) {
            status = IpUtils.isIpv6(value);
        }

        if (!status) {
            status = IpUtils.isIpv4(value);
        }

        result.setValid(status);
        if (!status) {
            result.setMessageCode(INVALID_IP_MESSAGE);
            result.setParameters(value);
        }
        return result;
    }

    public static ValidationResult validate(String key, String value, ValidationRule rule) {
        final ValidationResult result = validateIp(value, rule.isEmptyValueAllowed());
        result.setPropertyKey(key);
        return result;
    }
}
