package unnamed;

/**
 * Sorted key of a start time and a value, compared only by start.
 */
class SegmentKey {
    public int start;
    public int index;
    final TaskStatsBase owner;

    SegmentKey(TaskStatsBase taskStatsBase, int start, int index) {
        this.owner = taskStatsBase;
        this.start = start;
        this.index = index;
    }
}
