/*
 * Edits dyndns.1.password as a string of 1 to 50 characters, read as empty when unset, and offers
 * it only while dynamic DNS is enabled, with DynDnsStatusSetting as its sole dependency.
 */
package unnamed;

public class DynDnsPasswordSetting extends ConfigProperty {

	public static final String KEY = "dyndns:password";

	public DynDnsPasswordSetting() {
		key = KEY;
		validationRule = ValidationRules.getInstance().stringLengthRule(1, 50, false);
	}

	public String getValue() {
		return device.getConfigOrDefault("dyndns.1.password", "");
	}

	public void setValue(String newValue) {
		device.setConfig("dyndns.1.password", newValue);
	}

	public boolean isAvailable() {
		// This literal equals DynDnsStatusSetting.KEY, the key that dependsOn names.
		return device.isElementEnabled("dyndns:status");
	}

	public String[] dependsOn() {
		return new String[] { DynDnsStatusSetting.KEY };
	}

	public String getLabel() {
		return "Password";
	}

	@Override
	public boolean canBeMassChanged() {
		return false;
	}
}
