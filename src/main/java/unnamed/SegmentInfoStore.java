/*
 * Holds a list of segment payloads, a list of user records and a raw byte array, persisted as one
 * binary record named ac_segminfos.db in slot 0 of a ByteStore. The location constructor loads
 * that record or starts fresh with random UUID bytes and empty lists. Each segment or item change
 * rewrites the whole record through persist. saveAsBinary and loadFromBinary use tags 1 to 3,
 * which must stay in step.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SegmentInfoStore implements BinarySerializable, SegmentInfoHolder, ItemStore {
    public List<BinaryPayload> segments;
    public List<UserRecord> fields;
    public byte[] rawData;
    private ByteStore storageLocation;

    /**
     * Leaves every field null; loadFromBinary fills rawData, segments and fields.
     */
    public SegmentInfoStore() {
    }

    public SegmentInfoStore(ByteStore location) {
        storageLocation = location;
        // Slot 0 and the file name must match the ones persist uses.
        SegmentInfoStore stored = (SegmentInfoStore) BinaryCodec.loadFromStore(0, location, "ac_segminfos.db");
        if (stored == null) {
            // A fresh store is not written until a later call reaches persist, and no extra
            // segment is added in this branch.
            rawData = ByteUtil.randomUuidBytes();
            fields = new ArrayList();
            segments = new ArrayList();
        } else {
            fields = stored.fields;
            segments = stored.segments;
            rawData = stored.rawData;
            // Make sure a segment without secondary data exists, placed first.
            if (!hasEmptySegment(segments)) {
                // Its primary data is the stored rawData bytes. The added segment stays only in
                // memory until the next persist.
                BinaryPayload payload = new BinaryPayload(rawData);
                payload.secondary = new byte[0];
                segments.add(0, payload);
            }
        }

    }

    @Override
    public List<UserRecord> getItems() {
        return fields;
    }

    @Override
    public void setItems(List<UserRecord> fieldInfo) {
    }

    @Override
    public List<BinaryPayload> getSegments() {
        return segments;
    }

    @Override
    public void setSegments(List<BinaryPayload> segments) {
    }

    @Override
    public void updateSegment(BinaryPayload payload) {
        // Only the first segment whose prefix matches payload.primary is updated and persisted;
        // with no match nothing is written.
        Iterator iterator = segments.iterator();

        while (iterator.hasNext()) {
            BinaryPayload segment = (BinaryPayload) iterator.next();
            if (segment.matchesPrefix(payload.primary)) {
                segment.secondary = payload.secondary;
                persist();
                return;
            }
        }

    }

    @Override
    public void addSegment(BinaryPayload payload) {
        segments.add(payload);
        persist();
    }

    @Override
    public void putItem(String userFieldId, UserRecord field) {
        persist();
    }

    @Override
    public boolean checkItem(String identifier, String groupName, UserRecord userRecord) {
        // Only the id is compared; groupName is not consulted.
        return userRecord.id.equals(identifier);
    }

    @Override
    public void addItem(UserRecord userRecord) {
        persist();
    }

    @Override
    public synchronized void saveAsBinary(BinaryCodec writer) {
        // Tags 1 to 3 must match loadFromBinary, and both methods synchronize on this instance.
        writer.write(rawData, 1);
        writer.write(segments, 2);
        writer.write(fields, 3);
    }

    @Override
    public synchronized void loadFromBinary(BinaryCodec reader) {
        rawData = (byte[]) reader.read(1);
        segments = (List) reader.read(2);
        fields = (List) reader.read(3);
    }

    @Override
    public byte[] getRawData() {
        return rawData;
    }

    protected void persist() {
        BinaryCodec.saveToStore(this, 0, storageLocation, "ac_segminfos.db");
    }

    // True when some segment has null or empty secondary data.
    private boolean hasEmptySegment(Iterable<BinaryPayload> items) {
        Iterator iterator = items.iterator();

        BinaryPayload item;
        // Stops at the first segment whose secondary is null or empty. For secondaries [a], [] it
        // returns true on the second item; for an empty list it returns false at once.
        do {
            if (!iterator.hasNext()) {
                return false;
            }

            item = (BinaryPayload) iterator.next();
        } while (item.secondary != null && item.secondary.length != 0);

        return true;
    }
}
