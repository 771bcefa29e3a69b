/*
 * Display-only SSH entry that always reads as the fixed text [not set] and ignores writes. It is
 * offered only while ssh:status is enabled, which it also lists as its dependency.
 */
package unnamed;

public class SshAuthorizedKeysSetting extends ConfigProperty {

	public static final String KEY = "ssh:auth_keys";
	
	public SshAuthorizedKeysSetting() {
		this.key = KEY;
	}
	
	@Override
	public String getValue() {
		return "[not set]";
	}

	@Override
	public void setValue(String value) {
		// intentionally does nothing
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
		return "Authorized Keys";
	}

}
