package unnamed;

/**
 * The key with which {@link ByteUtil#encryptFramed} keeps server settings, profiles, shared keys and task passwords encrypted at rest.
 */
public class EncodedBytesOne {
	private static final byte[] KEY = { -1, -5, -27, -9, 126, -85, -120, 95, 56, -92, 37, 81, -72, 12, -16, 37, 106, -8, 67, -92, 44, 110, 20, 99, 71, -127, 111, -51, 11, 27, 38, -10 };

	public static byte[] getDecoded() {
		return KEY.clone();
	}
}
