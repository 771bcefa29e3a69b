/*
 * Holds a non-averaged property decoded from one unsigned byte (0 to 255) and persisted as a
 * single value under tag 10; sampling does nothing because there are no averages to update.
 */
package unnamed;

public abstract class BaseByteProperty extends DeviceProperty {
    @Override public int readRawValue(ByteStream boson) {
        return value = boson.readUnsignedByte();
    }

    @Override public int readValue(ByteStream boson) {
        return value = boson.readUnsignedByte();
    }

    @Override public void writeValue(ByteStream boson) {
        boson.writeByte(value);
    }

    @Override public void saveAsBinary(BinaryCodec codec) {
        codec.writeInt(value, 10);
    }

    @Override public void loadFromBinary(BinaryCodec codec) {
        value = codec.readInt(10);
    }

    @Override public void sample(int epoch2009) {
    }
}
