/*
 * Enabled/disabled switch for remote logging, stored at syslog.remote.status and defaulting to
 * disabled, with a fixed choice list and a boolean value. It is offered only while syslog:status
 * is enabled. The remote IP and port settings require both this switch and that status before they
 * are offered.
 */
package unnamed;

import com.alvavia.ac.configurator.LVPair;

import java.util.List;

public class SyslogRemoteStatusSetting extends ConfigProperty {

	public static final String KEY = "syslog:remote_status";
	
	public SyslogRemoteStatusSetting() {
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
		return device.getConfigOrDefault("syslog.remote.status", getDefaultValue());
	}

	@Override
	public void setValue(String value) {
		device.setConfig("syslog.remote.status", value);
	}
	
	@Override
	public String getLabel() {
		return "Remote Log";
	}
	
	@Override
	public boolean hasBooleanValue() {
		return true;
	}
	
	@Override
	public boolean isAvailable() {
		return device.isElementEnabled(SyslogStatusSetting.KEY);
	}
	
	@Override
	public String[] dependsOn() {
		return new String[]{ SyslogStatusSetting.KEY };
	}
	
}
