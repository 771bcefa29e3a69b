/*
 * Record with two display texts, an identifier, a revision number and two byte arrays, written and
 * read through BinaryCodec with the fields tagged 1 to 6. copy and copyFrom copy every field by
 * assignment, so the byte arrays are shared by reference and a change to an array's contents shows
 * in both records. Loading replaces every field from the codec.
 */
package unnamed;

public class StoredRecord implements BinarySerializable {
    private String primaryText;

    private String secondaryText;

    private String identifier;

    private int revision;

    private byte[] payload;

    private byte[] extra;

    /**
     * Leaves every field at its default (null or 0) until the setters or loadFromBinary fill it.
     */
    public StoredRecord() {
    }

    public StoredRecord(final String id, final String primaryName, final String secondaryName) {
        this.identifier = id;
        this.primaryText = primaryName;
        this.secondaryText = secondaryName;
    }

    public String getPrimaryText() {
        return primaryText;
    }

    public void setPrimaryText(final String primaryText) {
        this.primaryText = primaryText;
    }

    public String getSecondaryText() {
        return secondaryText;
    }

    public void setSecondaryText(final String secondaryText) {
        this.secondaryText = secondaryText;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(final String identifier) {
        this.identifier = identifier;
    }

    public void setRevision(int revision) {
        this.revision = revision;
    }

    public int getRevision() {
        return revision;
    }

    public byte[] getPayload() {
        return payload;
    }

    public void setPayload(final byte[] payload) {
        this.payload = payload;
    }

    public byte[] getExtra() {
        return extra;
    }

    public void setExtra(final byte[] extra) {
        this.extra = extra;
    }

    /**
     * Shallow copy: the new record shares the payload and extra arrays with this one.
     */
    public StoredRecord copy() {
        final var copy = new StoredRecord();
        copy.primaryText = this.primaryText;
        copy.secondaryText = this.secondaryText;
        copy.identifier = this.identifier;
        copy.revision = this.revision;
        copy.payload = this.payload;
        copy.extra = this.extra;
        return copy;
    }

    public void copyFrom(final StoredRecord record, final boolean includeSecondary) {
        this.primaryText = record.primaryText;
        // With includeSecondary false, the secondary text is set to null instead of keeping its
        // current value.
        this.secondaryText = includeSecondary ? record.secondaryText : null;
        this.identifier = record.identifier;
        this.revision = record.revision;
        this.payload = record.payload;
        this.extra = record.extra;
    }

    @Override
    public void saveAsBinary(final BinaryCodec codec) {
        // Each tag must match the tag loadFromBinary reads for the same field, or saved records
        // load into the wrong fields.
        codec.writeString(this.primaryText, 1);
        codec.writeString(this.secondaryText, 2);
        codec.writeString(this.identifier, 3);
        codec.writeInt(this.revision, 4);
        codec.writeBytes(this.payload, 5);
        codec.writeBytes(this.extra, 6);
    }

    @Override
    public void loadFromBinary(final BinaryCodec codec) {
        this.primaryText = codec.readString(1);
        this.secondaryText = codec.readString(2);
        this.identifier = codec.readString(3);
        this.revision = codec.readInt(4);
        // Byte fields are read as plain objects and cast, so anything other than a byte array or
        // null at tag 5 or 6 throws ClassCastException.
        this.payload = (byte[]) codec.readObject(5);
        this.extra = (byte[]) codec.readObject(6);
    }
}
