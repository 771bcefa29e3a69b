package unnamed;

/**
 * The key with which {@link ByteUtil#encryptFramed} keeps device credentials encrypted at rest.
 */
public class EncodedBytesThree {
	private static final byte[] KEY = { -103, -72, -25, 99, 12, 62, 36, -101, 15, -13, 25, 43, 47, -44, -125, -32, 102, -72, -107, 44, 44, 125, -65, -106, -20, 11, -94, 125, -15, -50, 40, -78 };

	public static byte[] getDecoded() {
		return KEY.clone();
	}
}
