/*
 * Edits ntpclient.1.server as a host name string of 1 to 50 characters, passing a default pool
 * host as the read fallback, and offers it only while ntp:status is enabled, which it lists as its
 * dependency.
 */
package unnamed;

public class NtpServerSetting extends ConfigProperty {

	public static final String KEY = "ntp:server";

	public NtpServerSetting() {
		key = KEY;
		validationRule = ValidationRules.getInstance().stringLengthRule(1, 50, false);
	}

	public String getDefaultValue() {
		return "0.pool.ntp.example";
	}

	public String getValue() {
		return device.getConfigOrDefault("ntpclient.1.server", getDefaultValue());
	}

	public void setValue(String newValue) {
		device.setConfig("ntpclient.1.server", newValue);
	}

	public boolean isAvailable() {
		return device.isElementEnabled("ntp:status");
	}

	public String[] dependsOn() {
		return new String[] { "ntp:status" };
	}

	public String getLabel() {
		return "NTP Server";
	}

}
