/*
 * Exposes the discovery.cdp.status device key as a two-state enabled/disabled toggle with a fixed
 * choice list, passing enabled as the fallback when the value is read.
 */
package unnamed;

import com.alvavia.ac.configurator.LVPair;

import java.util.List;

public class CdpStatusSetting extends ConfigProperty {

	public static final String KEY = "discovery:cdp_status";

	public CdpStatusSetting() {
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
		return device.getConfigOrDefault("discovery.cdp.status", getDefaultValue());
	}

	public void setValue(String newValue) {
		device.setConfig("discovery.cdp.status", newValue);
	}

	public String getLabel() {
		return "CDP";
	}

}
