/*
 * Exposes aaa.1.radius.acct.1.status as an enabled/disabled toggle defaulting to disabled, offered
 * only when isAaaWpaEap holds and dependent on WpaAuthProtocolSetting.
 */
package unnamed;

import com.alvavia.ac.configurator.LVPair;

import java.util.List;

public class RadiusAcctStatusSetting extends ConfigProperty {

	public static final String KEY = "radius:acct_status";

	public RadiusAcctStatusSetting() {
		key = KEY;
	}

	public String[] dependsOn() {
		return new String[] { WpaAuthProtocolSetting.KEY };
	}

	public List<LVPair> getValidValues() {
		return getEnabledDisabledValuePairs();
	}

	public boolean hasPredefinedValidValues() {
		return true;
	}

	public String getDefaultValue() {
		return "disabled";
	}

	public boolean hasStaticValidValues() {
		return true;
	}

	@Override
	public boolean hasBooleanValue() {
		return true;
	}

	public String getValue() {
		return device.getConfigOrDefault("aaa.1.radius.acct.1.status", getDefaultValue());
	}

	public void setValue(String newValue) {
		// WpaPskSetting.setValue writes disabled to this same key, so saving a passphrase turns
		// accounting off again.
		device.setConfig("aaa.1.radius.acct.1.status", newValue);
	}

	public boolean isAvailable() {
		return device.isAaaWpaEap();
	}

	public String getLabel() {
		return "Accounting Server";
	}

}
