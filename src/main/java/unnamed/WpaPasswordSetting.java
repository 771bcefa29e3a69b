/*
 * Edits the EAP user password at wpasupplicant.profile.1.network.1.password as a string of 1 to 63
 * characters, read as empty when unset. It is offered only when isSupplicantWpaEap holds and
 * depends on WpaAuthProtocolSetting.
 */
package unnamed;

public class WpaPasswordSetting extends ConfigProperty {

	public static final String KEY = "security:wpa_password";

	public WpaPasswordSetting() {
		key = KEY;
		validationRule = ValidationRules.getInstance().stringLengthRule(1, 63, false);
	}

	public String[] dependsOn() {
		return new String[] { WpaAuthProtocolSetting.KEY };
	}

	public String getValue() {
		return device.getConfigOrDefault("wpasupplicant.profile.1.network.1.password", "");
	}

	public void setValue(String newValue) {
		device.setConfig("wpasupplicant.profile.1.network.1.password", newValue);
	}

	public boolean isAvailable() {
		return device.isSupplicantWpaEap();
	}

	public String getLabel() {
		return "WPA User Password";
	}
}
