/*
 * Reports 0 instead of the heartbeat time when the device is offline, the stored value is 0 or the
 * device is an access point, and otherwise defers to HeartbeatTimeCounter.
 */
package unnamed;

public class GatedHeartbeatCounter extends HeartbeatTimeCounter {

    @Override
    public Object getValue(Object node) {
        if (device.isOnline() && value != 0 && !device.isAccessPoint()) {
            return super.getValue(node);
        }
        return 0;
    }

    @Override
    public String getValueText(Object node) {
        if (!device.isOnline() || value == 0 || device.isAccessPoint()) {
            return "0";
        }
        return super.getValueText(node);
    }

    @Override
    public DeviceProperty copy() {
        return new GatedHeartbeatCounter();
    }
}
