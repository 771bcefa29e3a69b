/*
 * Wraps a byte array for binary storage: the array goes into field 1 and a null string into field
 * 2, which loading skips.
 */
package unnamed;

public class ByteBlob implements BinarySerializable {

    public byte[] data;

    public ByteBlob() {
        super();
    }

    public ByteBlob(final byte[] data) {
        this.data = data;
    }

    @Override
    public void saveAsBinary(final BinaryCodec codec) {
        codec.writeValue(data, 1);
        codec.writeString((String) null, 2);
    }

    @Override
    public void loadFromBinary(final BinaryCodec codec) {
        data = (byte[]) codec.readValue(1);
        codec.skip(2);
    }

}
