/*
 * Orders discovered devices so that those with an operation come before those without; within each
 * group, higher timeSeqId comes first.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;

import java.util.Comparator;

class DeviceComparator implements Comparator {

    final DiscoveryWizard owner;

    DeviceComparator(DiscoveryWizard wizard) {
        owner = wizard;
    }

    public int compareDevices(Device deviceOne, Device deviceTwo) {
        if ((deviceOne.operation == null) && (deviceTwo.operation != null)) {
            return 1;
        }
        if ((deviceTwo.operation == null) && (deviceOne.operation != null)) {
            return -1;
        }
        // The arguments are swapped to sort in descending order, so timeSeqId 7 sorts before 3.
        return Integer.valueOf(deviceTwo.timeSeqId).compareTo(Integer.valueOf(deviceOne.timeSeqId));
    }

    @Override
    public int compare(Object object1, Object object2) {
        return compareDevices((Device) object1, (Device) object2);
    }
}
