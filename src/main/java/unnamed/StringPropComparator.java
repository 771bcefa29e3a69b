/*
 * Orders devices by extractedPropVal read as a String, in case-sensitive natural order.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;

import java.util.Comparator;

public class StringPropComparator implements Comparator {
    private StringPropComparator() {
    }

    public int compareStringProp(Device dev1, Device dev2) {
        // A value that is not a String throws ClassCastException, and a null on the first device
        // throws NullPointerException.
        String prop1 = (String) dev1.extractedPropVal;
        String prop2 = (String) dev2.extractedPropVal;
        return prop1.compareTo(prop2);
    }

    @Override
    public int compare(Object o1, Object o2) {
        return this.compareStringProp((Device) o1, (Device) o2);
    }

    public StringPropComparator(ConstructorMarker ucMarker) {
        this();
    }
}
