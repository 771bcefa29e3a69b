/*
 * Exposes snmp:community through device config path snmp.community, empty when unset and checked
 * by a string length rule with bounds 1 and 32. It is offered only while snmp:status is enabled
 * and lists that key as its dependency.
 */
package unnamed;

public class SnmpCommunitySetting extends ConfigProperty {

	public static final String KEY = "snmp:community";
	
	public SnmpCommunitySetting() {
		this.key = KEY;
		this.validationRule = ValidationRules.getInstance().stringLengthRule(1, 32, false);
	}
	
	@Override
	public String getValue() {
		return device.getConfigOrDefault("snmp.community", "");
	}

	@Override
	public void setValue(String value) {
		device.setConfig("snmp.community", value);
	}
	
	@Override
	public boolean isAvailable() {
		return device.isElementEnabled(SnmpStatusSetting.KEY);
	}
	
	@Override
	public String[] dependsOn() {
		return new String[]{ SnmpStatusSetting.KEY };
	}
	
	@Override
	public String getLabel() {
		return "SNMP Community";
	}

}
