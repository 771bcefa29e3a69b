/*
 * Record listener that appends field values to a byte buffer, grouping them under a header that
 * holds a length, tag id and field id.
 */
package unnamed;

import com.alvavia.ac.statstracker.TaggedField;

class PlainNode extends StatsBuffer implements RecordListener {
    final PageIndex owner;

    public PlainNode(PageIndex owner, TaggedField tf) {
        super(tf);
        this.owner = owner;
    }

    public PlainNode(PageIndex owner, int key, byte[] sx, int pos, int limit) {
        super(key, sx, pos, limit);
        this.owner = owner;
    }

    @Override
    public void onRecord(ByteStream input, int tagId, int taggedFieldId, int recordIndex, DeviceProperty field, int pos) {
        field.sample(tagId);
        if (buffer == null)
            load();
        // A new header starts when the buffer is empty or past 50000 bytes, when recordIndex is
        // zero or more than 5 past taggedFieldId, or when the field id changes.
        if (buffer.limit == 0 || buffer.limit > 50000 || recordIndex > 5 + taggedFieldId || recordIndex == 0 || taggedFieldId != this.recordLen) {
            savedPos = buffer.limit;
            buffer.writeZeros(2); // reserve room for the record length
            buffer.writeInt(tagId);
            buffer.writeShort(taggedFieldId);
            sinceFlush = 0;
        }
        field.writeValue(buffer);
        // Writes the record's length, counted from its start, into the two reserved bytes, so each
        // appended value grows it.
        buffer.putShort(buffer.limit - savedPos, savedPos);
        baseValue = tagId;
        recordLen = taggedFieldId;
        lastPos = tagId;
    }
}
