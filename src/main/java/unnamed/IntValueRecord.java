/*
 * Tree event carrying a single int that is written to and read from a BinaryCodec.
 */
package unnamed;

public class IntValueRecord extends TreeEvent {
    public int value;

    public IntValueRecord() {
    }

    public IntValueRecord(int value) {
        this.value = value;
    }

    @Override
    public void saveAsBinary(BinaryCodec c) {
        // loadFromBinary must read with the same width argument.
        c.writeInt(value, 1);
    }

    @Override
    public void loadFromBinary(BinaryCodec c) {
        value = c.readInt(1);
    }
}
