/*
 * Growable big-endian byte buffer used both to build and to parse binary data. Writes append at
 * limit and call grow when capacity is exceeded; reads consume from position, are bounded by
 * limit, and fail with a RuntimeException through fail. The put and peek methods work at absolute
 * offsets without moving either cursor, which lets reserve and beginBlock/endBlock patch a value
 * after the body is written. Length-prefixed strings come in one-byte and two-byte forms, each
 * read back by the reader with the same prefix width, and a few writers use little-endian order.
 */
package unnamed;

import java.util.zip.CRC32;

public class ByteStream {
    /**
     * Backing array, which can be longer than limit; it stays null until the first write on a
     * stream built with the no-argument constructor.
     */
    public byte[] data;
    /**
     * Read cursor; reads advance it and must not pass limit.
     */
    public int position;
    /**
     * End of the valid data: writes append here and reads stop here.
     */
    public int limit;
    /**
     * Recorded length of data; writes compare limit against it to decide when to grow.
     */
    protected int capacity;
    /**
     * Shared zero-length stream; a write would replace its array and change the one instance every
     * user shares.
     */
    public static final ByteStream EMPTY = new ByteStream(new byte[0], 0, 0);
    /**
     * Start of the header reserved by beginBlock; there is a single mark, so blocks cannot be
     * nested.
     */
    protected int mark;

    public ByteStream() {
    }

    /**
     * Points this stream at a window of an existing array; capacity is set to the window's end, so
     * a write past it reallocates and copies the first limit bytes instead of overwriting what
     * follows.
     */
    public void wrap(final byte[] data, final int position, final int length) {
        this.data = data;
        this.position = position;
        this.limit = position + length;
        this.capacity = this.limit;
    }

    /**
     * Empties the stream for reuse but keeps the array and capacity; old bytes stay until
     * overwritten.
     */
    public void reset() {
        this.limit = 0;
        this.position = 0;
    }

    /**
     * Pads with zero bytes up to the next multiple of to; with limit 13 and to 4 it appends 3
     * bytes, and an already aligned limit appends nothing.
     */
    public void align(final int to) {
        if (this.limit % to != 0) {
            this.writeBytes(new byte[to - this.limit % to]);
        }
    }

    /**
     * Readable from the given offset to the end of the array.
     */
    public ByteStream(final byte[] data, final int position) {
        this.data = data;
        this.position = position;
        this.limit = this.data.length;
        this.capacity = this.limit;
    }

    public ByteStream(final byte[] data, final int position, final int length) {
        this.data = data;
        this.position = position;
        this.limit = position + length;
        this.capacity = this.limit;
    }

    public ByteStream(final byte[] bytes) {
        this.data = bytes;
        this.position = 0;
        this.limit = bytes.length;
        this.capacity = this.limit;
    }

    public void setLimit(final int limit) {
        this.limit = limit;
    }

    /**
     * Returns the byte as 0 to 255; readByte below returns it sign-extended, -128 to 127.
     */
    public int readUnsignedByte() {
        if (this.position + 1 > this.limit) {
            this.fail("out-of-bounds reading of byte array buffer");
        }
        return this.data[this.position++] & 0xFF;
    }

    public int readByte() {
        if (this.position + 1 > this.limit) {
            this.fail("out-of-bounds reading of byte array buffer");
        }
        return this.data[this.position++];
    }

    /**
     * Reads a big-endian unsigned value 1 or 2 bytes wide, or a 4-byte signed int; any other width
     * throws.
     */
    public int readWord(final int numBytes) {
        switch (numBytes) {
            case 1: {
                return this.readUnsignedByte();
            }
            case 2: {
                return this.readUnsignedShort();
            }
            case 4: {
                return this.readInt();
            }
            default: {
                throw new RuntimeException("invalid word length " + numBytes);
            }
        }
    }

    /**
     * Writes the low 1, 2 or 4 bytes of w big-endian, mirroring readWord.
     */
    public void writeWord(final int w, final int length) {
        switch (length) {
            case 1: {
                this.writeByte(w);
                break;
            }
            case 2: {
                this.writeShort(w);
                break;
            }
            case 4: {
                this.writeInt(w);
                break;
            }
            default: {
                throw new RuntimeException("invalid word length " + length);
            }
        }
    }

    /**
     * Drops bytes from the written end without changing position or clearing the array.
     */
    public void truncate(final int nBytes) {
        if (this.limit - nBytes < 0) {
            this.fail("out-of-bounds skipping of written bytes backwards: overskip " + (this.limit - nBytes));
        } else {
            this.limit -= nBytes;
        }
    }

    public void skip(final int nBytes) {
        if (this.position + nBytes > this.limit) {
            this.fail("out-of-bounds skipping of byte array buffer: overskip: " + (this.limit - (this.position + nBytes)));
        } else {
            this.position += nBytes;
        }
    }

