/*
 * Edits the EAP identity at wpasupplicant.profile.1.network.1.identity as a string of 1 to 63
 * characters, read as empty when unset. It is offered only when isSupplicantWpaEap holds and
 * depends on WpaAuthProtocolSetting.
 */
package unnamed;

public class WpaUserNameSetting extends ConfigProperty {

	public static final String KEY = "security:wpa_user_name";

	public WpaUserNameSetting() {
		key = KEY;
		validationRule = ValidationRules.getInstance().stringLengthRule(1, 63, false);
	}

	public String[] dependsOn() {
		return new String[] { WpaAuthProtocolSetting.KEY };
	}

	public String getValue() {
		return device.getConfigOrDefault("wpasupplicant.profile.1.network.1.identity", "");
	}

	public void setValue(String newValue) {
		device.setConfig("wpasupplicant.profile.1.network.1.identity", newValue);
	}

	public boolean isAvailable() {
		return device.isSupplicantWpaEap();
	}

	public String getLabel() {
		return "WPA User Name";
	}
}
