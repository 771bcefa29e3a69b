/*
 * Exposes syslog:remote_ip through syslog.remote.ip, checked by an IP address rule and falling
 * back to the address in getDefaultValue when unset. It is offered only when both syslog:status
 * and syslog:remote_status are enabled, and lists both as dependencies.
 */
package unnamed;

public class SyslogRemoteIpSetting extends ConfigProperty {

	public static final String KEY = "syslog:remote_ip";
	
	public SyslogRemoteIpSetting() {
		this.key = KEY;
		this.validationRule = ValidationRules.getInstance().ipAddressRule(false);
	}
	
	@Override
	public String getDefaultValue() {
		return "192.168.1.1";
	}
	
	@Override
	public String getValue() {
		return device.getConfigOrDefault("syslog.remote.ip", getDefaultValue());
	}

	@Override
	public void setValue(String value) {
		device.setConfig("syslog.remote.ip", value);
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
		return "Remote Log IP Address";
	}

}