    /**
     * Sets limit directly with no bounds check, like setLimit.
     */
    public void setLength(final int newLimit) {
        this.limit = newLimit;
    }

    public byte[] readBytes(final byte[] dst, final int dstPos, final int length) {
        if (this.position + length > this.limit) {
            this.fail("out-of-bounds reading of byte array buffer");
        }
        System.arraycopy(this.data, this.position, dst, dstPos, length);
        this.position += length;
        return dst;
    }

    /**
     * One-byte length prefix, so at most 255 bytes; decoded with the platform default charset,
     * which is the charset the string writers use.
     */
    public String readByteString() {
        final int len = this.readUnsignedByte();
        if (this.position + len > this.limit) {
            this.fail("out-of-bounds reading of byte array buffer");
        }
        final String res = new String(this.data, this.position, len);
        this.position += len;
        return res;
    }

    /**
     * Same as readByteString but with a big-endian 16-bit length, matching writeString.
     */
    public String readString() {
        final int len = this.readUnsignedShort();
        if (this.position + len > this.limit) {
            this.fail("out-of-bounds reading of byte array buffer");
        }
        final String res = new String(this.data, this.position, len);
        this.position += len;
        return res;
    }

    public String readPackedName() {
        return NetUtils.macBytesToString(readBytes(new byte[6], 0, 6));
    }

    /**
     * Copies everything from position to limit and leaves position at limit; remainingBytes makes
     * the same copy without advancing.
     */
    public byte[] readRemaining() {
        final byte[] res = new byte[this.limit - this.position];
        this.readBytes(res, 0, res.length);
        return res;
    }

    /**
     * CRC32 over bytes 0 to limit, whatever position is; the 32-bit value is cast to int, so it
     * can come out negative.
     */
    public int checksum() {
        final CRC32 crc = new CRC32();
        crc.reset();
        crc.update(this.data, 0, this.limit);
        return (int) crc.getValue();
    }

    public int remaining() {
        return this.limit - this.position;
    }

    public boolean hasRemaining() {
        return this.position != this.limit;
    }

    /**
     * Returns the backing array itself, not a copy, and it can be longer than limit.
     */
    public byte[] getData() {
        return this.data;
    }

    public int readUnsignedShort() {
        if (this.position + 2 > this.limit) {
            this.fail("out-of-bounds reading of byte array buffer: underrun of " + (this.position + 2 - this.limit));
        }
        // Big-endian: the first byte is the high one, so bytes 0x01 0x02 give 258.
        return ((this.data[this.position++] & 0xFF) << 8 | (this.data[this.position++] & 0xFF));
    }

    /**
     * Big-endian encoding into a new 4-byte array, in the same byte order as writeInt.
     */
    public static byte[] intToBytes(final int v) {
        final byte[] b = new byte[4];
        b[0] = (byte) (v >>> 24 & 0xFF);
        b[1] = (byte) (v >>> 16 & 0xFF);
        b[2] = (byte) (v >>> 8 & 0xFF);
        b[3] = (byte) (v & 0xFF);
        return b;
    }

    public int readInt() {
        if (this.position + 4 > this.limit) {
            this.fail("out-of-bounds reading of byte array buffer");
        }
        return ((this.data[this.position++] & 0xFF) << 24 | (this.data[this.position++] & 0xFF) << 16 | (this.data[this.position++] & 0xFF) << 8 | (this.data[this.position++] & 0xFF));
    }

    public long readLong() {
        if (this.position + 8 > this.limit) {
            this.fail("out-of-bounds reading of byte array buffer");
        }
        return ((long) (this.data[this.position++] & 0xFF) << 56 | (long) (this.data[this.position++] & 0xFF) << 48 | (long) (this.data[this.position++] & 0xFF) << 40 | (long) (this.data[this.position++] & 0xFF) << 32 | (long) (this.data[this.position++] & 0xFF) << 24 | (long) (this.data[this.position++] & 0xFF) << 16 | (long) (this.data[this.position++] & 0xFF) << 8 | (long) (this.data[this.position++] & 0xFF));
    }

    public void writeShort(final int value) {
        if (this.limit + 2 > this.capacity) {
            this.grow(2);
        }
        this.data[this.limit++] = (byte) (value >>> 8 & 0xFF);
        this.data[this.limit++] = (byte) (value & 0xFF);
    }

    /**
     * Peeks do not move position and are not checked against limit.
     */
    public int peekUnsignedByte() {
        return this.data[this.position] & 0xFF;
    }

    public int peekUnsignedShort() {
        return (this.data[this.position] & 0xFF) << 8 | (this.data[this.position + 1] & 0xFF);
    }

