/*
 * Stores two byte fields as binary fields 1 and 2. Field 2 goes through ByteUtil.encryptFramed on
 * save and decryptFramed on load, both with the key from EncodedBytesOne.
 */
package unnamed;

public class BinaryPayload implements BinarySerializable {
	public byte[] primary;
	public byte[] secondary;

	public BinaryPayload() {
	}

	public BinaryPayload(byte[] primary) {
		this.primary = primary;
	}

	@Override
	public void saveAsBinary(BinaryCodec binaryCodec) {
		binaryCodec.writeField(primary, 1);
		binaryCodec.writeField(ByteUtil.encryptFramed(secondary, EncodedBytesOne.getDecoded()), 2);
	}

	@Override
	public void loadFromBinary(BinaryCodec binaryCodec) {
		primary = (byte[]) binaryCodec.readField(1);
		secondary = ByteUtil.decryptFramed((byte[]) binaryCodec.readField(2), EncodedBytesOne.getDecoded());
	}

	/**
	 * True when arr begins with every byte of primary. An empty primary always matches, and arr
	 * must be at least as long as primary.
	 */
	public boolean matchesPrefix(byte[] arr) {
		for (int i = 0; i != primary.length; ++i) {
			if (arr[i] != primary[i]) {
				return false;
			}
		}
		return true;
	}
}
