package unnamed;

import java.util.List;

/**
 * Holds the segment payloads and the raw data they are keyed with.
 */
public interface SegmentInfoHolder {
    List<BinaryPayload> getSegments();

    void setSegments(List<BinaryPayload> segments);

    void updateSegment(BinaryPayload payload);

    void addSegment(BinaryPayload payload);

    byte[] getRawData();
}
