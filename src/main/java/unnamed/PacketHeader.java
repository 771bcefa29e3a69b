/*
 * Common contract for the versioned packet headers HeaderV0 and HeaderV1: parsing from bytes,
 * writing back, flag checks, and IV, MAC, platform and payload access.
 */
package unnamed;

public interface PacketHeader {
	public static final int MAGIC = 0x544e4255;

	public byte[] getIv();

	public String getMacString();

	public void setMac(String mac);

	public boolean isEncrypted();

	public boolean isCompressed();

	public short getPlatform();

	public byte[] getData();

	public void setData(byte[] data);

	public void setDataLength(int length);

	public byte[] toBytes();

	public boolean parse(byte[] buf);

	public int getDataVersion();

	public int getDataLength();

	public int getHeaderSize();
}
