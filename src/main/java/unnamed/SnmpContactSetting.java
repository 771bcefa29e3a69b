/*
 * Exposes snmp:contact through snmp.contact, empty when unset and checked by a string length rule
 * with bounds 1 and 50 and a true third argument. It is offered only while snmp:status is enabled
 * and depends on that key.
 */
package unnamed;

public class SnmpContactSetting extends ConfigProperty {

	public static final String KEY = "snmp:contact";
	
	public SnmpContactSetting() {
		this.key = KEY;
		this.validationRule = ValidationRules.getInstance().stringLengthRule(1, 50, true);
	}
	
	@Override
	public String getValue() {
		return device.getConfigOrDefault("snmp.contact", "");
	}

	@Override
	public void setValue(String value) {
		device.setConfig("snmp.contact", value);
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
		return "SNMP Contact";
	}

}
