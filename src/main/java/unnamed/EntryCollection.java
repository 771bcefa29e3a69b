package unnamed;

import java.util.List;
import java.util.Map;

/**
 * The device events store: events are kept in day segments (EventBatch) and handed out by segment.
 * Iterating goes over every stored segment.
 */
public interface EntryCollection extends Iterable<EventBatch> {
    /**
     * Drops all stored events.
     */
    void flush();

    /**
     * Stores a whole segment starting at nowSec in the given scale; a nowSec of 0 takes the start
     * from the segment's first event.
     */
    void addEntry(int nowSec, ScaleInfo scaleInfo, EventBatch entry);

    /**
     * The segment being filled now.
     */
    List<SerialBlock> getColumns();

    /**
     * Answers segment requests (an int device id and a long packing scale id and segment start,
     * per request) with each device's events per segment, keyed by the packed scale id and segment
     * start as a decimal string.
     */
    Map<String, SerialBlock> parse(byte[] data);
}
