/*
 * Orders devices by extractedPropVal read as an Integer, returning -1, 0 or 1.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;

import java.util.Comparator;

public class IntegerPropComparator implements Comparator {
    private IntegerPropComparator() {
    }

    public int compareIntegerProp(Device dev1, Device dev2) {
        int prop2;
        // The cast and unboxing throw ClassCastException for a value that is not an Integer and
        // NullPointerException for null.
        int prop1 = ((Integer) dev1.extractedPropVal);
        return prop1 > (prop2 = ((Integer) dev2.extractedPropVal).intValue()) ? 1 : (prop1 == prop2 ? 0 : -1);
    }

    @Override
    public int compare(Object o1, Object o2) {
        return this.compareIntegerProp((Device) o1, (Device) o2);
    }

    public IntegerPropComparator(ConstructorMarker ucMarker) {
        this();
    }
}
