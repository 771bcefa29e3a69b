package unnamed;

/**
 * Sorted key of a start time and a value, compared only by start.
 */
class SegmentKey {
    public int start;
    public int index;
    final TaskStatsBase owner;

    SegmentKey(TaskStatsBase taskStatsBase, int i, int i2) {
        this.owner = taskStatsBase;
        this.start = i;
        this.index = i2;
    }
}
