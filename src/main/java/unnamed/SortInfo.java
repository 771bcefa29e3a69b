/*
 * Holds a sort column name and direction, saved per list kind and read back by field tags 1 and 2.
 */
package unnamed;

public class SortInfo implements BinarySerializable {
    public String name;
    public boolean ascending;

    /**
     * Leaves both fields unset until loadFromBinary fills them.
     */
    public SortInfo() {
    }

    public SortInfo(final String name, final boolean ascending) {
        this.name = name;
        this.ascending = ascending;
    }

    @Override
    public void saveAsBinary(final BinaryCodec binaryCodec) {
        binaryCodec.writeValue((Object) this.name, (short) 1);
        binaryCodec.writeValue((Object) this.ascending, (short) 2);
    }

    @Override
    public void loadFromBinary(final BinaryCodec binaryCodec) {
        // The tags must match those written in saveAsBinary.
        this.name = binaryCodec.readString((short) 1);
        this.ascending = binaryCodec.readBoolean((short) 2);
    }
}
