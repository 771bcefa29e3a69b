/*
 * Binds SshAuthKeySetting to slot 1, key ssh:auth_key_1, paths sshd.auth.key.1.*.
 */
package unnamed;

public class SshAuthKey1Setting extends SshAuthKeySetting {

	public SshAuthKey1Setting() {
		this.key = KEY_1;
	}
	
	@Override
	public String getKeyIndex() {
		return "1";
	}
	
}
