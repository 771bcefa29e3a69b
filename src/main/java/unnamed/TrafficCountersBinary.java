/*
 * Tree event carrying traffic counters and an int count, saved to the binary codec under field
 * tags 1 and 2 and loaded back by those same tags.
 */
package unnamed;

import com.alvavia.ac.model.nodes.TrafficCounters;

public class TrafficCountersBinary extends TreeEvent {
    public TrafficCounters counters;
    public int count;

    @Override
    public void saveAsBinary(BinaryCodec codec) {
        codec.writeField(counters, 1);
        codec.writeField(count, 2);
    }

    @Override
    public void loadFromBinary(BinaryCodec codec) {
        counters = (TrafficCounters)codec.readField(1);
        count = codec.readInt(2);
    }
}
