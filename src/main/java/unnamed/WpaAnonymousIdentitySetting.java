/*
 * Edits the supplicant's anonymous identity at
 * wpasupplicant.profile.1.network.1.anonymous_identity, read as empty when unset, and is offered
 * only when isSupplicantWpaEap holds. Unlike the user name and password settings, it lists no
 * dependency.
 */
package unnamed;

public class WpaAnonymousIdentitySetting extends ConfigProperty {

	public static final String KEY = "security:wpa_anonymous_identity";

	public WpaAnonymousIdentitySetting() {
		key = KEY;
		// The third argument is true here, while the user name and password rules pass false.
		validationRule = ValidationRules.getInstance().stringLengthRule(1, 63, true);
	}

	public String getValue() {
		return device.getConfigOrDefault("wpasupplicant.profile.1.network.1.anonymous_identity", "");
	}

	public void setValue(String newValue) {
		device.setConfig("wpasupplicant.profile.1.network.1.anonymous_identity", newValue);
	}

	public boolean isAvailable() {
		return device.isSupplicantWpaEap();
	}

	public String getLabel() {
		return "WPA Anonymous Identity";
	}
}
