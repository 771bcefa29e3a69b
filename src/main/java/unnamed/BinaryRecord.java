/*
 * Record holding three ints and a byte array, saved and loaded through a BinaryCodec under field
 * ids 1 to 4, plus helpers that read the bytes by absolute offset. Offsets start at HEADER_SIZE,
 * so offset 32 maps to bytes[0].
 */
package unnamed;

public class BinaryRecord implements BinarySerializable {
	public static final int SLOT_0 = 0;
	public static final int SLOT_1 = 1;
	public static final int SLOT_2 = 2;
	public static final int SLOT_3 = 3;
	public static final int SLOT_4 = 4;
	public static final int SLOT_5 = 5;
	public static final int SLOT_6 = 6;
	public static final int SLOT_7 = 7;
	public static final int SLOT_8 = 8;
	public static final int SLOT_9 = 9;

	public static final int VERSION = 1;
	public static final int HEADER_SIZE = 32;

	public int firstValue;
	public int secondValue;
	public int thirdValue;
	public int fourthValue;
	public byte[] bytes;
	public int[] indexes;

	/**
	 * Sums the bytes that come before offset i: for i of 35 it adds bytes[2], bytes[1] and
	 * bytes[0]. Java bytes are signed, so stored values above 127 count as negative, and offset 32
	 * returns 0 without touching the array.
	 */
	public int sumPrefix(final int i) {
		int s = 0;
		if (i == HEADER_SIZE) {
			return 0;
		}
		for (int z = i - HEADER_SIZE - 1; z >= 0; z--) {
			s += bytes[z];
		}
		return s;
	}

	public int byteAt(final int i) {
		return bytes[i - HEADER_SIZE];
	}

	@Override
	public void saveAsBinary(final BinaryCodec bc) {
		// Save and load must use the same id for each field; the read order matches the write
		// order.
		bc.writeInt(firstValue, 1);
		bc.writeInt(secondValue, 2);
		bc.writeInt(thirdValue, 3);
		bc.writeByteArray(bytes, 4);
	}

	@Override
	public void loadFromBinary(final BinaryCodec bc) {
		firstValue = bc.readInt(1);
		secondValue = bc.readInt(2);
		thirdValue = bc.readInt(3);
		bytes = (byte[]) bc.readByteArray(4);
	}

}
