/*
 * Stores an averaged property as an unsigned two-byte value, so decoded values range from 0 to
 * 65535, and both read methods decode identically.
 */
package unnamed;

public abstract class AveragedIntProperty extends AveragedProperty {
    @Override public int readRawValue(ByteStream boson) {
        return value = boson.readUnsignedShort();
    }

    @Override public int readValue(ByteStream boson) {
        return value = boson.readUnsignedShort();
    }

    @Override public void writeValue(ByteStream boson) {
        boson.writeShort(value);
    }
}
