/*
 * Enabled/disabled switch for the SNMP agent, stored at snmp.status and defaulting to disabled
 * when unset, with a fixed choice list and a boolean value. The community, contact and location
 * settings pass its KEY to isElementEnabled to decide whether they are offered.
 */
package unnamed;

import com.alvavia.ac.configurator.LVPair;

import java.util.List;

public class SnmpStatusSetting extends ConfigProperty {

	public static final String KEY = "snmp:status";
	
	public SnmpStatusSetting() {
		this.key = KEY;
	}
	
	@Override
	public List<LVPair> getValidValues() {
		return getEnabledDisabledValuePairs();
	}
	
	@Override
	public boolean hasPredefinedValidValues() {
		return true;
	}
	
	@Override
	public String getDefaultValue() {
		return "disabled";
	}
	
	@Override
	public boolean hasStaticValidValues() {
		return true;
	}
	
	@Override
	public String getValue() {
		return device.getConfigOrDefault("snmp.status", getDefaultValue());
	}

	@Override
	public void setValue(String value) {
		device.setConfig("snmp.status", value);
	}
	
	@Override
	public String getLabel() {
		return "SNMP Agent";
	}
	
	@Override
	public boolean hasBooleanValue() {
		return true;
	}
	
}
