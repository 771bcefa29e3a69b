/*
 * Maps a whole-number announcement count onto radio.1.polling_fh_announce_cnt, passing 30 as the
 * read fallback, and offers it only while the airselect:status element is enabled, the one element
 * it lists as a dependency.
 */
package unnamed;

public class AirSelectAnnounceCountSetting extends ConfigProperty {

	public static final String KEY = "airselect:announce_count";

	public AirSelectAnnounceCountSetting() {
		key = KEY;
		// The default of 30 falls inside the 10 to 65535 bounds given here.
		validationRule = ValidationRules.getInstance().intRangeRule(10, 65535, false);
	}

	public String getDefaultValue() {
		return "30";
	}

	public String getValue() {
		return device.getConfigOrDefault("radio.1.polling_fh_announce_cnt", getDefaultValue());
	}

	public void setValue(String newValue) {
		device.setConfig("radio.1.polling_fh_announce_cnt", newValue);
	}

	public boolean isAvailable() {
		return device.isElementEnabled("airselect:status");
	}

	public String getLabel() {
		return "Announcement Count [10-65535]";
	}

	public String[] dependsOn() {
		return new String[] { "airselect:status" };
	}

}
