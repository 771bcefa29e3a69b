/*
 * Exposes radius:acct_secret through aaa.1.radius.acct.1.secret, empty when unset and checked by a
 * string length rule with bounds 1 and 32. It is offered while RADIUS accounting is enabled, but
 * lists radius:acct_status as its dependency.
 */
package unnamed;

public class RadiusAcctSecretSetting extends ConfigProperty {

	public static final String KEY = "radius:acct_secret";
	
	public RadiusAcctSecretSetting() {
		this.key = KEY;
		this.validationRule = ValidationRules.getInstance().stringLengthRule(1, 32, false);
	}
	
	@Override
	public String[] dependsOn() {
		return new String[]{ "radius:acct_status" };
	}
	
	@Override
	public String getValue() {
		return device.getConfigOrDefault("aaa.1.radius.acct.1.secret", "");
	}

	@Override
	public void setValue(String value) {
		device.setConfig("aaa.1.radius.acct.1.secret", value);
	}
	
	@Override
	public boolean isAvailable() {
		return device.isRadiusAccountingEnabled();
	}
	
	@Override
	public String getLabel() {
		return "Accounting Server Secret";
	}

	
}
