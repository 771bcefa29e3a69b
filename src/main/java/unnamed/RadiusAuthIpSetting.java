/*
 * Edits the RADIUS authentication server address at aaa.1.radius.auth.1.ip, validated as an IP
 * address and read as empty when unset. It is offered only when isAaaWpaEap holds and depends on
 * WpaAuthProtocolSetting.
 */
package unnamed;

public class RadiusAuthIpSetting extends ConfigProperty {

	public static final String KEY = "radius:auth_ip";

	public RadiusAuthIpSetting() {
		key = KEY;
		validationRule = ValidationRules.getInstance().ipAddressRule(false);
	}

	public String[] dependsOn() {
		return new String[] { WpaAuthProtocolSetting.KEY };
	}

	public String getValue() {
		return device.getConfigOrDefault("aaa.1.radius.auth.1.ip", "");
	}

	public void setValue(String newValue) {
		device.setConfig("aaa.1.radius.auth.1.ip", newValue);
	}

	public boolean isAvailable() {
		return device.isAaaWpaEap();
	}

	public String getLabel() {
		return "Auth Server IP";
	}
}
