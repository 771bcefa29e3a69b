/*
 * Base for the five SSH key slots. It maps one packed string, status|type|comment|value, onto the
 * device entries sshd.auth.key.<index>.status, .type, .comment and .value, where each subclass
 * supplies the index. getValue builds and caches the string, and setValue updates the cache and
 * then writes or removes the entries.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public abstract class SshAuthKeySetting extends ConfigProperty {

	/**
	 * Null until the first read, then reused so later getValue calls skip the device; every
	 * setValue replaces it.
	 */
	private String cachedValue;
	
	static final String KEY_1 = "ssh:auth_key_1";
	static final String KEY_2 = "ssh:auth_key_2";
	static final String KEY_3 = "ssh:auth_key_3";
	static final String KEY_4 = "ssh:auth_key_4";
	static final String KEY_5 = "ssh:auth_key_5";
	
	public abstract String getKeyIndex();
	
	public static String[] ALL_KEYS = new String[] {
		KEY_1, KEY_2, KEY_3, KEY_4, KEY_5
	};
	
	@Override
	public String getValue() {
		String key = getKeyIndex();
		// Only the status entry decides whether the slot exists; with no status the slot reads as
		// an empty string.
		if(cachedValue == null) {
			String status = device.getConfigValue("sshd.auth.key." + key + ".status");
			if(status != null) {
				String type = device.getConfigValue("sshd.auth.key." + key + ".type");
				String comment = device.getConfigValue("sshd.auth.key." + key + ".comment");
				String value = device.getConfigValue("sshd.auth.key." + key + ".value");
				cachedValue = status + "|" + type + "|" + comment + "|" + value;
			} else {
				cachedValue = "";
			}
		}
		return cachedValue;
	}

	@Override
	public void setValue(String value) {
		String key = getKeyIndex();

		// The cache is set before the device is written, so getValue and isAvailable see the new
		// value at once; an empty string clears the slot.
		this.cachedValue = value;
		if(value.equals("")) {
			device.removeConfig("sshd.auth.key." + key + ".status");
			device.removeConfig("sshd.auth.key." + key + ".type");
			device.removeConfig("sshd.auth.key." + key + ".comment");
			device.removeConfig("sshd.auth.key." + key + ".value");
		} else {
			// Expects exactly four fields (which may be empty); with fewer, sp.get throws
			// IndexOutOfBoundsException.
			List<String> sp = splitValue(value);
			String status = sp.get(0);
			String type = sp.get(1);
			String comment = sp.get(2);
			String sshKeyValue = sp.get(3);
			
			device.setConfig("sshd.auth.key." + key + ".status", status);
			device.setConfig("sshd.auth.key." + key + ".type", type);
			device.setConfig("sshd.auth.key." + key + ".comment", comment);			
			device.setConfig("sshd.auth.key." + key + ".value", sshKeyValue);
		}
	}
			
	/**
	 * Empty fields are kept, so "a||b" gives three items and the fields setValue reads stay in
	 * place.
	 */
	public static List<String> splitValue(String value) {
		List<String> values = new ArrayList<String>();
		// Example: on|rsa||AAAA gives tokens on, |, rsa, |, |, AAAA and the list [on, rsa, "",
		// AAAA]; a trailing '|' adds a final empty item.
		StringTokenizer st = new StringTokenizer(value, "|", true);
		String current = "";
		while(st.hasMoreTokens()) {
			String token = st.nextToken();
			if(token.equals("|")) {
				values.add(current);
				current = "";
			} else {
				current = token;
			}
		}
		values.add(current);
		return values;
	}
	
	@Override
	public boolean isAvailable() {
		// True once the slot has a stored status, or after a non-empty value has been set.
		return !getValue().equals("");
	}
	
}
