package unnamed;

import java.util.Random;

import org.apache.commons.codec.digest.Crypt;

/**
 * Unix crypt(3) of passwords: a salt starting with "$1$" gives MD5 and so on; any other salt gives
 * the traditional DES form, of which, as in crypt(3), only the first two characters count.
 */
public class PasswordCrypter {
	private static final String SALT_CHARS = "./0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

	public static String crypt(String password, String salt) {
		return Crypt.crypt(password, salt.startsWith("$") || salt.length() <= 2 ? salt : salt.substring(0, 2));
	}

	public static char randomSaltChar(Random random) {
		return SALT_CHARS.charAt(random.nextInt(SALT_CHARS.length()));
	}
}
