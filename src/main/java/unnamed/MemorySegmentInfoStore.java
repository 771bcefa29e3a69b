package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the segment list and a lazily created random byte array.
 */
public class MemorySegmentInfoStore implements SegmentInfoHolder {
    private List<BinaryPayload> items = new ArrayList();
    private byte[] cachedBytes;

    @Override
    public void updateSegment(BinaryPayload itemModel) {
        for (BinaryPayload iRecord : this.items) {
            // Only the first matching item is updated; with no match the call does nothing.
            if (iRecord.matchesPrefix(itemModel.primary)) {
                iRecord.secondary = itemModel.secondary;
                return;
            }
        }
    }

    @Override
    public void addSegment(BinaryPayload itemModel) {
        this.items.add(itemModel);
    }

    @Override
    public byte[] getRawData() {
        // Generated once on first use and then reused for the life of the object.
        if (this.cachedBytes == null) {
            this.cachedBytes = ByteUtil.randomUuidBytes();
        }
        return this.cachedBytes;
    }

    @Override
    public List<BinaryPayload> getSegments() {
        return this.items;
    }

    @Override
    public void setSegments(List<BinaryPayload> list) {
        // Replaces the list contents in place, so a list obtained earlier from getSegments sees
        // the change.
        this.items.clear();
        this.items.addAll(list);
    }
}
