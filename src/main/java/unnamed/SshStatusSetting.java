/*
 * Enabled/disabled switch for the SSH server, stored at sshd.status and defaulting to disabled,
 * with a fixed choice list and a boolean value; isEditable returns false. The port, password-login
 * and authorized-keys settings pass its KEY to isElementEnabled to decide whether they are
 * offered.
 */
package unnamed;

import com.alvavia.ac.configurator.LVPair;

import java.util.List;

public class SshStatusSetting extends ConfigProperty {

	public static final String KEY = "ssh:status";
	
	public SshStatusSetting() {
		this.key = KEY;
	}
	
	@Override
	public List<LVPair> getValidValues() {
		return getEnabledDisabledValuePairs();
	}
	
	@Override
	public boolean hasPredefinedValidValues() {
		return true;
	}
	
	@Override
	public String getDefaultValue() {
		return "disabled";
	}
	
	@Override
	public boolean hasStaticValidValues() {
		return true;
	}
	
	@Override
	public String getValue() {
		return device.getConfigOrDefault("sshd.status", getDefaultValue());
	}

	@Override
	public void setValue(String value) {
		device.setConfig("sshd.status", value);
	}
	
	@Override
	public boolean isEditable() {
		return false;
	}
	
	@Override
	public String getLabel() {
		return "SSH Server";
	}
	
	@Override
	public boolean hasBooleanValue() {
		return true;
	}
	
}
