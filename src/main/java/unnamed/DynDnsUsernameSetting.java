/*
 * Edits dyndns.1.username as a string of 1 to 50 characters, read as empty when unset, and offers
 * it only while the DynDnsStatusSetting element is enabled, its sole dependency.
 */
package unnamed;

public class DynDnsUsernameSetting extends ConfigProperty {

	public static final String KEY = "dyndns:username";

	public DynDnsUsernameSetting() {
		key = KEY;
		// The empty string that getValue falls back to is below the 1-character minimum set here.
		validationRule = ValidationRules.getInstance().stringLengthRule(1, 50, false);
	}

	public String getValue() {
		return device.getConfigOrDefault("dyndns.1.username", "");
	}

	public void setValue(String newValue) {
		device.setConfig("dyndns.1.username", newValue);
	}

	public boolean isAvailable() {
		return device.isElementEnabled(DynDnsStatusSetting.KEY);
	}

	public String[] dependsOn() {
		return new String[] { DynDnsStatusSetting.KEY };
	}

	public String getLabel() {
		return "Username";
	}

	@Override
	public boolean canBeMassChanged() {
		return false;
	}
}
