/*
 * Device event marking a reboot at a given time, with a reboot count persisted after the base
 * event fields. Before notifications are sent, it looks the device up in the tree and resets its
 * counters. The no-argument constructor sets type 1. The two-argument constructor keeps that type,
 * then sets the supplied time and device id; it leaves the count at 0 until setRebootCount is
 * called.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;

public class RebootEvent extends DeviceEvent {

    public int rebootCount;

    public RebootEvent(int devId, int time) {
        this();

        this.time = time;
        this.devId = devId;
    }

    public RebootEvent() {
        super();

        type = 1;
    }

    @Override
    public String getPropertyIcon(String property) {
        return "artwork/ubntnew_event-reboot.png";
    }

    @Override
    public void beforeNotificationsSent(TreeManager treeManager) {
        Device device = (Device) treeManager.getNodeById(devId);
        // If no node has this id, the counter reset is skipped and notifications proceed.
        if (device != null) {
            device.resetCounters();
        }
    }

    @Override
    public String getName() {
        return "Rebooted";
    }

    @Override
    public void saveEvent(ByteStream stream) {
        super.saveEvent(stream);
        // loadEvent must read the count from this same position, right after the base fields.
        stream.writeInt(rebootCount);
    }

    @Override
    public void loadEvent(ByteStream stream) {
        super.loadEvent(stream);
        rebootCount = stream.readInt();
    }

    public int getRebootCount() {
        return rebootCount;
    }

    public void setRebootCount(int rebootCount) {
        this.rebootCount = rebootCount;
    }

    @Override
    public void accept(EventVisitor visitor) {
        visitor.visit(this);
    }
}
