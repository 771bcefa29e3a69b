/*
 * Base for four-byte int properties that use -1 as no value: the constructor starts there, and -1
 * hides the property and renders as empty text until a reading arrives. Concrete subclasses supply
 * copy, since this one returns null.
 */
package unnamed;

public abstract class IntWithDefaultProperty extends DeviceProperty {
    public IntWithDefaultProperty() {
        this.value = -1;
    }

    @Override public int readRawValue(ByteStream boson) {
        return value = boson.readInt();
    }

    @Override public int readValue(ByteStream boson) {
        return value = boson.readInt();
    }

    @Override public void writeValue(ByteStream boson) {
        boson.writeInt(value);
    }

    @Override public String getValueText(Object metric) {
        // The status check comes first, so a status other than 2 yields null even when value is
        // -1.
        if (device.status != 2) {
            return null;
        }
        if (value == -1) {
            return "";
        }
        return super.getValueText(metric);
    }

    @Override public DeviceProperty copy() {
        return null;
    }

    @Override public boolean isVisible(Object metric) {
        return value != -1 && device.isOnline();
    }

    @Override public void sample(int epoch2009) {
    }

    @Override public void saveAsBinary(BinaryCodec codec) {
        codec.writeInt(value, 10);
    }

    @Override public void loadFromBinary(BinaryCodec codec) {
        value = codec.readInt(10);
    }
}
