package unnamed;

/**
 * Registered under its class id so that data written with it stays readable; it carries no fields
 * that this code uses.
 */
public class WebSessionInfo implements BinarySerializable {
    @Override
    public void saveAsBinary(BinaryCodec codec) {
    }

    @Override
    public void loadFromBinary(BinaryCodec codec) {
    }
}
