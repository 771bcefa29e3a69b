/*
 * Displays the cumulative count of a throughput property by adding the total carried over counter
 * drops to the latest counter reading. It receives its device and units at construction instead of
 * through bind, and it sorts with ThroughputComparator. It does no decoding, sampling or
 * persistence of its own.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.statstracker.TaggedField;

import java.util.Comparator;

public class ThroughputDisplayProperty extends DeviceProperty {
    ThroughputProperty counter;
    private long cachedUnits;
    private TaggedField taggedField;

    public ThroughputDisplayProperty(ThroughputProperty data, TaggedField tagged, Device parent) {
        this.counter = data;
        this.taggedField = tagged;
        this.device = parent;
    }

    @Override public Object getValue(Object metric) {
        return counter.getTotal() + counter.accumulated;
    }

    @Override public String getValueText(Object metric) {
        // The sum is truncated to a long before it is compared with the cache, so the text is
        // reformatted only when the whole-unit total changes; 5200.7 formats as 5200.
        long currentUnits = (long) (counter.accumulated + counter.getTotal());
        if (cachedUnits != currentUnits) {
            cachedText = taggedField.units.formatLong(currentUnits);
            cachedUnits = currentUnits;
        }
        return cachedText;
    }

    @Override public Comparator createComparator(String metric) {
        return new ThroughputComparator(metric);
    }

    @Override public void saveAsBinary(BinaryCodec codec) {
    }

    @Override public void loadFromBinary(BinaryCodec codec) {
    }

    @Override public int readValue(ByteStream boson) {
        return 0;
    }

    @Override public int readRawValue(ByteStream boson) {
        return 0;
    }

    @Override public void writeValue(ByteStream boson) {
    }

    @Override public void sample(int epoch2009) {
    }

    @Override public DeviceProperty copy() {
        return null;
    }
}
