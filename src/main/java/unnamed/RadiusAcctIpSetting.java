/*
 * Exposes radius:acct_ip through device config path aaa.1.radius.acct.1.ip, empty when unset and
 * checked by an IP address rule. It is offered only while RADIUS accounting is enabled and lists
 * security:wpa_authentication_protocol as its dependency.
 */
package unnamed;

public class RadiusAcctIpSetting extends ConfigProperty {

	public static final String KEY = "radius:acct_ip";
	
	public RadiusAcctIpSetting() {
		this.key = KEY;
		this.validationRule = ValidationRules.getInstance().ipAddressRule(false);
	}
	
	@Override
	public String[] dependsOn() {
		return new String[]{ "security:wpa_authentication_protocol" };
	}
	
	@Override
	public String getValue() {
		return device.getConfigOrDefault("aaa.1.radius.acct.1.ip", "");
	}

	@Override
	public void setValue(String value) {
		device.setConfig("aaa.1.radius.acct.1.ip", value);
	}
	
	@Override
	public boolean isAvailable() {
		return device.isRadiusAccountingEnabled();
	}
	
	@Override
	public String getLabel() {
		return "Accounting Server IP";
	}

}
