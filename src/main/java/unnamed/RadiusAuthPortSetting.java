/*
 * Edits the RADIUS authentication port at aaa.1.radius.auth.1.port, validated as a port number. It
 * is offered only when isAaaWpaEap holds and depends on WpaAuthProtocolSetting.
 */
package unnamed;

public class RadiusAuthPortSetting extends ConfigProperty {

	public static final String KEY = "radius:auth_port";

	public RadiusAuthPortSetting() {
		key = KEY;
		validationRule = ValidationRules.getInstance().portRule(false);
	}

	public String[] dependsOn() {
		return new String[] { WpaAuthProtocolSetting.KEY };
	}

	@Override
	public String getDefaultValue() {
		// 1812 is the standard RADIUS authentication port, and getValue uses it as the fallback.
		return "1812";
	}
	
	public String getValue() {
		return device.getConfigOrDefault("aaa.1.radius.auth.1.port", getDefaultValue());
	}

	public void setValue(String newValue) {
		device.setConfig("aaa.1.radius.auth.1.port", newValue);
	}

	public boolean isAvailable() {
		return device.isAaaWpaEap();
	}

	public String getLabel() {
		return "Auth Server Port";
	}
}
