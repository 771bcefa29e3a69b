/*
 * Binds SshAuthKeySetting to slot 5, key ssh:auth_key_5, paths sshd.auth.key.5.*.
 */
package unnamed;

public class SshAuthKey5Setting extends SshAuthKeySetting {

	public SshAuthKey5Setting() {
		this.key = KEY_5;
	}
	
	@Override
	public String getKeyIndex() {
		return "5";
	}
	
}
