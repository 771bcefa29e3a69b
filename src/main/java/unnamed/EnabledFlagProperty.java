/*
 * Reduces a four-byte flag word to 1 or 0 by testing it against a bit mask, then shows it as
 * Enabled or Disabled. The mask comes from the constructor, travels with copies and is persisted
 * with the value, and nothing is written back to the stream.
 */
package unnamed;

public class EnabledFlagProperty extends DeviceProperty {
    private static final String ENABLED_LABEL = "Enabled";
    private static final String DISABLED_LABEL = "Disabled";

    public static final String[] LABELS = {DISABLED_LABEL, ENABLED_LABEL};
    public static final Integer[] OPTIONS = AppConstants.ON_OFF_VALUES;

    private int mask;

    public EnabledFlagProperty() {
        // Starting the cache at 0 with the Disabled label keeps the text consistent with value 0
        // before any formatting.
        this.value = 0;
        this.cachedValue = 0;
        this.cachedText = DISABLED_LABEL;
    }

    public EnabledFlagProperty(int mask) {
        this();
        this.mask = mask;
    }

    @Override
    public int readValue(ByteStream boson) {
        value = boson.readInt();
        // Example with mask 4: raw 6 has that bit set and gives 1, raw 3 gives 0; with mask 0 the
        // result is always 0.
        this.value = ((value & this.mask) > 0) ? 1 : 0;
        return value;
    }

    @Override
    public int readRawValue(ByteStream boson) {
        value = boson.readInt();
        this.value = ((value & this.mask) > 0) ? 1 : 0;
        return value;
    }

    @Override
    public String getValueText(Object metric) {
        if (device.status != 2) {
            return null;
        }
        if (cachedValue != value) {
            cachedText = (value > 0) ? ENABLED_LABEL : DISABLED_LABEL;
            cachedValue = value;
        }
        return cachedText;
    }

    @Override public void writeValue(ByteStream boson) {
    }

    @Override public void sample(int epoch2009) {
    }

    @Override
    public DeviceProperty copy() {
        EnabledFlagProperty copy = new EnabledFlagProperty();
        // The copy keeps the mask but starts again with value 0 and the Disabled text.
        copy.mask = this.mask;
        return copy;
    }

    @Override public void saveAsBinary(BinaryCodec codec) {
        codec.writeInt(value, 10);
        // cachedValue is persisted while cachedText is not, so loading rebuilds the text
        // from the restored cachedValue.
        codec.writeInt(cachedValue, 11);
        codec.writeInt(mask, 12);
    }

    @Override public void loadFromBinary(BinaryCodec codec) {
        value = codec.readInt(10);
        cachedValue = codec.readInt(11);
        cachedText = (cachedValue > 0) ? ENABLED_LABEL : DISABLED_LABEL;
        mask = codec.readInt(12);
    }
}
