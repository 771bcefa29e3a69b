/*
 * Averaged four-byte int property that uses -1 as no value: it starts at -1, and -1 hides it and
 * renders as empty text, while a status other than 2 gives null.
 */
package unnamed;

public class NullableIntProperty extends AveragedProperty {
    public NullableIntProperty() {
        this.value = -1;
    }

    @Override public int readRawValue(ByteStream boson) {
        return value = boson.readInt();
    }

    /**
     * Both read paths decode the same four-byte int.
     */
    @Override public int readValue(ByteStream boson) {
        return value = boson.readInt();
    }

    @Override public void writeValue(ByteStream boson) {
        boson.writeInt(value);
    }

    @Override public String getValueText(Object metric) {
        if (device.status != 2) {
            return null;
        }
        if (value == -1) {
            return "";
        }
        return super.getValueText(metric);
    }

    @Override public DeviceProperty copy() {
        return new NullableIntProperty();
    }

    @Override public boolean isVisible(Object metric) {
        return value != -1 && device.isOnline();
    }
}
