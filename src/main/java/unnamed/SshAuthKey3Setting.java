/*
 * Binds SshAuthKeySetting to slot 3, key ssh:auth_key_3, paths sshd.auth.key.3.*.
 */
package unnamed;

public class SshAuthKey3Setting extends SshAuthKeySetting {

	public SshAuthKey3Setting() {
		this.key = KEY_3;
	}
	
	@Override
	public String getKeyIndex() {
		return "3";
	}
	
}
