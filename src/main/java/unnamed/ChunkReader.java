/*
 * Splits a byte stream into type-length-value chunks; each readChunk call copies one payload into
 * its own ByteStream until hasMore reports nothing remains.
 */
package unnamed;

/**
 * Internal serialization utility with chunks (TLV tuples)
 */
public class ChunkReader
{
	protected ByteStream buffer;

	public ChunkReader(ByteStream buffer) {
		this.buffer = buffer;
	}

	public boolean hasMore()
	{
		return buffer.remaining() != 0;
	}

	/**
	 * The type byte is returned through chunkType[0], so callers pass an array of length at least
	 * one.
	 */
	public ByteStream readChunk(int[] chunkType)
	{
		if(buffer.remaining() == 0)
			throw new RuntimeException("no more chunks remain");

		// chunk type
		chunkType[0] = buffer.readUnsignedByte();

		logDebug("chunk type " + ByteUtil.toHexLiteral(chunkType[0]));

		// ubyte + chunk len
		int chunkLen = buffer.readUnsignedShort() - 3;

		logDebug("chunk len " + (chunkLen + 3));
		logDebug("buffer has " + buffer.remaining() + " bytes remaining");

		if(chunkLen < 0 || chunkLen > buffer.remaining())
			throw new RuntimeException("invalid chunk length " + (chunkLen + 3));

		// read data
		byte[] data = new byte[chunkLen];
		buffer.readBytes(data, 0, chunkLen);
		ByteUtil.dumpBytes("chunk data", data);

		// pass to child stream
		ByteStream child = new ByteStream(data);
		return child;
	}

	public static void logDebug(String msg) {
		Loggers.serverLog.debug(msg);
	}
}
