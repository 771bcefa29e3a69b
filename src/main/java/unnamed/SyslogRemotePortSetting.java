/*
 * Exposes syslog:remote_port through syslog.remote.port, checked by a port rule and falling back
 * to 514 when unset. It is offered only when both syslog:status and syslog:remote_status are
 * enabled, and lists both keys as dependencies.
 */
package unnamed;

public class SyslogRemotePortSetting extends ConfigProperty {

	public static final String KEY = "syslog:remote_port";
	
	public SyslogRemotePortSetting() {
		this.key = KEY;
		this.validationRule = ValidationRules.getInstance().portRule(false);
	}
	
	@Override
	public String getDefaultValue() {
		return "514";
	}
	
	@Override
	public String getValue() {
		return device.getConfigOrDefault("syslog.remote.port", getDefaultValue());
	}

	@Override
	public void setValue(String value) {
		device.setConfig("syslog.remote.port", value);
	}
	
	@Override
	public boolean isAvailable() {
		return device.isElementEnabled(SyslogStatusSetting.KEY) && device.isElementEnabled(SyslogRemoteStatusSetting.KEY);
	}
	
	@Override
	public String[] dependsOn() {
		return new String[]{ SyslogStatusSetting.KEY, SyslogRemoteStatusSetting.KEY };
	}
	
	@Override
	public String getLabel() {
		return "Secure Server Port";
	}

}