    /**
     * Absolute writes move neither cursor and never grow the array, so address must already lie
     * inside data, such as an offset returned by reserve.
     */
    public void putByte(final int value, final int address) {
        this.data[address] = (byte) (value & 0xFF);
    }

    public void putShort(final int value, final int address) {
        this.data[address] = (byte) (value >>> 8 & 0xFF);
        this.data[address + 1] = (byte) (value & 0xFF);
    }

    public void putInt(final int value, final int address) {
        this.data[address] = (byte) (value >>> 24 & 0xFF);
        this.data[address + 1] = (byte) (value >>> 16 & 0xFF);
        this.data[address + 2] = (byte) (value >>> 8 & 0xFF);
        this.data[address + 3] = (byte) (value & 0xFF);
    }

    public void writeInt(final int value) {
        if (this.limit + 4 > this.capacity) {
            this.grow(4);
        }
        this.data[this.limit++] = (byte) (value >>> 24 & 0xFF);
        this.data[this.limit++] = (byte) (value >>> 16 & 0xFF);
        this.data[this.limit++] = (byte) (value >>> 8 & 0xFF);
        this.data[this.limit++] = (byte) (value & 0xFF);
    }

    public void writeLong(final long value) {
        if (this.limit + 8 > this.capacity) {
            this.grow(8);
        }
        this.data[this.limit++] = (byte) (value >>> 56 & 0xFFL);
        this.data[this.limit++] = (byte) (value >>> 48 & 0xFFL);
        this.data[this.limit++] = (byte) (value >>> 40 & 0xFFL);
        this.data[this.limit++] = (byte) (value >>> 32 & 0xFFL);
        this.data[this.limit++] = (byte) (value >>> 24 & 0xFFL);
        this.data[this.limit++] = (byte) (value >>> 16 & 0xFFL);
        this.data[this.limit++] = (byte) (value >>> 8 & 0xFFL);
        this.data[this.limit++] = (byte) (value & 0xFFL);
    }

    public static byte[] longToBytes(final long value) {
        final byte[] bytes = new byte[8];
        bytes[0] = (byte) (value >>> 56 & 0xFFL);
        bytes[1] = (byte) (value >>> 48 & 0xFFL);
        bytes[2] = (byte) (value >>> 40 & 0xFFL);
        bytes[3] = (byte) (value >>> 32 & 0xFFL);
        bytes[4] = (byte) (value >>> 24 & 0xFFL);
        bytes[5] = (byte) (value >>> 16 & 0xFFL);
        bytes[6] = (byte) (value >>> 8 & 0xFFL);
        bytes[7] = (byte) (value & 0xFFL);
        return bytes;
    }

    /**
     * Claims length bytes at the end and returns their start offset for later filling with the put
     * methods; with limit 10, reserve(4) returns 10 and leaves limit at 14. The gap keeps whatever
     * the array already held.
     */
    public int reserve(final int length) {
        if (this.limit + length > this.capacity) {
            this.grow(length);
        }
        final int origin = this.limit;
        this.limit += length;
        return origin;
    }

    /**
     * Writes the zeros explicitly, because after reset or truncate the array can still hold old
     * data.
     */
    public void writeZeros(final int length) {
        if (this.limit + length > this.capacity) {
            this.grow(length);
        }
        for (int i = 0; i != length; ++i) {
            this.data[this.limit++] = 0;
        }
    }

    public void writeZeroShort() {
        if (this.limit + 2 > this.capacity) {
            this.grow(2);
        }
        this.data[this.limit++] = 0;
        this.data[this.limit++] = 0;
    }

    public void writeZeroInt() {
        if (this.limit + 4 > this.capacity) {
            this.grow(4);
        }
        this.data[this.limit++] = 0;
        this.data[this.limit++] = 0;
        this.data[this.limit++] = 0;
        this.data[this.limit++] = 0;
    }

    public void writeByte(final int value) {
        if (this.limit + 1 > this.capacity) {
            this.grow(1);
        }
        this.data[this.limit++] = (byte) (value & 0xFF);
    }

    /**
     * Same result as writeByte, since the byte cast keeps only the low 8 bits either way.
     */
    public void writeRawByte(final int value) {
        if (this.limit + 1 > this.capacity) {
            this.grow(1);
        }
        this.data[this.limit++] = (byte) value;
    }

    /**
     * One-byte length prefix, so only strings of up to 255 encoded bytes read back intact with
     * readSmallString or readByteString; encoded with the platform default charset.
     */
    public void writeShortString(final String str) {
        final byte[] bytes = str.getBytes();
        final int len = bytes.length;
        if (this.limit + len + 1 > this.capacity) {
            this.grow(len);
        }
        this.data[this.limit++] = (byte) len;
        System.arraycopy(bytes, 0, this.data, this.limit, len);
        this.limit += len;
    }

