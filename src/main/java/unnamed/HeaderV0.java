/*
 * Holds a version-0 packet header with its payload and converts it to and from bytes. parse()
 * fills the fields from a received buffer and copies out the payload; toBytes() writes the same
 * layout back through ByteBuffer. The layout is magic 4, version 4, MAC 6, flags 2, IV 16, data
 * version 4 and data length 4, totalling the 40 bytes of HEADER_SIZE, then the data. The flags
 * short carries an encrypted bit and a compressed bit.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.Base64;
import java.util.Base64.Decoder;
import java.util.Base64.Encoder;

public class HeaderV0 implements PacketHeader {
	public static final int VERSION = 0;

	public static final int HEADER_SIZE = 40;

	public static final int DEFAULT_PLATFORM = 0;

	/**
	 * Bit 0 of flags; each setter changes only its own bit, e.g. flags 2 after setEncrypted(true)
	 * becomes 3.
	 */
	private static final short FLAG_ENCRYPTED = 1 << 0;

	private static final short FLAG_COMPRESSED = 1 << 1;

	private int magic;

	private int version;

	/**
	 * parse fills exactly 6 bytes; toBytes writes the array as set, and the 40-byte layout holds
	 * only when it is 6 long.
	 */
	private byte[] macAddress = new byte[6];

	private short flags;

	/**
	 * Same rule as the MAC: the layout needs exactly 16 bytes here, also after setIv or
	 * setIvBase64.
	 */
	private byte[] iv = new byte[16];

	private int dataVersion;

	private int dataLength;

	private byte[] data;

	public HeaderV0(int magic, int version) {
		this.magic = magic;
		this.version = version;
	}

	public boolean isEncrypted() {
		return (this.flags & FLAG_ENCRYPTED) != 0;
	}

	public void setEncrypted(boolean set) {
		if(set) {
			this.flags |= FLAG_ENCRYPTED;
		} else {
			this.flags &= ~FLAG_ENCRYPTED;
		}
	}

	public boolean isCompressed() {
		return (this.flags & FLAG_COMPRESSED) != 0;
	}

	public void setCompressed(boolean set) {
		if(set) {
			this.flags |= FLAG_COMPRESSED;
		} else {
			this.flags &= ~FLAG_COMPRESSED;
		}
	}

	/**
	 * Returns false for a buffer shorter than 40 bytes or with an unusable length; magic and
	 * version are not read and keep the constructor's values.
	 */
	public boolean parse(byte[] buf) {
		if(buf.length < HEADER_SIZE)
			return false;

		// MAC address follows the magic and version ints
		int pos = 8;
		System.arraycopy(buf, pos, macAddress, 0, macAddress.length);
		pos += 6;

		byte[] flagsB = new byte[2];

		System.arraycopy(buf, pos, flagsB, 0, flagsB.length);
		this.flags = (short) NetUtils.bytesToIntBe(flagsB);

		pos += flagsB.length;

		System.arraycopy(buf, pos, iv, 0, iv.length);
		pos += iv.length;

		byte[] dataVersionB = new byte[4];
		System.arraycopy(buf, pos, dataVersionB, 0, dataVersionB.length);
		dataVersion = NetUtils.bytesToIntBe(dataVersionB);

		pos += dataVersionB.length;

		byte[] dataLenB = new byte[4];
		System.arraycopy(buf, pos, dataLenB, 0, dataLenB.length);
		dataLength = NetUtils.bytesToIntBe(dataLenB);

		pos += dataLenB.length;

		// A negative or oversized dataLength is rejected before the array allocation.
		if(dataLength < 0 || dataLength > buf.length - HEADER_SIZE)
			return false;

		// The payload starts at offset 40; a 100-byte buffer accepts a dataLength of at most 60,
		// and bytes beyond it are ignored.
		data = new byte[dataLength];
		System.arraycopy(buf, pos, data, 0, dataLength);

		return true;
	}

	public String getMacString() {
		return NetUtils.macBytesToString(macAddress);
	}

	public int getDataLength() {
		return dataLength;
	}

	public int getDataVersion() {
		return dataVersion;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public byte[] getIv() {
		return iv;
	}

	/**
	 * Standard Base64 of the raw IV, turned into a String with the platform's default charset.
	 */
	public String getIvBase64() {
		String ivBase64;
		Encoder encoder = Base64.getEncoder();
		byte[] encoded = encoder.encode(iv);
		ivBase64 = new String(encoded);
		return ivBase64;
	}

	public void setIv(byte[] iv) {
		this.iv = iv;
	}

	public void setIvBase64(String ivBase64) {
		Decoder decoder = Base64.getDecoder();
		byte[] decoded = decoder.decode(ivBase64);
		this.iv = decoded;
	}

	public int getMagic() {
		return magic;
	}

	public int getVersion() {
		return version;
	}

	public byte[] getMacAddress() {
		return macAddress;
	}

	public void setMacAddress(byte[] macAddress) {
		this.macAddress = macAddress;
	}

	public void setMac(String mac) {
		this.macAddress = IpUtils.macToBytes(mac);
	}

	public short getFlags() {
		return flags;
	}

	public void setMagic(int magic) {
		this.magic = magic;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public void setFlags(short flags) {
		this.flags = flags;
	}

	public void setDataVersion(int dataVersion) {
		this.dataVersion = dataVersion;
	}

	public void setDataLength(int dataLength) {
		this.dataLength = dataLength;
	}

	@Override
	public String toString() {
		StringBuilder b = new StringBuilder("Header v0:");
		b.append("\nMagic: ");
		b.append(Integer.toHexString(magic));
		b.append("\nVersion: ");
		b.append(version);
		b.append("\nMac Address: ");
		b.append(NetUtils.macBytesToString(macAddress));
		b.append("\nFlags: ");
		b.append(flags);
		if(isEncrypted())
			b.append(" (encrypted)");
		else
			b.append(" (plain)");
		if(isCompressed())
			b.append(" (compressed)");
		else
			b.append(" (uncompressed)");
		b.append("\nIV: ");
		b.append(NetUtils.toHexString(iv));
		b.append("\nData Version: ");
		b.append(dataVersion);
		b.append("\nData Length: ");
		b.append(dataLength);
		b.append("\n");
		return b.toString();
	}

	/**
	 * The buffer is sized from data while the length field comes from dataLength, so data must be
	 * set and agree with setDataLength for the output to parse back.
	 */
	public byte[] toBytes() {
		ByteBuffer buf = ByteBuffer.allocate(HEADER_SIZE + data.length);
		buf.putInt(magic);
		buf.putInt(version);
		buf.put(macAddress);
		buf.putShort(flags);
		buf.put(iv);
		buf.putInt(dataVersion);
		buf.putInt(dataLength);
		buf.put(data);

		return buf.array();
	}

	public int getHeaderSize() {
		return HEADER_SIZE;
	}

	/**
	 * Version 0 has no platform field, so the constant 0 is returned.
	 */
	@Override
	public short getPlatform() {
		return DEFAULT_PLATFORM;
	}
}
