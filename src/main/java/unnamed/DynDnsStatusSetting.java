/*
 * Exposes dyndns.status as an enabled/disabled toggle with a fixed choice list, passing disabled
 * as the read fallback. The dynamic DNS hostname, username and password settings each list this
 * KEY as their dependency.
 */
package unnamed;

import com.alvavia.ac.configurator.LVPair;

import java.util.List;

public class DynDnsStatusSetting extends ConfigProperty {

	public static final String KEY = "dyndns:status";

	public DynDnsStatusSetting() {
		key = KEY;
	}

	public List<LVPair> getValidValues() {
		return getEnabledDisabledValuePairs();
	}

	public boolean hasPredefinedValidValues() {
		return true;
	}

	public String getDefaultValue() {
		return "disabled";
	}

	public boolean hasStaticValidValues() {
		return true;
	}

	@Override
	public String getValue() {
		return device.getConfigOrDefault("dyndns.status", getDefaultValue());
	}

	public void setValue(String newValue) {
		device.setConfig("dyndns.status", newValue);
	}

	public String getLabel() {
		return "Dynamic DNS";
	}

	@Override
	public boolean canBeMassChanged() {
		return false;
	}

	@Override
	public boolean hasBooleanValue() {
		return true;
	}
}
