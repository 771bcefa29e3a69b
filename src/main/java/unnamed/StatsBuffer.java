package unnamed;

import com.alvavia.ac.statstracker.TaggedField;

/**
 * Keeps one field's samples as a chain of snapshots, each opening with a 2-byte length, a 4-byte
 * base value and a 2-byte base sequence.
 */
public class StatsBuffer {
	public static final int SIZE_LIMIT = 50000;
	public static final int GAP_LIMIT = 5;

	public TaggedField taggedField;

	public byte data[];

	public int offset;

	public int length;

	public ByteStream buffer;

	// position of the current data block
	public int savedPos = -1;

	public int sinceFlush = -1;

	// last recorded value
	public int baseValue;

	public int lastPos;

	public int recordLen = -1;

	public boolean quantized;

	public StatsBuffer upperLayer;

	public StatsBuffer() {

	}

	public StatsBuffer(int pn, byte data[], int offset, int length) {
        this.taggedField = FieldLookup.getTaggedField(pn);
		this.data = data;
		this.offset = offset;
		this.length = length;

		if(this.taggedField != null) {
			this.quantized = this.taggedField.units.fixedWidth;
		}

		this.init();
	}

	public StatsBuffer(TaggedField taggedField) {
		this.taggedField = taggedField;

		this.quantized = this.taggedField.units.fixedWidth;
	}

	public void init() {

	}

	public void onValue(int v) {

	}

	public void onCommit(int prevV) {

	}

	public void onReset(int prevV) {

	}

	// extra bytes that writeHeader adds to the stream
	public int getOverhead() {
		return 0;
	}

	public void writeHeader(ByteStream out) {

	}

	public void flush() {

	}

	public ByteStream getBuffer() {
		if(buffer == null)
			return new ByteStream(data, offset, length);

		buffer.position = offset;

		return buffer;
	}

    /**
     * The previous value must be read from p_Params before sample() and writeValue() run, because
     * onCommit() receives that earlier value.
     */
    public synchronized void recordValue(ByteStream p_Params, 
                                        int l_nCurrValue,
                                        int l_nDeltaSequence, 
                                        int l_nLastDeltaSeq, 
                                        DeviceProperty l_cProp)
	{
		
		int l_nPrevValue = l_cProp.readValue(p_Params);
		l_cProp.sample(l_nCurrValue);

		if(buffer == null)
			load();

		if(upperLayer == null) {
			logDebug("ooooops_b upperLayeFieldStats is null! (v2)");
		}
		upperLayer.onValue(l_nCurrValue);

		// start new snapshot
		if((buffer.limit == 0) // first value?
				|| ((buffer.limit > SIZE_LIMIT) // too much data?
						|| (l_nLastDeltaSeq > l_nDeltaSequence + GAP_LIMIT)) // too big gap in sequence?
				|| (l_nLastDeltaSeq == 0) // new record set
				|| (l_nDeltaSequence != recordLen)) { // sequence differs from the current snapshot?

			savedPos = buffer.limit;

			buffer.writeZeros(2); // reserved for snapshot length
			buffer.writeInt(l_nCurrValue); // base uptime
			buffer.writeShort(l_nDeltaSequence); // base sequence

			sinceFlush = 0;
		}

		l_cProp.writeValue(buffer);

		upperLayer.onCommit(l_nPrevValue);

		// write length of this snapshot (going back)
		buffer.putShort((buffer.limit - savedPos), savedPos);

		baseValue = l_nCurrValue;
		recordLen = l_nDeltaSequence;

		upperLayer.onReset(l_nCurrValue);

		lastPos = l_nCurrValue;
	}

	public synchronized void writeTo(ByteStream out) {
		if(buffer == null)
			load();

		// The length prefix includes header bytes, so getOverhead() must match what writeHeader()
		// writes.
		out.writeInt(buffer.limit + getOverhead());

		writeHeader(out);

		if(buffer.limit != 0) {
			buffer.copyTo(out);
		}
	}

	public void finishRecord(ByteStream out) {
		int totalLen = out.readInt();
		out.skip(totalLen);
	}

	/**
	 * Copies the backing bytes so later appends never touch the shared array, then scans snapshots
	 * until it finds the one ending exactly at the stream's end.
	 */
	protected synchronized void load() {
		if(data == null) {
			buffer = new ByteStream();
			return;
		}

		byte buf[] = new byte[length];
		System.arraycopy(data, offset, buf, 0, length);

		buffer = new ByteStream(buf);
		offset = 0;

		while(buffer.hasRemaining()) { // prepare start and end variables
			savedPos = buffer.position;
			// The stored length counts its own 2 bytes, so 2 is subtracted to get the bytes left
			// in this snapshot.
			int recLen = buffer.readUnsignedShort() - 2;

			if(buffer.remaining() == recLen) {
				int baseUptime = buffer.readInt();
				recordLen = buffer.readUnsignedShort();

				// The count excludes the 6 header bytes already read; e.g. 12 value bytes of size
				// 4 give 2 steps, so base 100 with step 10 yields 120. Values of width 0 (strings,
				// choices) have no fixed size to count.
				int uc = taggedField.sizeBytes == 0 ? 0 : (buffer.remaining() / taggedField.sizeBytes) - 1;
				baseValue = baseUptime + uc * recordLen;

				break;
			}

			buffer.skip(recLen);
		}
	}

	protected static void logDebug(String string) {
		Loggers.statsTrackerLog.debug(string);
	}
}
