/*
 * Orders devices by essid ignoring case and passes ties to the wrapped comparator; for example,
 * "Alpha" and "alpha" tie, so the delegate decides. ThenEssidComparator applies the same two keys
 * in the reverse order.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;

import java.util.Comparator;

public class EssidThenComparator implements Comparator {
    private Comparator<Device> delegate;

    private EssidThenComparator(Comparator<Device> delegateRef) {
        this.delegate = delegateRef;
    }

    public int compareEssidThenDelegate(Device dev1, Device dev2) {
        int essidResult = dev1.essid.compareToIgnoreCase(dev2.essid);
        return essidResult == 0 ? this.delegate.compare(dev1, dev2) : essidResult;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return this.compareEssidThenDelegate((Device) o1, (Device) o2);
    }

    /**
     * The marker argument is not read; it lets callers reach the private constructor.
     */
    public EssidThenComparator(Comparator comparator, ConstructorMarker ucMarker) {
        this(comparator);
    }
}
