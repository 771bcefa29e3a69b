/*
 * Collects device records into one byte buffer and an entry list that points into it. writeRecord
 * appends each record as a 4-byte device id, a 2-byte length and the payload; takeSnapshot hands
 * the current buffer and list to a new batch and starts fresh under the same lock. saveAsBinary
 * stores only the raw bytes, and after loadFromBinary readEntries rebuilds entries from them.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecordBatch implements BinarySerializable {
	private static final boolean DEBUG = false;

	private ByteStream buffer;
	private List<RepositoryEntry> entries;

	public RecordBatch() {
		reset();
	}

	private void reset() {
		byte buf[] = new byte[100 * 1024];
		this.buffer = new ByteStream(buf, 0, buf.length);
		this.entries = new ArrayList<RepositoryEntry>();
		// Limit marks the end of written data, so a new buffer counts as empty even though its
		// array holds 100 KiB.
		this.buffer.limit = 0;
	}

	public synchronized RecordBatch takeSnapshot() {
		RecordBatch snapshot = new RecordBatch();
		snapshot.buffer = this.buffer;
		snapshot.entries = this.entries;

		reset();

		return snapshot;
	}

	synchronized void writeRecord(Device device, int recordSeq, int recordFlags, FieldWriter fw, Map<String, String> fieldMap) {
		buffer.writeInt(device.id); // uint32 device ID
		// Length placeholder, patched once the payload size is known; e.g. 10 fixed bytes plus 20
		// field bytes give 30, written just before startPos.
		buffer.writeZeroShort(); //uint16 length

		int startPos = buffer.limit;

		int uptime = ValueParser.getInt("uptime", fieldMap);

		buffer.writeInt(recordSeq);   // uint32 sequence number
		buffer.writeInt(uptime);// uint32 uptime
		buffer.writeByte(recordFlags); // uint8 flags
		buffer.writeByte(device.getSubscriptionId()); // uint8 subscription id

		fw.writeFields(device, buffer, fieldMap);

		int len = buffer.limit - startPos;
		buffer.putShort(len, startPos - 2);

		ByteStream bs = new ByteStream(buffer.data, startPos, len);

		RepositoryEntry re = new RepositoryEntry(device.id, bs, recordSeq, uptime);

		this.entries.add(re);
	}

	public void saveAsBinary(BinaryCodec codec) {
		codec.writeFlagAndVersion(false, 1);
		codec.writeBlock(buffer.data, buffer.limit, 2);
	}

	public synchronized boolean hasEntries() {
		return entries.size() != 0;
	}

	public synchronized List<RepositoryEntry> getEntries() {
		return entries;
	}

	public List<RepositoryEntry> readEntries() {
		List<RepositoryEntry> result = new ArrayList<RepositoryEntry>();

		ByteStream bs = this.buffer;

		while(buffer.hasRemaining()) {
			int deviceId = bs.readInt(); // uint32 deviceId
			int payloadLen = bs.readUnsignedShort(); // uint16 length

			// Entries rebuilt here carry only the device id and payload; seq and uptime stay 0.
			result.add(new RepositoryEntry(deviceId, new ByteStream(bs.data, bs.position, payloadLen)));

			bs.skip(payloadLen);
		}

		return result;
	}

	public void loadFromBinary(BinaryCodec codec) {
		codec.readVersion(1);
		byte[] data = (byte[]) codec.readBlock(2);
		this.buffer = new ByteStream(data);
	}

}
