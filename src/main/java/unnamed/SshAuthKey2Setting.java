/*
 * Binds SshAuthKeySetting to slot 2, key ssh:auth_key_2, paths sshd.auth.key.2.*.
 */
package unnamed;

public class SshAuthKey2Setting extends SshAuthKeySetting {

	public SshAuthKey2Setting() {
		this.key = KEY_2;
	}
	
	@Override
	public String getKeyIndex() {
		return "2";
	}
	
}
