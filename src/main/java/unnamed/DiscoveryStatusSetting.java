/*
 * Exposes the discovery.status device key as a two-state enabled/disabled toggle with a fixed
 * choice list, passing enabled as the fallback when the value is read.
 */
package unnamed;

import com.alvavia.ac.configurator.LVPair;

import java.util.List;

public class DiscoveryStatusSetting extends ConfigProperty {

	public static final String KEY = "discovery:status";

	public DiscoveryStatusSetting() {
		key = KEY;
	}

	/**
	 * The two-state flag matches the enabled/disabled pairs that getValidValues returns.
	 */
	public boolean hasBooleanValue() {
		return true;
	}

	public List<LVPair> getValidValues() {
		return getEnabledDisabledValuePairs();
	}

	public boolean hasPredefinedValidValues() {
		return true;
	}

	public String getDefaultValue() {
		return "enabled";
	}

	public boolean hasStaticValidValues() {
		return true;
	}

	@Override
	public String getValue() {
		return device.getConfigOrDefault("discovery.status", getDefaultValue());
	}

	public void setValue(String newValue) {
		device.setConfig("discovery.status", newValue);
	}

	public String getLabel() {
		return "Discovery";
	}

}
