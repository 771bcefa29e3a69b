/*
 * Exposes ssh:port through device config path sshd.port, checked by a port rule and falling back
 * to 22 when unset. It is offered only while ssh:status is enabled and lists that key as its
 * dependency.
 */
package unnamed;

public class SshPortSetting extends ConfigProperty {

	public static final String KEY = "ssh:port";
	
	public SshPortSetting() {
		this.key = KEY;
		this.validationRule = ValidationRules.getInstance().portRule(false);
	}
	
	@Override
	public String getDefaultValue() {
		return "22";
	}
	
	@Override
	public String getValue() {
		return device.getConfigOrDefault("sshd.port", getDefaultValue());
	}

	@Override
	public void setValue(String value) {
		device.setConfig("sshd.port", value);
	}
	
	@Override
	public boolean isAvailable() {
		return device.isElementEnabled(SshStatusSetting.KEY);
	}
	
	@Override
	public String[] dependsOn() {
		return new String[]{ SshStatusSetting.KEY };
	}
	
	@Override
	public String getLabel() {
		return "Server Port";
	}

}
