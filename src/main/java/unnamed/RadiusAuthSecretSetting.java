/*
 * Edits the RADIUS shared secret at aaa.1.radius.auth.1.secret as a string of 1 to 32 characters,
 * read as empty when unset. It is offered only when isAaaWpaEap holds and depends on
 * WpaAuthProtocolSetting.
 */
package unnamed;

public class RadiusAuthSecretSetting extends ConfigProperty {

	public static final String KEY = "radius:auth_secret";

	public RadiusAuthSecretSetting() {
		key = KEY;
		validationRule = ValidationRules.getInstance().stringLengthRule(1, 32, false);
	}

	public String[] dependsOn() {
		return new String[] { WpaAuthProtocolSetting.KEY };
	}

	public String getValue() {
		return device.getConfigOrDefault("aaa.1.radius.auth.1.secret", "");
	}

	public void setValue(String newValue) {
		device.setConfig("aaa.1.radius.auth.1.secret", newValue);
	}

	public boolean isAvailable() {
		return device.isAaaWpaEap();
	}

	public String getLabel() {
		return "Auth Server Secret";
	}
}
