/*
 * Exposes telnet:port through telnetd.port, checked by a port rule and falling back to 23 when
 * unset. It is offered only while telnet:status is enabled, a key written here as a literal string
 * rather than a class constant.
 */
package unnamed;

public class TelnetPortSetting extends ConfigProperty {

	public static final String KEY = "telnet:port";
	
	public TelnetPortSetting() {
		this.key = KEY;
		this.validationRule = ValidationRules.getInstance().portRule(false);
	}
	
	@Override
	public String getDefaultValue() {
		return "23";
	}
	
	@Override
	public String getValue() {
		return device.getConfigOrDefault("telnetd.port", getDefaultValue());
	}

	@Override
	public void setValue(String value) {
		device.setConfig("telnetd.port", value);
	}
	
	@Override
	public boolean isAvailable() {
		return device.isElementEnabled("telnet:status");
	}
	
	@Override
	public String[] dependsOn() {
		return new String[]{ "telnet:status" };
	}
	
	@Override
	public String getLabel() {
		return "Server Port";
	}

}
