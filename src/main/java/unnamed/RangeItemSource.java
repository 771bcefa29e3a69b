package unnamed;

import java.util.Collection;
import java.util.Iterator;

/**
 * The current statistics buckets of the statistics store, by time and device.
 */
public interface RangeItemSource {
    /**
     * The device's buckets at the given time, one per scale (seconds, minutes, hours), created
     * when absent.
     */
    Collection<Cell> getRange(int time, int devId);

    /**
     * Stores the cell as the device's bucket at the given time in the cell's scale.
     */
    void put(int time, int devId, Cell cell);

    /**
     * All stored segments of a scale.
     */
    Iterator<? extends StatsContainer> iterator(ScaleInfo scale);

    /**
     * Waits up to millis for queued work to be done.
     */
    void remove(int millis);
}
