/*
 * Maps a hop interval in milliseconds onto radio.1.polling_fh_time, passing 3000 as the read
 * fallback, and offers it only while airselect:status is enabled, which it also lists as its
 * single dependency.
 */
package unnamed;

public class AirSelectHopIntervalSetting extends ConfigProperty {

	public static final String KEY = "airselect:hop_interval";

	public AirSelectHopIntervalSetting() {
		key = KEY;
		// The default of 3000 falls inside the 300 to 65535 bounds given here.
		validationRule = ValidationRules.getInstance().intRangeRule(300, 65535, false);
	}

	public String getDefaultValue() {
		return "3000";
	}

	public String getValue() {
		return device.getConfigOrDefault("radio.1.polling_fh_time", getDefaultValue());
	}

	public void setValue(String newValue) {
		device.setConfig("radio.1.polling_fh_time", newValue);
	}

	public boolean isAvailable() {
		return device.isElementEnabled("airselect:status");
	}

	public String getLabel() {
		return "Hop Interval [300-65535], milliseconds";
	}

	public String[] dependsOn() {
		return new String[] { "airselect:status" };
	}
}
