package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import org.bouncycastle.crypto.generators.OpenBSDBCrypt;

/**
 * bcrypt of passwords, in the $2a$ text form, with cost 10. The 16 salt bytes are those of the
 * given salt text when it has 16, else the first 16 bytes of its SHA-256.
 */
public class BcryptHasher {
	private static final int COST = 10;

	public static String hash(String password, String salt) {
		byte[] saltBytes = salt.getBytes(StandardCharsets.UTF_8);
		if (saltBytes.length != 16) {
			try {
				saltBytes = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(saltBytes), 16);
			} catch (NoSuchAlgorithmException e) {
				throw new IllegalStateException(e);
			}
		}
		return OpenBSDBCrypt.generate("2a", password.toCharArray(), saltBytes, COST);
	}
}
