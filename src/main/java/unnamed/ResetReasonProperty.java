package unnamed;

/**
 * Holds a four-byte bit set of reset reasons; REASON_NAMES and REASON_FLAGS are parallel arrays
 * that pair each flag with its label. The text shows the raw number, only the value is persisted,
 * and nothing is written to the stream.
 */
public class ResetReasonProperty extends DeviceProperty {
    public static final int FLAG_WATCHDOG = 1;
    public static final int FLAG_CRASHED = 2;
    public static final int FLAG_WDS = 4;
    public static final int FLAG_CHANNEL_SCAN = 8;
    public static final int FLAG_FIXED_RATE = 16;
    public static final int FLAG_CUSTOM_SCRIPTS = 32;

    public static final String[] REASON_NAMES = {"Reset by Watchdog", "Crashed", "WDS", "Channel Scan List", "Fixed Rate", "Custom Scripts"};
    public static final Integer[] REASON_FLAGS = {FLAG_WATCHDOG, FLAG_CRASHED, FLAG_WDS, FLAG_CHANNEL_SCAN, FLAG_FIXED_RATE, FLAG_CUSTOM_SCRIPTS};

    public ResetReasonProperty() {
        this.value = 0;
        // Because the cache starts at 0 with empty text, a value of 0 renders as empty text until
        // a different value arrives.
        this.cachedValue = 0;
    }

    @Override public DeviceProperty copy() {
        return new ResetReasonProperty();
    }

    @Override public int readValue(ByteStream boson) {
        this.value = boson.readInt();
        return value;
    }

    @Override public int readRawValue(ByteStream boson) {
        this.value = boson.readInt();
        return value;
    }

    @Override public void writeValue(ByteStream boson) {
    }

    @Override public void sample(int epoch2009) {
    }

    @Override public String getValueText(Object metric) {
        if (device.status != 2) {
            return null;
        }
        if (cachedValue != value) {
            // Flags appear combined as one decimal number: watchdog plus WDS is 1 | 4 = 5, shown
            // as "5".
            cachedText = Integer.toString(value);
            cachedValue = value;
        }
        return cachedText;
    }

    @Override public void saveAsBinary(BinaryCodec codec) {
        codec.writeInt(value, 10);
    }

    @Override public void loadFromBinary(BinaryCodec codec) {
        this.value = codec.readInt(10);
    }
}
