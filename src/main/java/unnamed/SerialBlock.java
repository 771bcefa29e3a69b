package unnamed;

public abstract class SerialBlock implements BinarySerializable {
    public int startIndex;
    public int endIndex;
    public int typeId;
    public byte[] payload;
    public SerialBlock next;

    public SerialBlock() {
    }

    public long getKey() {
        return ByteUtil.packLong(this.typeId, this.startIndex);
    }

    public void init(int startIndex, ScaleInfo scale) {
        this.typeId = scale.id;
        this.startIndex = startIndex;
        this.endIndex = startIndex + scale.segmentLen;
    }

    public boolean covers(int startIndex, int endIndex) {
        return this.startIndex <= startIndex && this.endIndex >= endIndex;
    }

    public boolean overlaps(int startIndex, int endIndex) {
        return NetUtils.rangesOverlap(this.startIndex, this.endIndex, startIndex, endIndex);
    }

    public abstract void onStatusChanged(ByteStream buffer, boolean writeAll);

    public abstract SerialBlock readBody(ByteStream buffer);

    public abstract void finish();

    public abstract void start();

    public abstract void applyChange(ScaleSegments series);

    public abstract void copyFrom(SerialBlock other);

    @Override
    public void saveAsBinary(BinaryCodec codec) {
        ByteStream b = new ByteStream();
        b.writeInt(this.typeId);
        b.writeInt(this.startIndex);
        b.writeInt(this.endIndex);
        this.onStatusChanged(b, true);
        codec.putField(b.toByteArray(), 1);
    }

    @Override
    public void loadFromBinary(BinaryCodec codec) {
        ByteStream b = new ByteStream((byte[])codec.getField(1));
        this.typeId = b.readInt();
        this.startIndex = b.readInt();
        this.endIndex = b.readInt();
        this.readBody(b);
    }

    protected static void logDebug(String message) {
        Loggers.statsTrackerLog.debug(message);
    }
}
