/*
 * Picks the supplicant's EAP method, TTLS or PEAP, stored at
 * wpasupplicant.profile.1.network.1.eap.1.name with TTLS as the read fallback. It is offered only
 * when isSupplicantWpaEap holds and depends on WpaAuthProtocolSetting.
 */
package unnamed;

import com.alvavia.ac.configurator.LVPair;

import java.util.List;

public class WpaEapModeSetting extends ConfigProperty {

	public static final String KEY = "security:wpa_eap_mode";
	/**
	 * TTLS and PEAP are the stored values, and EAP-TTLS and EAP-PEAP follow them as partners in
	 * getValidValues.
	 */
	public static final String TTLS = "TTLS";
	public static final String EAP_TTLS = "EAP-TTLS";
	public static final String PEAP = "PEAP";
	public static final String EAP_PEAP = "EAP-PEAP";

	public WpaEapModeSetting() {
		key = KEY;
	}

	public String[] dependsOn() {
		return new String[] { WpaAuthProtocolSetting.KEY };
	}

	public List<LVPair> getValidValues() {
		return BoardConfigUtils.createPairs(new String[] { TTLS, EAP_TTLS, PEAP, EAP_PEAP });
	}

	public boolean hasPredefinedValidValues() {
		return true;
	}

	public boolean hasStaticValidValues() {
		return true;
	}

	public String getDefaultValue() {
		return "TTLS";
	}

	public String getValue() {
		return device.getConfigOrDefault("wpasupplicant.profile.1.network.1.eap.1.name", TTLS);
	}

	public void setValue(String newValue) {
		device.setConfig("wpasupplicant.profile.1.network.1.eap.1.name", newValue);
		// Every mode change also rewrites phase2 to auth=MSCHAPV2, so TTLS and PEAP both use
		// MSCHAPv2 as the inner authentication.
		device.setConfig("wpasupplicant.profile.1.network.1.phase2", "auth=MSCHAPV2");
	}

	public boolean isAvailable() {
		return device.isSupplicantWpaEap();
	}

	public String getLabel() {
		return "EAP mode";
	}
}
