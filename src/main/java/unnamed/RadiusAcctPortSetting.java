/*
 * Exposes radius:acct_port through device config path aaa.1.radius.acct.1.port, checked by a port
 * rule and falling back to 1813 when unset. It is offered only while RADIUS accounting is enabled
 * and lists security:wpa_authentication_protocol as its dependency.
 */
package unnamed;

public class RadiusAcctPortSetting extends ConfigProperty {

	public static final String KEY = "radius:acct_port";
	
	public RadiusAcctPortSetting() {
		this.key = KEY;
		this.validationRule = ValidationRules.getInstance().portRule(false);
	}
	
	@Override
	public String[] dependsOn() {
		return new String[]{ "security:wpa_authentication_protocol" };
	}
	
	@Override
	public String getDefaultValue() {
		return "1813";
	}
	
	@Override
	public String getValue() {
		return device.getConfigOrDefault("aaa.1.radius.acct.1.port", getDefaultValue());
	}

	@Override
	public void setValue(String value) {
		device.setConfig("aaa.1.radius.acct.1.port", value);
	}
	
	@Override
	public boolean isAvailable() {
		return device.isRadiusAccountingEnabled();
	}
	
	@Override
	public String getLabel() {
		return "Accounting Server Port";
	}

}
