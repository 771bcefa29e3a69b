package unnamed;

import com.alvavia.ac.statstracker.TaggedField;

import java.util.TreeSet;

/**
 * Finest-scale series that keeps every sample and passes it to the coarser layers above.
 */
class AggregateSeries extends StatsBuffer {
    TreeSet<SegmentKey> sortedSegments;
    final TaskStatsBase owner;

    AggregateSeries(TaskStatsBase taskStatsBase, TaggedField taggedField) {
        super(taggedField);
        this.owner = taskStatsBase;
        this.sortedSegments = new TreeSet(new SegmentComparator(this.owner));
    }

    synchronized void addSample(int i, int i2, DeviceProperty deviceProperty) {
        // Stores the value before sampling at time i2, and feeds the time to the upper layer
        // before and after adding the key.
        deviceProperty.value = i;
        deviceProperty.sample(i2);
        this.upperLayer.onValue(i2);
        // A second sample with the same time is dropped, because keys compare only by start.
        this.sortedSegments.add(new SegmentKey(this.owner, i2, i));
        this.upperLayer.onCommit(i);
        this.upperLayer.onReset(i2);
    }
}
