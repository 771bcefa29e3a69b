/*
 * Orders devices by the wrapped comparator first and uses essid, ignoring case, only to break its
 * ties; for example, equal delegate results with "beta" and "Alpha" put "Alpha" first.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;

import java.util.Comparator;

public class ThenEssidComparator implements Comparator {
    private Comparator<Device> delegate;

    private ThenEssidComparator(Comparator<Device> delegateRef) {
        this.delegate = delegateRef;
    }

    public int compareDelegateThenEssid(Device dev1, Device dev2) {
        int delegateResult = this.delegate.compare(dev1, dev2);
        return delegateResult == 0 ? dev1.essid.compareToIgnoreCase(dev2.essid) : delegateResult;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return this.compareDelegateThenEssid((Device) o1, (Device) o2);
    }

    /**
     * The marker argument is not read; it lets callers reach the private constructor.
     */
    public ThenEssidComparator(Comparator comparator, ConstructorMarker ucMarker) {
        this(comparator);
    }
}
