package unnamed;

import java.util.Random;

import org.apache.commons.codec.digest.Crypt;

/**
 * Unix crypt(3) of passwords: a two-character salt gives the traditional DES form, a "$1$" salt
 * MD5 and so on.
 */
public class PasswordCrypter {
	private static final String SALT_CHARS = "./0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
	/** The salt with which a client hashes its password for the "crypt" login. */
	public static final String CLIENT_SALT = "nM";

	public static String crypt(String password, String salt) {
		return Crypt.crypt(password, salt);
	}

	public static char randomSaltChar(Random random) {
		return SALT_CHARS.charAt(random.nextInt(SALT_CHARS.length()));
	}
}
