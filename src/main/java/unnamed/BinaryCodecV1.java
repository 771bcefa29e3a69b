/*
 * Encodes values into a growable byte array and decodes them back as tagged fields. Each field
 * starts with a byte whose low six bits hold a caller-chosen id and whose top bits carry a type
 * tag, followed by a big-endian payload. Write methods append at limit and grow the array through
 * ensureCapacity. Read methods consume from position and throw when the id or class id found does
 * not match what the caller asks for. writeObject and readObjectInto choose a layout from a
 * one-byte class id and recurse for list, map and array elements; other registered classes write
 * and read their own fields through this codec, so reads must repeat the writes' order and ids.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BinaryCodecV1 extends BinaryCodec {

	public static final int FORMAT_VERSION = 1;

	/**
	 * The tags use only the top two bits of the field byte, leaving the low six bits (ID_MASK) for
	 * the id, so ids must stay within 0..63 or they spill into the tag.
	 */
	private final static int TAG_SMALL_INT = 1 << 7;
	private final static int TAG_STRING = 1 << 6;
	private final static int TAG_INT = 3 << 6;

	/**
	 * Leaves the tag bits clear; the next byte is then a class id, or the value itself for
	 * booleans.
	 */
	final static int FLAG_NONE = 0;
	final static int ID_MASK = 0x3F;

	public BinaryCodecV1() {
		version = FORMAT_VERSION;
	}

	/**
	 * version is set after the superclass constructor so the instance reports FORMAT_VERSION.
	 */
	BinaryCodecV1(byte[] array) {
		super(array);
		version = FORMAT_VERSION;
	}

	BinaryCodecV1(byte[] array, int start, int len) {
		super(array, start, len);
		version = FORMAT_VERSION;
	}

	@Override
	public void writeSmallInt(int value, int id) {
		// Two bytes: the tagged id, then only the low eight bits of value, so 200 is stored as
		// (byte) -56 and readByte returns -56.
		if (limit + 2 > capacity)
			ensureCapacity(2);
		buffer[limit++] = (byte) (id | TAG_SMALL_INT);
		buffer[limit++] = (byte) value;
	}

	@Override
	public void writeIntList(List<Integer> list, int id) {
		if (list != null) {
			// Copies into an int[] so the list is written with the int[] layout (class id 15); a
			// null element fails when unboxed, and a null list is written as a null object.
			int n = list.size();
			int[] ret = new int[n];
			for (int i = 0; i != n; ++i)
				ret[i] = list.get(i);
			writeObject(ret, id);
		} else
			writeObject(null, id);
	}

	@Override
	public void writeInt(int value, int id) {
		if (limit + 5 > capacity)
			ensureCapacity(5);
		// One field byte plus four value bytes, most significant first: 0x01020304 becomes 01 02
		// 03 04.
		buffer[limit++] = (byte) (id | TAG_INT);
		buffer[limit++] = (byte) ((value >>> 24) & 0xFF);
		buffer[limit++] = (byte) ((value >>> 16) & 0xFF);
		buffer[limit++] = (byte) ((value >>> 8) & 0xFF);
		buffer[limit++] = (byte) (value & 0xFF);
	}

	@Override
	public void writeLong(long value, int id) {
		if (limit + 10 > capacity)
			ensureCapacity(10);
		// The layout is field byte, class id 3, then eight value bytes, which is why ten bytes are
		// reserved; readLong checks that class id.
		buffer[limit++] = (byte) (id | FLAG_NONE);
		buffer[limit++] = (byte) 3; // class id
		buffer[limit++] = (byte) ((value >>> 56) & 0xFF);
		buffer[limit++] = (byte) ((value >>> 48) & 0xFF);
		buffer[limit++] = (byte) ((value >>> 40) & 0xFF);
		buffer[limit++] = (byte) ((value >>> 32) & 0xFF);
		buffer[limit++] = (byte) ((value >>> 24) & 0xFF);
		buffer[limit++] = (byte) ((value >>> 16) & 0xFF);
		buffer[limit++] = (byte) ((value >>> 8) & 0xFF);
		buffer[limit++] = (byte) (value & 0xFF);
	}

	@Override
	public long readLong(int id) {
		int fc = buffer[position++] & 0xFF;
		// Masking drops the tag bits so only the id is compared.
		if ((fc & ID_MASK) != id)
			failElementId(id, fc);
		if ((buffer[position++] & 0xFF) != 3)
			failClassId(3, buffer[position - 1]);
		return (long) (buffer[position++] & 0xFF) << 56 | (long) (buffer[position++] & 0xFF) << 48
				| (long) (buffer[position++] & 0xFF) << 40 | (long) (buffer[position++] & 0xFF) << 32
				| (long) (buffer[position++] & 0xFF) << 24 | (long) (buffer[position++] & 0xFF) << 16
				| (long) (buffer[position++] & 0xFF) << 8 | (long) (buffer[position++] & 0xFF);
	}

	@Override
	public void writeFloat(float value, int id) {
		if (limit + 5 > capacity)
			ensureCapacity(5);
		// Raw bits keep NaN payloads; the layout matches writeInt, with no class-id byte, which
		// readFloat mirrors.
		int bits = Float.floatToRawIntBits(value);
		buffer[limit++] = (byte) (id | TAG_INT);
		buffer[limit++] = (byte) ((bits >>> 24) & 0xFF);
		buffer[limit++] = (byte) ((bits >>> 16) & 0xFF);
		buffer[limit++] = (byte) ((bits >>> 8) & 0xFF);
		buffer[limit++] = (byte) (bits & 0xFF);
	}

	@Override
	public void writeDouble(double value, int id) {
		if (limit + 10 > capacity)
			ensureCapacity(10);
		long bits = Double.doubleToRawLongBits(value);
		// The same ten-byte layout as writeLong, with class id 4, which readDouble checks.
		buffer[limit++] = (byte) (id | FLAG_NONE);
		buffer[limit++] = (byte) 4; // class id
		buffer[limit++] = (byte) ((bits >>> 56) & 0xFF);
		buffer[limit++] = (byte) ((bits >>> 48) & 0xFF);
		buffer[limit++] = (byte) ((bits >>> 40) & 0xFF);
		buffer[limit++] = (byte) ((bits >>> 32) & 0xFF);
		buffer[limit++] = (byte) ((bits >>> 24) & 0xFF);
		buffer[limit++] = (byte) ((bits >>> 16) & 0xFF);
		buffer[limit++] = (byte) ((bits >>> 8) & 0xFF);
		buffer[limit++] = (byte) (bits & 0xFF);
	}

	@Override
	public void writeBoolean(boolean value, int id) {
		if (limit + 2 > capacity)
			ensureCapacity(2);
		buffer[limit++] = (byte) (id | FLAG_NONE);
		buffer[limit++] = (byte) (value ? 1 : 0);
	}

	@Override
	public void writeString(String value, int id) {
		if (value == null) {
			// A null string is written as the length 0xFFFF, which readString turns back into
			// null.
			if (limit + 3 > capacity)
				ensureCapacity(3);
			buffer[limit++] = (byte) (id | TAG_STRING);
			buffer[limit++] = (byte) 0xFF;
			buffer[limit++] = (byte) 0xFF;
		} else {
			final byte[] tmp = value.getBytes(StandardCharsets.UTF_8);
			int len = tmp.length;
			// The cap of 65534 keeps a real length from ever equalling the 0xFFFF null marker; a
			// 70000-byte string has only its first 65534 bytes written.
			if (len > 65534) // Supports only up to 64K
				len = 65534;
			if (limit + 3 + len > capacity)
				ensureCapacity(3 + len);
			buffer[limit++] = (byte) (id | TAG_STRING);
			buffer[limit++] = (byte) ((len >>> 8) & 0xFF);
			buffer[limit++] = (byte) (len & 0xFF);
			System.arraycopy(tmp, 0, buffer, limit, len);
			limit += len;
		}
	}

	@Override
	public String readString(int id) {
		int fc = buffer[position++] & 0xFF;
		if ((fc & ID_MASK) != id)
			failElementId(id, fc);
		int len1 = buffer[position++] & 0xFF;
		int len2 = buffer[position++] & 0xFF;
		// Both length bytes at 255 form the null marker written by writeString.
		if (len1 == 255 && len2 == 255)
			return null;
		// For example, length bytes 01 02 give 258 bytes of UTF-8 to decode.
		int len = (len1 << 8) | len2;
		String ret = new String(buffer, position, len, StandardCharsets.UTF_8);
		position += len;
		return ret;
	}

	// -------- BASIC TYPES FINISHED --------

	@Override
	public void writeObject(Object object, int id) {
		if (limit + 1 > capacity)
			ensureCapacity(1);
		// The field byte comes before the null check, so null is field byte plus class id 0, the
		// same shape as every other object.
		buffer[limit++] = (byte) (id | FLAG_NONE);
		if (object == null) {
			if (limit + 1 > capacity)
				ensureCapacity(1);
			buffer[limit++] = (byte) 0; // null has index of 0
			return;
		}
		final Class clazz = object.getClass();
		// The class map is tried first; getClassId with the object itself is the fallback, and the
		// write fails if neither yields an id.
		Integer class_id = ClassIdRegistry.classToId.get(clazz);
		if (class_id == null) {
			class_id = ClassIdRegistry.getClassId(object);
			if (class_id == null)
				throw new RuntimeException(
						"Class " + clazz + " is not registered with BinarySerializer!");
		}
		// Ids below 20 are built-in layouts written here; higher ids are written by the object
		// itself.
		if (class_id < 20) { // stock class ids
			if (limit + 1 > capacity)
				ensureCapacity(1);
			buffer[limit++] = (byte) class_id.intValue();
			// Scalar helpers add their own field byte using the class id as the id, so Integer 7
			// under id 2 becomes 02 01 C1 00 00 00 07.
			switch (class_id) {
				case 1: // Integer
					writeInt((Integer) object, class_id);
					return;
				case 2: // Float
					writeFloat((Float) object, class_id);
					return;
				case 3: // Long
					writeLong((Long) object, class_id);
					return;
				case 4: // Double
					writeDouble((Double) object, class_id);
					return;
				case 5: // String
					writeString((String) object, class_id);
					return;
				case 6: // Boolean
					writeBoolean((Boolean) object, class_id);
					return;
				// A four-byte count, then each element as a nested object under id 12, which the
				// reader expects.
				case 7: // List
				case 8: // List
				{
					final List list = (List) object;
					final int num = list.size();
					if (limit + 4 > capacity)
						ensureCapacity(4);
					writeRawInt(num);
					for (Object o : list)
						writeObject(o, 12);
					return;
				}
				case 9: // byte[]
				{
					// A four-byte count followed by the raw bytes, with no per-element header.
					final byte[] a = (byte[]) object;
					final int num = a.length;
					if (limit + 4 + num > capacity)
						ensureCapacity(4 + num);
					writeRawInt(num);
					System.arraycopy(a, 0, buffer, limit, num);
					limit += num;
					return;
				}
				// A count, then pairs of key string (id 13) and value object (id 14) in keySet
				// iteration order; readObjectInto rebuilds them into a HashMap.
				case 10: // Map<String, Object>
				case 11: // Map<String, Object>
				{
					final Map<String, Object> map = (Map) object;
					final Set<String> set = map.keySet();
					final int num = set.size();
					if (limit + 4 > capacity)
						ensureCapacity(4);
					writeRawInt(num);
					for (String key : set) {
						final Object o = map.get(key);
						writeString(key, 13);
						writeObject(o, 14);
					}
					return;
				}
				case 15: // int[]
				{
					final int[] a = (int[]) object;
					final int num = a.length;
					// All space is reserved at once: three ints need 4 + 3 * 4 = 16 bytes.
					final int size = 4 + num * 4;
					if (limit + size > capacity)
						ensureCapacity(size);
					writeRawInt(num);
					for (int i : a)
						writeRawInt(i);
					return;
				}
				// Stock ids with no layout, such as 12 or 13, are refused when writing.
				default:
					throw new RuntimeException("Unsupported stock class-id " + class_id);
			}
		} else {
			// After the class id, saveAsBinary writes the object's fields into this same codec.
			if (limit + 1 > capacity)
				ensureCapacity(1);
			buffer[limit++] = (byte) class_id.intValue();
			((BinarySerializable) object).saveAsBinary(this);
		}
	}

	@Override
	public void writeBytes(byte[] array, int len, int id) {
		// Six bytes for field byte, class id 9 and count, the same layout writeObject uses for
		// byte[], so readObject can read it back; only the first len bytes of array are copied.
		if (limit + 6 + len > capacity)
			ensureCapacity(6 + len);
		buffer[limit++] = (byte) (id | FLAG_NONE);
		buffer[limit++] = (byte) 9; // class id for byte[]
		writeRawInt(len);
		System.arraycopy(array, 0, buffer, limit, len);
		limit += len;
	}

	@Override
	public int readByte(int id) {
		int fc = buffer[position++] & 0xFF;
		if ((fc & ID_MASK) != id)
			failElementId(id, fc);
		// The byte is returned sign-extended, in the range -128..127.
		return buffer[position++];
	}

	@Override
	public boolean readBoolean(int id) {
		int fc = buffer[position++] & 0xFF;
		if ((fc & ID_MASK) != id)
			failElementId(id, fc);
		return buffer[position++] != 0;
	}

	@Override
	public int readIntOrDefault(int id, int default_value) {
		// At the end of the buffer, the default is returned without touching position.
		if (!hasRemaining(1))
			return default_value;
		final int old_position = position;
		try {
			return readInt(id);
		}
		catch (RuntimeException e) {
			// Any RuntimeException, such as an id mismatch or running past the array, rewinds to
			// the field start so the caller can read it another way.
			position = old_position;
			return default_value;
		}
	}

	@Override
	public int readInt(int id) {
		// Required, so an id mismatch throws instead of returning 0.
		return readIntOptional(id, true);
	}

	@Override
	public int readIntOptional(int id, boolean required) {
		final int old_position = position;
		int fc = buffer[position++] & 0xFF;
		// A field whose low six bits are 63 is treated as an escape: the next byte's low six bits
		// carry the real id, so ids of 63 and above can still match. The second byte is consumed
		// only in that escape case. When the id still fails and required is false, the position
		// is put back to the field's id and 0 is returned.
		if ((fc & ID_MASK) != id && ((fc & ID_MASK) != 63 || ((buffer[position++] & 0x3F) != id)))
			if (required)
				failElementId(id, fc);
			else {
				position = old_position;
				return 0;
			}
		// Big-endian: 00 00 01 2C gives 300.
		return (buffer[position++] & 0xFF) << 24 | (buffer[position++] & 0xFF) << 16
				| (buffer[position++] & 0xFF) << 8 | (buffer[position++] & 0xFF);
	}

	@Override
	public float readFloat(int id) {
		int fc = buffer[position++] & 0xFF;
		if ((fc & ID_MASK) != id)
			failElementId(id, fc);
		return Float.intBitsToFloat((buffer[position++] & 0xFF) << 24 | (buffer[position++] & 0xFF) << 16
				| (buffer[position++] & 0xFF) << 8 | (buffer[position++] & 0xFF));
	}

	@Override
	public double readDouble(int id) {
		int fc = buffer[position++] & 0xFF;
		if ((fc & ID_MASK) != id)
			failElementId(id, fc);
		// Class id 4 must follow, as written by writeDouble.
		if ((buffer[position++] & 0xFF) != 4)
			failClassId(4, buffer[position - 1]);
		return Double.longBitsToDouble((long) (buffer[position++] & 0xFF) << 56
				| (long) (buffer[position++] & 0xFF) << 48 | (long) (buffer[position++] & 0xFF) << 40
				| (long) (buffer[position++] & 0xFF) << 32 | (long) (buffer[position++] & 0xFF) << 24
				| (long) (buffer[position++] & 0xFF) << 16 | (long) (buffer[position++] & 0xFF) << 8
				| (long) (buffer[position++] & 0xFF));
	}

	@Override
	public List<Integer> readIntList(int id) {
		// Expects the int[] layout; any other stored type fails the cast to int[], and a stored
		// null gives null.
		int[] ret = readObject(id);
		if (ret != null) {
			List<Integer> list = new ArrayList<>();
			for (int i : ret)
				list.add(i);
			return list;
		}
		return null;
	}

	@Override
	public <T> T readObject(int id) {
		// A null target means a custom class is created through its no-argument constructor.
		return (T) readObjectInto(id, null);
	}

	@Override
	public Object readObjectInto(int id, Object into) {
		int fc = buffer[position++] & 0xFF;
		if ((fc & ID_MASK) != id)
			failElementId(id, fc);

		// The class-id byte always follows the field byte, as written by writeObject.
		int class_id = buffer[position++] & 0xFF;
		if (class_id < 20) { // stock class ids
			switch (class_id) {
				case 0: // null has index of 0
					return null;
				case 1: // Integer
					return readInt(1);
				case 2: // Float
					return readFloat(2);
				case 3: // Long
					return readLong(3);
				case 4: // Double
					return readDouble(4);
				case 5: // String
					return readString(5);
				case 6: // Boolean
					return readBoolean(6);
				case 7: // List
				case 8: // List
				{
					// The count is checked against the bytes left, divided by 2 (the least a
					// nested element takes), before allocating: 10 bytes left and a count of 6 is
					// rejected because 10 / 2 = 5.
					int i = readCount(readRawInt(), 2);
					final List list = new ArrayList(i);
					while (i-- > 0)
						list.add(readObject(12));
					return list;
				}
				case 9: // byte[]
				{
					final int num = readCount(readRawInt(), 1);
					final byte[] a = new byte[num];
					System.arraycopy(buffer, position, a, 0, num);
					position += num;
					return a;
				}
				case 10: // Map<String, Object>
				case 11: // Map<String, Object>
				{
					final Map<String, Object> map = new HashMap<>();
					// This count is not checked; a negative value skips the loop and gives an
					// empty map.
					int i = readRawInt();
					while (i-- > 0) {
						String s = readString(13);
						Object o = readObject(14);
						map.put(s, o);
					}
					return map;
				}
				case 15: // int[]
				{
					// Four bytes per element: with 12 bytes left, at most 3 ints are accepted.
					final int num = readCount(readRawInt(), 4);
					final int a[] = new int[num];
					for (int i = 0; i != num; ++i)
						a[i] = readRawInt();
					return a;
				}
				default:
					// Unknown stock ids give null without consuming further bytes.
					return null;
			}
		}
		Class clazz = ClassIdRegistry.idToClass.get(class_id);
		if (clazz == null)
			throw new RuntimeException("Class for id = " + class_id + " not found, or it was not registered");
		Object ret = null;
		try {
			BinarySerializable o;
			// With a target object, loadFromBinary overwrites that object in place instead of
			// creating a new one.
			if (into == null)
				o = (BinarySerializable) clazz.newInstance();
			else
				o = (BinarySerializable) into;
			o.loadFromBinary(this);
			return o;
		} catch (RuntimeException e) {
			throw e;
		} catch (Throwable e) {
			RuntimeException wrapped = new RuntimeException(e);
			wrapped.setStackTrace(e.getStackTrace());
			throw wrapped;
		}
	}

	@Override
	public int readCount() {
		// Peeks at the id bits of the next field byte without advancing, or gives 0 when no bytes
		// remain.
		return hasRemaining(1) ? (buffer[position] & 0xFF & ID_MASK) : 0;
	}

	/*
	 *  -- Internal helpers
	 */

	void failElementId(int required_id, int fc) {
		// Only the id bits of fc are reported, not the tag.
		throw new RuntimeException(
				"Element id mismatch: loaded " + (fc & ID_MASK) + ", while expecting " + required_id);
	}

	void failClassId(int required_class_id, int class_id) {
		throw new RuntimeException(
				"Class id mismatch: loaded " + class_id + ", while expecting " + required_class_id);
	}

	boolean hasRemaining(int bytes) {
		// Measured against the array length, not limit: with position 10 and length 12, two bytes
		// remain but three do not.
		return position + bytes - 1 < buffer.length;
	}

	private int readCount(int count, int element_size) {
		// Dividing the remaining bytes instead of multiplying the count keeps a huge count from
		// overflowing int.
		if (count < 0 || count > (buffer.length - position) / element_size)
			throw new RuntimeException("Invalid element count " + count + " at position " + position);
		return count;
	}

	int peekShort() {
		// Reads the next two bytes without advancing position.
		return (buffer[position] & 0xFF) << 8 | (buffer[position + 1] & 0xFF);
	}

	int readShort() {
		return (buffer[position++] & 0xFF) << 8 | (buffer[position++] & 0xFF);
	}

	void writeShort(int value) {
		// No capacity check; callers must reserve two bytes first.
		buffer[limit++] = (byte) ((value >>> 8) & 0xFF);
		buffer[limit++] = (byte) (value & 0xFF);
	}

	int readRawInt() {
		return (buffer[position++] & 0xFF) << 24 | (buffer[position++] & 0xFF) << 16
				| (buffer[position++] & 0xFF) << 8 | (buffer[position++] & 0xFF);
	}

	void writeRawInt(int value) {
		// No capacity check; each caller reserves the four bytes beforehand, as writeObject does
		// before every count.
		buffer[limit++] = (byte) ((value >>> 24) & 0xFF);
		buffer[limit++] = (byte) ((value >>> 16) & 0xFF);
		buffer[limit++] = (byte) ((value >>> 8) & 0xFF);
		buffer[limit++] = (byte) (value & 0xFF);
	}

	// Expand needed byte-array storage
	void ensureCapacity(int bytes) {
		// The first allocation is the larger of 64 and twice the request.
		if (buffer == null) {
			buffer = new byte[Math.max(bytes * 2, 64)];
		} else {
			// Later growth is (length + bytes) * 2, so 64 bytes needing 10 more becomes 148; only
			// bytes below limit are copied.
			final byte[] tmp = new byte[(buffer.length + bytes) * 2];
			System.arraycopy(buffer, 0, tmp, 0, limit);
			buffer = tmp;
		}
		capacity = buffer.length;
	}
}
