/*
 * Enabled/disabled switch for SSH password login, stored at sshd.auth.passwd, with a fixed choice
 * list and a boolean value. It is offered only while ssh:status is enabled and lists that key as
 * its dependency.
 */
package unnamed;

import com.alvavia.ac.configurator.LVPair;

import java.util.List;

public class SshPasswordAuthSetting extends ConfigProperty {

	public static final String KEY = "ssh:password_auth";
	
	public SshPasswordAuthSetting() {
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
		// Unlike the status switches, this defaults to enabled, so a device with no
		// sshd.auth.passwd entry reports password login as on.
		return "enabled";
	}
	
	@Override
	public boolean hasStaticValidValues() {
		return true;
	}
	
	@Override
	public String getValue() {
		return device.getConfigOrDefault("sshd.auth.passwd", getDefaultValue());
	}

	@Override
	public void setValue(String value) {
		device.setConfig("sshd.auth.passwd", value);
	}
	
	@Override
	public String getLabel() {
		return "Password Authentication";
	}

	@Override
	public boolean hasBooleanValue() {
		return true;
	}
	
	@Override
	public boolean isAvailable() {
		return device.isElementEnabled(SshStatusSetting.KEY);
	}
	
	@Override
	public String[] dependsOn() {
		return new String[]{ SshStatusSetting.KEY };
	}

}
