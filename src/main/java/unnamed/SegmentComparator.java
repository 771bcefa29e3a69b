package unnamed;

import java.util.Comparator;

/**
 * Orders keys by start, so equal starts count as duplicates in a TreeSet.
 */
class SegmentComparator implements Comparator {
    final TaskStatsBase owner;

    SegmentComparator(TaskStatsBase taskStatsBase) {
        this.owner = taskStatsBase;
    }

    public int compareKeys(SegmentKey first, SegmentKey second) {
        // Subtraction can overflow for starts far apart, for example near Integer.MIN_VALUE and
        // MAX_VALUE.
        return first.start - second.start;
    }

    @Override
    public int compare(Object obj, Object obj2) {
        return compareKeys((SegmentKey) obj, (SegmentKey) obj2);
    }
}
