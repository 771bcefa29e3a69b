package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Base of the binary formats in which model objects, settings and statistics are stored and sent:
 * numbered fields written one after another and read back in the same order. Format 1 is
 * {@link BinaryCodecV1} (one byte per field id and class id), format 2 is {@link BinaryBuffer}
 * (two bytes each, after an 8-byte header of magic number and version); {@link #wrap} tells them
 * apart by the header.
 * <p>
 * Writes go at {@code limit}, reads come from {@code position}; both share {@code buffer}.
 */
public abstract class BinaryCodec {
	/** First int of every format 2 buffer. */
	public static final int MAGIC = 1458933011;

	protected byte[] buffer;
	/** Read position. */
	protected int position;
	/** Write position: the end of what was written. */
	protected int limit;
	protected int capacity;
	/** Format version, as agreed with the other side of a connection. */
	protected int version;

	protected BinaryCodec() {
	}

	/** Reads the whole array; writes start at its front. */
	protected BinaryCodec(byte[] array) {
		buffer = array;
		capacity = array.length;
	}

	protected BinaryCodec(byte[] array, int start, int len) {
		buffer = array;
		capacity = array.length;
		position = start;
		limit = start + len;
	}

	// -------- factories and helpers --------

	/** A codec of the current format, for writing. */
	public static BinaryCodec create() {
		return new BinaryBuffer();
	}

	/** A codec of the given format version, or null when it is not known. */
	public static BinaryCodec createCodec(int version) {
		switch (version) {
			case BinaryCodecV1.FORMAT_VERSION:
				return new BinaryCodecV1();
			case BinaryBuffer.VERSION:
				return new BinaryBuffer();
			default:
				return null;
		}
	}

	/** A codec reading the given bytes in whichever format they were written. */
	public static BinaryCodec wrap(byte[] bytes) {
		return hasHeader(bytes, 0, bytes.length) ? new BinaryBuffer(bytes, 0, bytes.length) : new BinaryCodecV1(bytes);
	}

	public static BinaryCodec forBytes(byte[] bytes, int offset, int len) {
		return hasHeader(bytes, offset, len) ? new BinaryBuffer(bytes, offset, len) : new BinaryCodecV1(bytes, offset, len);
	}

	private static boolean hasHeader(byte[] b, int off, int len) {
		return len >= 8 && ((b[off] & 0xFF) << 24 | (b[off + 1] & 0xFF) << 16 | (b[off + 2] & 0xFF) << 8 | (b[off + 3] & 0xFF)) == MAGIC;
	}

	public static byte[] toBytes(Object object, int id) {
		BinaryCodec codec = create();
		codec.writeObject(object, id);
		return codec.toByteArray();
	}

	/** A copy made by writing the object out and reading it back. */
	public static <T> T deepCopy(T object) {
		if (object == null)
			return null;
		return wrap(toBytes(object, 1)).readObject(1);
	}

	public static <T> List<T> deepCopyList(List<T> list) {
		return deepCopy(list);
	}

	/** Loads the fields of src into dst, which must be of the same registered class. */
	public static void copyInto(Object src, Object dst) {
		BinaryCodec codec = create();
		codec.writeObject(src, 1);
		codec.readObjectInto(1, dst);
	}

	public static void saveToStore(Object object, int id, ByteStore store, String name) {
		store.put(name, toBytes(object, id));
	}

	/** The object stored under name, or null when there is none. */
	public static Object loadFromStore(int id, ByteStore store, String name) {
		byte[] bytes = store.get(name);
		return bytes == null ? null : wrap(bytes).readObject(id);
	}

	public static Object readObject(InputStream in, int id) {
		try (InputStream is = in) {
			return wrap(is.readAllBytes()).readObject(id);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static void writeObject(File file, Object object, int id) {
		writeBytes(toBytes(object, id), file);
	}

	public static byte[] readBytes(File file) {
		try {
			return Files.readAllBytes(file.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static void writeBytes(byte[] bytes, File file) {
		try {
			Files.write(file.toPath(), bytes);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	// -------- buffer --------

	public void reset() {
		position = limit = 0;
	}

	/** Reads the given bytes from their start. */
	public void setBuffer(byte[] bytes) {
		buffer = bytes;
		capacity = bytes.length;
		position = 0;
		limit = bytes.length;
	}

	public void setBufferRange(byte[] bytes, int offset, int len) {
		buffer = bytes;
		capacity = bytes.length;
		position = offset;
		limit = offset + len;
	}

	/** What was written, from the start of the buffer. */
	public byte[] toByteArray() {
		return buffer == null ? new byte[0] : Arrays.copyOf(buffer, limit);
	}

	public byte[] getBuffer() {
		return buffer;
	}

	public int getLimit() {
		return limit;
	}

	/** The format version. */
	public int getFlags() {
		return version;
	}

	// -------- the format, written by each subclass --------

	public abstract void writeSmallInt(int value, int id);

	public abstract void writeInt(int value, int id);

	public abstract void writeLong(long value, int id);

	public abstract void writeFloat(float value, int id);

	public abstract void writeDouble(double value, int id);

	public abstract void writeBoolean(boolean value, int id);

	public abstract void writeString(String value, int id);

	/** Writes a value of a stock type (boxed number, String, List, Map, byte[], int[]) or a registered BinarySerializable. */
	public abstract void writeObject(Object object, int id);

	public abstract void writeBytes(byte[] array, int len, int id);

	public abstract int readByte(int id);

	public abstract boolean readBoolean(int id);

	public abstract int readIntOrDefault(int id, int defaultValue);

	public abstract int readIntOptional(int id, boolean required);

	public abstract long readLong(int id);

	public abstract float readFloat(int id);

	public abstract double readDouble(int id);

	public abstract String readString(int id);

	/** Reads an object; a BinarySerializable loads into {@code into} when that is not null. */
	public abstract Object readObjectInto(int id, Object into);

	/** The id of the next field without reading it, or 0 at the end. */
	public abstract int readCount();

	public int readInt(int id) {
		return readIntOptional(id, true);
	}

	@SuppressWarnings("unchecked")
	public <T> T readObject(int id) {
		return (T) readObjectInto(id, null);
	}

	/** Writes the list as an int[]. */
	public abstract void writeIntList(List<Integer> list, int id);

	public abstract List<Integer> readIntList(int id);

	// -------- other names the callers use for the same fields --------

	public void writeField(Object object, int id) {
		writeObject(object, id);
	}

	public void writeField(byte[] data, int len, int id) {
		writeBytes(data, len, id);
	}

	public <T> T readField(int id) {
		return readObject(id);
	}

	public void writeValue(Object object, int id) {
		writeObject(object, id);
	}

	public <T> T readValue(int id) {
		return readObject(id);
	}

	public void putObject(Object object, int id) {
		writeObject(object, id);
	}

	public <T> T getObject(int id) {
		return readObject(id);
	}

	public void putField(Object object, int id) {
		writeObject(object, id);
	}

	public <T> T getField(int id) {
		return readObject(id);
	}

	public void write(Object object, int id) {
		writeObject(object, id);
	}

	public <T> T read(int id) {
		return readObject(id);
	}

	public void writeObjectField(Object object, int id) {
		writeObject(object, id);
	}

	public <T> T readObjectField(int id) {
		return readObject(id);
	}

	public <T> T readArg(int id) {
		return readObject(id);
	}

	public void writeList(List<?> list, int id) {
		writeObject(list, id);
	}

	public <T> T readList(int id) {
		return readObject(id);
	}

	public void writeMap(Map<?, ?> map, int id) {
		writeObject(map, id);
	}

	/** Writes a byte array, which may be null. */
	public void writeBytes(byte[] bytes, int id) {
		writeObject(bytes, id);
	}

	public void writeByteArray(byte[] bytes, int id) {
		writeObject(bytes, id);
	}

	public <T> T readByteArray(int id) {
		return readObject(id);
	}

	/** Writes the first len bytes of data. */
	public void writeBlock(byte[] data, int len, int id) {
		writeBytes(data, len, id);
	}

	public <T> T readBlock(int id) {
		return readObject(id);
	}

	public List<Integer> readIntegerList(int id) {
		return readIntList(id);
	}

	public void writeIntField(int value, int id) {
		writeInt(value, id);
	}

	public int readIntField(int id) {
		return readInt(id);
	}

	public void putInt(int value, int id) {
		writeInt(value, id);
	}

	public int getInt(int id) {
		return readInt(id);
	}

	public void writeHeader(int version, int id) {
		writeInt(version, id);
	}

	/** Reads the int field written by {@link #writeHeader}. */
	public int checkVersion(int id) {
		return readInt(id);
	}

	public void writeCompactInt(int value, int id) {
		writeInt(value, id);
	}

	public int readCompactInt(int id) {
		return readInt(id);
	}

	public void writeBits(int value, int id) {
		writeInt(value, id);
	}

	public int readBits(int id) {
		return readInt(id);
	}

	public void writeLongField(long value, int id) {
		writeLong(value, id);
	}

	public long readLongField(int id) {
		return readLong(id);
	}

	public void writeStringField(String value, int id) {
		writeString(value, id);
	}

	public String readStringField(int id) {
		return readString(id);
	}

	public void putString(String value, int id) {
		writeString(value, id);
	}

	public String getString(int id) {
		return readString(id);
	}

	/** Reads and drops a string field. */
	public void skip(int id) {
		readString(id);
	}

	public void writeBool(boolean value, int id) {
		writeBoolean(value, id);
	}

	public boolean readBool(int id) {
		return readBoolean(id);
	}

	public void putBoolean(boolean value, int id) {
		writeBoolean(value, id);
	}

	public boolean getBoolean(int id) {
		return readBoolean(id);
	}

	public void writeFlagAndVersion(boolean flag, int id) {
		writeBoolean(flag, id);
	}

	/** Reads the flag written by {@link #writeFlagAndVersion}. */
	public boolean readVersion(int id) {
		return readBoolean(id);
	}

	public int peekTag() {
		return readCount();
	}
}
