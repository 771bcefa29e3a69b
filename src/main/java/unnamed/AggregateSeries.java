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

    synchronized void addSample(int value, int sampleTime, DeviceProperty deviceProperty) {
        // Stores the value before sampling at sampleTime, and feeds the time to the upper layer
        // before and after adding the key.
        deviceProperty.value = value;
        deviceProperty.sample(sampleTime);
        this.upperLayer.onValue(sampleTime);
        // A second sample with the same time is dropped, because keys compare only by start.
        this.sortedSegments.add(new SegmentKey(this.owner, sampleTime, value));
        this.upperLayer.onCommit(value);
        this.upperLayer.onReset(sampleTime);
    }
}
