/*
 * Reads a two-byte raw field ahead of the four-byte value and renders the value divided by 0.9144,
 * with the inherited text in parentheses; a raw field of 0 suppresses the text.
 */
package unnamed;

public class DistanceProperty extends DefaultIntProperty {
    private int rawUnits;

    @Override public DeviceProperty copy() {
        return new DistanceProperty();
    }

    @Override public int readValue(ByteStream boson) {
        rawUnits = boson.readUnsignedShort();
        return super.readValue(boson);
    }

    @Override public void loadFromBinary(BinaryCodec codec) {
        super.loadFromBinary(codec);
        this.rawUnits = codec.readInt(15);
    }

    @Override public void saveAsBinary(BinaryCodec codec) {
        super.saveAsBinary(codec);
        codec.writeInt(rawUnits, 15);
    }

    @Override public String getValueText(Object metric) {
        if (rawUnits == 0) {
            return null;
        }
        // Producing the inherited text also updates cachedValue, so this combined text is rebuilt
        // once per value change.
        if (cachedValue != value) {
            String metricText = super.getValueText(metric);
            if (metricText != null && !metricText.isEmpty()) {
                // Divides and truncates: value 100 gives 109.36, kept as 109.
                int yards = (int) (value / 0.9144f);
                cachedText = DistanceUnit.IMPERIAL.formatInt(yards) + " (" + metricText + ")";
            }
        }
        return cachedText;
    }
}
