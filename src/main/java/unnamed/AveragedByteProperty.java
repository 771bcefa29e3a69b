/*
 * Stores an averaged property as one unsigned byte, so decoded values fall in 0 to 255 and both
 * read paths decode the same way.
 */
package unnamed;

public abstract class AveragedByteProperty extends AveragedProperty {
    @Override public int readRawValue(ByteStream boson) {
        return value = boson.readUnsignedByte();
    }

    @Override public int readValue(ByteStream boson) {
        return value = boson.readUnsignedByte();
    }

    @Override public void writeValue(ByteStream boson) {
        boson.writeByte(value);
    }
}
