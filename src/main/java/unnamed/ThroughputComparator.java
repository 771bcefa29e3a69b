/*
 * Sorts devices by the running total of a throughput display property, which is the carried total
 * plus the latest counter; devices lacking the property sort first. Unlike the generic comparator,
 * it ignores visibility.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;

import java.util.Comparator;

class ThroughputComparator implements Comparator {
    private String key;

    public ThroughputComparator(String key) {
        this.key = key;
    }

    public int compareDevices(Device lhs, Device rhs) {
        ThroughputDisplayProperty lhsProp = (ThroughputDisplayProperty) lhs.allProps.get(key);
        ThroughputDisplayProperty rhsProp = (ThroughputDisplayProperty) rhs.allProps.get(key);
        if (lhsProp == null) {
            return rhsProp == null ? 0 : -1;
        }
        if (rhsProp == null) {
            return 1;
        }
        // Example: accumulated 5000 and a latest counter of 200 give a key of 5200.
        double lhsVal = lhsProp.counter.accumulated + lhsProp.counter.getTotal();
        double rhsVal = rhsProp.counter.accumulated + rhsProp.counter.getTotal();
        if (lhsVal > rhsVal) {
            return 1;
        }
        if (lhsVal < rhsVal) {
            return -1;
        }
        return 0;
    }

    @Override public int compare(Object firstObj, Object secondObj) {
        return compareDevices((Device) firstObj, (Device) secondObj);
    }
}
