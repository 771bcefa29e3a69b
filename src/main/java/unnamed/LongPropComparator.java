/*
 * Orders devices by extractedLongPropVal using explicit comparisons, which give only -1, 0 or 1
 * and avoid the overflow that subtracting two longs could cause.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;

import java.util.Comparator;

public class LongPropComparator implements Comparator {
    private LongPropComparator() {
    }

    public int compareLongProp(Device dev1, Device dev2) {
        long prop2;
        long prop1 = dev1.extractedLongPropVal;
        return prop1 > (prop2 = dev2.extractedLongPropVal) ? 1 : (prop1 == prop2 ? 0 : -1);
    }

    @Override
    public int compare(Object o1, Object o2) {
        return this.compareLongProp((Device) o1, (Device) o2);
    }

    public LongPropComparator(ConstructorMarker ucMarker) {
        this();
    }
}
