/*
 * Holds either a pair of two-byte readings or a single inherited value, chosen per device by the
 * AirFiberFamily logMessage check on its platform. The same check decides decoding, whether the
 * pair is saved, and whether the text shows as first/second, with the first scaled through the
 * unit ranges and the second formatted by the units.
 */
package unnamed;

public class DualValueProperty extends OptionalIntProperty {
    private int cachedFirst;
    private int cachedSecond;
    private int firstValue;
    private int secondValue;

    @Override public int readValue(ByteStream boson) {
        if (AirFiberFamily.getInstance().logMessage(device.getPlatform())) {
            this.firstValue = boson.readUnsignedShort();
            this.secondValue = boson.readUnsignedShort();
        } else {
            super.readValue(boson);
        }
        return value;
    }

    @Override public DeviceProperty copy() {
        return new DualValueProperty();
    }

    @Override public void loadFromBinary(BinaryCodec codec) {
        super.loadFromBinary(codec);
        // The pair is optional in stored data, so it is read only when the next tag is 15; records
        // without it load just the inherited state.
        if (codec.peekTag() == 15) {
            this.firstValue = codec.readInt(15);
            this.secondValue = codec.readInt(16);
        }
    }

    @Override public void saveAsBinary(BinaryCodec codec) {
        super.saveAsBinary(codec);
        if (AirFiberFamily.getInstance().logMessage(device.getPlatform())) {
            codec.writeInt(firstValue, 15);
            codec.writeInt(secondValue, 16);
        }
    }

    @Override public String getValueText(Object metric) {
        if (device.status != 2) {
            return null;
        }
        if (AirFiberFamily.getInstance().logMessage(device.getPlatform())) {
            // Rebuilds the text only when either reading changed since the last build.
            if (cachedFirst != firstValue || cachedSecond != secondValue) {
                cachedText = formatValue(firstValue, field.tagged.units) + "/" + field.tagged
                        .units.formatInt(secondValue);
                cachedFirst = firstValue;
                cachedSecond = secondValue;
            }
            return cachedText;
        }
        return super.getValueText(metric);
    }

    private String formatValue(int value, UnitFormatter units) {
        // Picks the first range whose till bound exceeds the value; a value beyond every range
        // yields empty text.
        for (SubUnit range : units.ranges) {
            if (value < range.till) {
                if (range.hidden) {
                    float fValue = (float) value / range.divisor;
                    return SubUnit.FORMAT.format(fValue);
                }
                return "" + Math.round(value / range.divisor);
            }
        }
        return "";
    }
}
