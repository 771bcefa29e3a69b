/*
 * Exposes snmp:location through snmp.location, empty when unset and checked by a string length
 * rule with bounds 1 and 255. It is offered only while snmp:status is enabled and lists that key
 * as its dependency.
 */
package unnamed;

public class SnmpLocationSetting extends ConfigProperty {

	public static final String KEY = "snmp:location";
	
	public SnmpLocationSetting() {
		this.key = KEY;
		this.validationRule = ValidationRules.getInstance().stringLengthRule(1, 255, false);
	}
	
	@Override
	public String getValue() {
		return device.getConfigOrDefault("snmp.location", "");
	}

	@Override
	public void setValue(String value) {
		device.setConfig("snmp.location", value);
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
		return "SNMP Location";
	}

}
