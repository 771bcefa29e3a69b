/*
 * Orders devices by the int already stored in their extractedIntPropVal field.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;

import java.util.Comparator;

public class IntPropComparator implements Comparator {
    private IntPropComparator() {
    }

    public int compareIntProp(Device dev1, Device dev2) {
        int prop2;
        int prop1 = dev1.extractedIntPropVal;
        // Explicit comparisons return only -1, 0 or 1 and cannot overflow as subtraction could;
        // for example, 5 against 9 gives -1.
        return prop1 > (prop2 = dev2.extractedIntPropVal) ? 1 : (prop1 == prop2 ? 0 : -1);
    }

    @Override
    public int compare(Object o1, Object o2) {
        return this.compareIntProp((Device) o1, (Device) o2);
    }

    public IntPropComparator(ConstructorMarker ucMarker) {
        this();
    }
}