    /**
     * The length byte is read without a bounds check; the body goes through readBytes, which
     * checks it.
     */
    public String readSmallString() {
        final int len = this.data[this.position++] & 0xFF;
        final byte[] bytes = new byte[len];
        this.readBytes(bytes, 0, len);
        return new String(bytes);
    }

    // Reserves a 3-byte header (id byte plus a 16-bit length filled in by endBlock).
    public void beginBlock(final int id) {
        // Records where the header starts; the two length bytes stay unset until endBlock fills
        // them.
        this.mark = this.limit;
        if (this.limit + 3 > this.capacity) {
            this.grow(3);
        }
        this.data[this.limit] = (byte) (id & 0xFF);
        this.limit += 3;
    }

    public void endBlock() {
        // Stores the block size, 3-byte header included, big-endian after the id byte; beginBlock
        // at limit 20 followed by 7 body bytes gives limit 30 and a length of 10. It must follow
        // its own beginBlock, with no other beginBlock in between.
        this.putShort(this.limit - this.mark, this.mark + 1);
    }

    /**
     * Same layout as writeShortString; the length byte keeps only the low 8 bits.
     */
    public void writeByteString(final String str) {
        final byte[] bytes = str.getBytes();
        final int len = bytes.length;
        if (this.limit + len + 1 > this.capacity) {
            this.grow(len + 1);
        }
        this.data[this.limit++] = (byte) (len & 0xFF);
        System.arraycopy(bytes, 0, this.data, this.limit, len);
        this.limit += len;
    }

    /**
     * Big-endian 16-bit length prefix and then the bytes, read back by readString; writeShort
     * grows the array on its own before the body gets its check.
     */
    public void writeString(final String str) {
        final byte[] bytes = str.getBytes();
        final int len = bytes.length;
        this.writeShort(len);
        if (this.limit + len > this.capacity) {
            this.grow(len);
        }
        System.arraycopy(bytes, 0, this.data, this.limit, len);
        this.limit += len;
    }

    public void writeBytes(final byte[] bytes) {
        this.writeBytesRange(bytes, 0, bytes.length);
    }

    /**
     * Appends a slice of another array, growing first if needed; readStream collects its input
     * chunks this way.
     */
    public void writeBytesRange(final byte[] bytes, final int offset, final int length) {
        if (this.limit + length > this.capacity) {
            this.grow(length);
        }
        System.arraycopy(bytes, offset, this.data, this.limit, length);
        this.limit += length;
    }

    /**
     * Little-endian, unlike the other writers: the lowest byte comes first.
     */
    public void writeIntLE(final int value) {
        if (this.limit + 4 > this.capacity) {
            this.grow(4);
        }
        this.data[this.limit++] = (byte) (value & 0xFF);
        this.data[this.limit++] = (byte) (value >>> 8 & 0xFF);
        this.data[this.limit++] = (byte) (value >>> 16 & 0xFF);
        this.data[this.limit++] = (byte) (value >>> 24 & 0xFF);
    }

    public void writeShortLE(final int value) {
        if (this.limit + 2 > this.capacity) {
            this.grow(2);
        }
        this.data[this.limit++] = (byte) (value & 0xFF);
        this.data[this.limit++] = (byte) (value >>> 8 & 0xFF);
    }

    /**
     * Returns a trimmed copy of bytes 0 to limit, whatever position is; a stream that never had an
     * array returns an empty one.
     */
    public byte[] toByteArray() {
        if (this.data == null) {
            return new byte[0];
        }
        final byte[] res = new byte[this.limit];
        System.arraycopy(this.data, 0, res, 0, this.limit);
        return res;
    }

    public byte[] remainingBytes() {
        final byte[] result = new byte[this.limit - this.position];
        System.arraycopy(this.data, this.position, result, 0, result.length);
        return result;
    }

    /**
     * Appends this stream's bytes 0 to limit to dst, however much of it has been read.
     */
    public void copyTo(final ByteStream dst) {
        if (this.limit == 0) {
            return;
        }
        dst.writeBytesRange(this.data, 0, this.limit);
    }

    /**
     * Always throws, so code after a call to fail runs only when the check passed.
     */
    public void fail(final String reason) {
        throw new RuntimeException(reason);
    }

    /**
     * Allocates at least 64 bytes on first use, otherwise twice the required size, so repeated
     * appends rarely reallocate; limit 100 needing 4 more bytes gives a 208-byte array. Only bytes
     * up to limit are copied.
     */
    private void grow(final int numBytes) {
        if (this.data == null) {
            this.data = new byte[Math.max(2 * numBytes, 64)];
        } else {
            final byte[] newBytes = new byte[2 * (this.limit + numBytes)];
            System.arraycopy(this.data, 0, newBytes, 0, this.limit);
            this.data = newBytes;
        }
        this.capacity = this.data.length;
    }
}
