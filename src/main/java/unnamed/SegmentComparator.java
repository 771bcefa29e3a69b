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

    public int compareKeys(SegmentKey segmentKey2, SegmentKey segmentKey22) {
        // Subtraction can overflow for starts far apart, for example near Integer.MIN_VALUE and
        // MAX_VALUE.
        return segmentKey2.start - segmentKey22.start;
    }

    @Override
    public int compare(Object obj, Object obj2) {
        return compareKeys((SegmentKey) obj, (SegmentKey) obj2);
    }
}
