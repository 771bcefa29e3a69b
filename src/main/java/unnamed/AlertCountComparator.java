/*
 * Orders devices ascending by alert count for AlertCountColumn's sorting. compare casts both items
 * to Device, so any other element type throws ClassCastException.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;

import java.util.Comparator;

class AlertCountComparator implements Comparator {
    final AlertCountColumn column;

    AlertCountComparator(AlertCountColumn alertCountColumnRef) {
        this.column = alertCountColumnRef;
    }

    public int compareAlertCounts(Device dev1, Device dev2) {
        Integer count1 = dev1.getAlertsCount();
        Integer count2 = dev2.getAlertsCount();
        // For example, counts 2 and 7 give a negative result, so the device with 2 sorts first.
        return count1.compareTo(count2);
    }

    @Override
    public int compare(Object o1, Object o2) {
        return this.compareAlertCounts((Device) o1, (Device) o2);
    }
}
