/*
 * Keeps a segment's events in a byte buffer of length-prefixed records and decodes them into a
 * list only when getEvents is first called. addEvent always appends to the buffer, and also to the
 * list once the list exists, so the two stay in step. readBody and onStatusChanged move the buffer
 * as a count, an encoding flag whose bit 0 marks gzip, and a payload size.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Batch of device events that make up one segment of a scale. */
public class EventBatch extends SerialBlock implements SegmentHandler {

    public static final int VERSION = 1;

    ByteStream buffer;

    public List<DeviceEvent> events;

    /**
     * Incremented once per addEvent call and carried through readBody and onStatusChanged.
     */
    int count;

    public void mergeFrom(EventBatch other) {
        // Decodes the local list first, so that addEvent appends to it as well as to the buffer.
        getEvents();
        for (DeviceEvent e : other.getEvents()) addEvent(e);
    }

    @Override
    public void applyChange(ScaleSegments segments) {

    }

    @Override
    public SerialBlock readBody(ByteStream stream) {
        count = stream.readInt();

        int encoding = stream.readUnsignedByte();

        int size = stream.readInt();
        // Clears the decoded list, so the next getEvents call rebuilds it from the buffer just
        // read.
        events = null;
        if (size != 0) {
            if ((encoding & 1) != 0) {
                byte[] bytes = ByteUtil.gunzipRange(stream.data, stream.position, size);
                this.buffer = new ByteStream(bytes, 0);
                stream.position += size;
            } else {
                buffer = new ByteStream();
                buffer.writeBytesRange(stream.getData(), stream.position, size);
                // Both branches advance stream.position past the payload.
                stream.position += size;
            }

        } else {
            this.buffer = new ByteStream();
        }

        return this;
    }

    @Override
    public void onStatusChanged(ByteStream stream, boolean assumeCompressed) {
        stream.writeInt(count);
        // Flag 1 goes with the gzipped branch below and 0 with the raw one, which matches the bit
        // that readBody tests.
        stream.writeByte(assumeCompressed ? 0 : 1);

        if (buffer == null) {
            stream.writeInt(0);
        } else {
            if (!assumeCompressed) {
                byte[] bytes = ByteUtil.gzipRange(buffer.data, 0, buffer.limit);
                stream.writeInt(bytes.length);
                stream.writeBytes(bytes);
            } else {
                stream.writeInt(buffer.limit);
                buffer.copyTo(stream);
            }
        }

    }

    @Override
    public void finish() {
    }

    @Override
    public void start() {
    }

    public List<DeviceEvent> getEvents() {
        if(events != null) return events;

        // With no buffer, a new empty list is returned and is not cached.
        if(buffer == null) return new ArrayList<DeviceEvent>();

        events = new ArrayList<DeviceEvent>();

        buffer.position = 0;

        while(buffer.hasRemaining()) {
            buffer.readUnsignedShort(); // skip size

            // Peeks instead of reading, so loadEvent still sees the whole record from its first
            // byte.
            int type = buffer.peekUnsignedByte();

            DeviceEvent e = DeviceEvent.createEvent(type);
            e.loadEvent(buffer);
            events.add(e);
        }

        return events;
    }

    public void addEvent(DeviceEvent e) {
        count++;

        if(events != null) events.add(e);

        if(buffer == null) buffer = new ByteStream();
        // Reserves two bytes for the record length, which the putShort below fills in once the
        // event's size is known.
        buffer.writeZeroShort();

        int start = buffer.limit;
        e.saveEvent(buffer);

        // Example: on an empty buffer start is 2; a 30-byte event leaves limit at 32, so 30 is put
        // at offset 0. getEvents reads this back as an unsigned 16-bit value.
        buffer.putShort(buffer.limit - start, start - 2);
    }

    @Override
    public void copyFrom(SerialBlock block) {

    }

    public String toString() {
    	return "EventsSegment [" + TimeUtil.formatTimestamp(startIndex) + " scale " + typeId + ", events " + (events != null ? events.size() : "-1") + "]";
    }
}
