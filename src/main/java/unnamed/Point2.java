package unnamed;

public abstract class Point2 implements BinarySerializable {
    public int startIndex;
    public int endIndex;
    public int typeId;
    public byte[] payload;
    public Point2 next;

    public Point2() {
    }

    public long getKey() {
        return ByteUtil.packLong(this.typeId, this.startIndex);
    }

    public void init(int startIndex, Scale scale) {
        this.typeId = scale.id;
        this.startIndex = startIndex;
        this.endIndex = startIndex + scale.segmentLen;
    }

    public boolean covers(int startIndex, int endIndex) {
        return this.startIndex <= startIndex && this.endIndex >= endIndex;
    }

    public boolean overlaps(int startIndex, int endIndex) {
        return NetUtils2.rangesOverlap(this.startIndex, this.endIndex, startIndex, endIndex);
    }

    public abstract void onStatusChanged(ByteReader buffer, boolean writeAll);

    public abstract Point2 readBody(ByteReader buffer);

    public abstract void finish();

    public abstract void start();

    public abstract void applyChange(Series series);

    public abstract void copyFrom(Point2 other);

    @Override
    public void saveAsBinary(BinaryCodec codec) {
        ByteReader b = new ByteReader();
        b.writeInt(this.typeId);
        b.writeInt(this.startIndex);
        b.writeInt(this.endIndex);
        this.onStatusChanged(b, true);
        codec.putField(b.toByteArray(), 1);
    }

    @Override
    public void loadFromBinary(BinaryCodec codec) {
        ByteReader b = new ByteReader((byte[])codec.getField(1));
        this.typeId = b.readInt();
        this.startIndex = b.readInt();
        this.endIndex = b.readInt();
        this.readBody(b);
    }

    protected static void logDebug(String message) {
        Loggers2.statsTrackerLog.debug(message);
    }
}
