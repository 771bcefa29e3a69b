/*
 * Orders devices by the longIp field as signed long values, returning -1, 0 or 1; for example, 10
 * against 3 gives 1.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;

import java.util.Comparator;

public class LongIpComparator implements Comparator {
    private LongIpComparator() {
    }

    public int compareLongIp(Device dev1, Device dev2) {
        long ip2;
        long ip1 = dev1.longIp;
        return ip1 > (ip2 = dev2.longIp) ? 1 : (ip1 == ip2 ? 0 : -1);
    }

    @Override
    public int compare(Object o1, Object o2) {
        return this.compareLongIp((Device) o1, (Device) o2);
    }

    public LongIpComparator(ConstructorMarker ucMarker) {
        this();
    }
}
