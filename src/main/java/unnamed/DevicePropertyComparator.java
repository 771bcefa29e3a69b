/*
 * Sorts devices by the property stored under one key in each device's allProps: devices lacking
 * the property come first, then those whose property is not visible, then the rest by value
 * ascending.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;

import java.util.Comparator;

class DevicePropertyComparator implements Comparator {
    private String key;

    public DevicePropertyComparator(String key) {
        this.key = key;
    }

    public int compareDevices(Device lhs, Device rhs) {
        DeviceProperty lhsProp = (DeviceProperty) lhs.allProps.get(key);
        DeviceProperty rhsProp = (DeviceProperty) rhs.allProps.get(key);
        if (lhsProp == null) {
            return rhsProp == null ? 0 : -1;
        }
        if (rhsProp == null) {
            return 1;
        }
        // Visibility is checked with the device itself as the metric argument, and two hidden
        // properties compare equal whatever their values.
        if (!lhsProp.isVisible(lhs)) {
            return !rhsProp.isVisible(rhs) ? 0 : -1;
        }
        if (!rhsProp.isVisible(rhs)) {
            return 1;
        }
        if (lhsProp.value > rhsProp.value) {
            return 1;
        }
        if (lhsProp.value < rhsProp.value) {
            return -1;
        }
        return 0;
    }

    @Override public int compare(Object firstObj, Object secondObj) {
        return compareDevices((Device) firstObj, (Device) secondObj);
    }
}
