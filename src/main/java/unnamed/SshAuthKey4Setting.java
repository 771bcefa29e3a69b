/*
 * Binds SshAuthKeySetting to slot 4, key ssh:auth_key_4, paths sshd.auth.key.4.*.
 */
package unnamed;

public class SshAuthKey4Setting extends SshAuthKeySetting {

	public SshAuthKey4Setting() {
		this.key = KEY_4;
	}
	
	@Override
	public String getKeyIndex() {
		return "4";
	}
	
}
