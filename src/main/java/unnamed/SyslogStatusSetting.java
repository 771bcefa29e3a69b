/*
 * Top-level enabled/disabled switch for the system log, stored at syslog.status and defaulting to
 * disabled, with a fixed choice list and a boolean value. It overrides neither isAvailable nor
 * dependsOn, and the remote syslog settings check its KEY before their own switch.
 */
package unnamed;

import com.alvavia.ac.configurator.LVPair;

import java.util.List;

public class SyslogStatusSetting extends ConfigProperty {

	public static final String KEY = "syslog:status";
	
	public SyslogStatusSetting() {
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
		return device.getConfigOrDefault("syslog.status", getDefaultValue());
	}

	@Override
	public void setValue(String value) {
		device.setConfig("syslog.status", value);
	}
	
	@Override
	public String getLabel() {
		return "System Log";
	}
	
	@Override
	public boolean hasBooleanValue() {
		return true;
	}
	
}
