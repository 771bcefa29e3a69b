package unnamed;

import java.nio.charset.StandardCharsets;

import org.bouncycastle.crypto.generators.OpenBSDBCrypt;

/**
 * bcrypt of passwords, in the $2a$ text form, with cost 10 and a salt of 16 characters.
 */
public class BcryptHasher {
	/** The salt with which a client hashes its password for the "bcrypt" login. */
	public static final String CLIENT_SALT = "q7Rw2LmZ9xTb4KcV";
	private static final int COST = 10;

	public static String hash(String password, String salt) {
		byte[] saltBytes = salt.getBytes(StandardCharsets.UTF_8);
		if (saltBytes.length != 16)
			throw new IllegalArgumentException("bcrypt salt must be 16 bytes");
		return OpenBSDBCrypt.generate("2a", password.toCharArray(), saltBytes, COST);
	}
}
