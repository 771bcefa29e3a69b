/*
 * Decodes one byte as a negative offset and treats 0 as no reading: 0 is hidden and yields a null
 * value, and a status other than 2 gives the text "n/a".
 */
package unnamed;

public class OffsetByteProperty extends AveragedByteProperty {
    @Override public DeviceProperty copy() {
        return new OffsetByteProperty();
    }

    @Override public int readRawValue(ByteStream boson) {
        int value = boson.readUnsignedByte();
        this.value = value == 0 ? value : value - 256;
        return this.value;
    }

    @Override public int readValue(ByteStream boson) {
        int value = boson.readUnsignedByte();
        // Non-zero bytes map to byte - 256: byte 200 gives -56 and byte 1 gives -255, and
        // writeValue adds 256 back, turning -56 into 200.
        this.value = value == 0 ? value : value - 256;
        return this.value;
    }

    @Override public void writeValue(ByteStream boson) {
        boson.writeByte(value == 0 ? value : value + 256);
    }

    @Override public String getValueText(Object metric) {
        if (device.status != 2) {
            return "n/a";
        }
        return super.getValueText(metric);
    }

    @Override public Object getValue(Object metric) {
        if (device.status != 2 || value == 0) {
            return null;
        }
        return value;
    }

    @Override public boolean isVisible(Object metric) {
        return value != 0 && super.isVisible(metric);
    }
}
