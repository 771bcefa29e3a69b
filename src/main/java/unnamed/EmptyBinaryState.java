/*
 * A tree event with no payload, so saving and loading do nothing.
 */
package unnamed;

public class EmptyBinaryState extends TreeEvent {

    @Override
    public void saveAsBinary(BinaryCodec output) {
    }

    @Override
    public void loadFromBinary(BinaryCodec input) {
    }

}
