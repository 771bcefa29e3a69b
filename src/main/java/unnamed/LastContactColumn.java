package unnamed;

import com.alvavia.ac.model.nodes.HardwareItem;

import java.util.Comparator;

/**
 * Time of the item's last heartbeat under the id "lastContactTime". An item that never sent one
 * (-1) shows an empty cell and sorts first.
 */
public final class LastContactColumn extends BaseDescriptor {

    @Override
    public String getId() {
        return "lastContactTime";
    }

    @Override
    public String getTitle() {
        return "Last Contact";
    }

    @Override
    public Object getValue(Object o) {
        return Integer.valueOf(((HardwareItem) o).lastTcpHeartbeatTime);
    }

    @Override
    public String getValueText(Object o) {
        int time = ((HardwareItem) o).lastTcpHeartbeatTime;
        return time == -1 ? "" : TimeUtil.formatTimestampWith(time, TimeUtil.DATE_TIME_FORMAT);
    }

    @Override
    public Comparator createComparator(String header) {
        return (Comparator<HardwareItem>) (o1, o2) -> Integer.compare(o1.lastTcpHeartbeatTime, o2.lastTcpHeartbeatTime);
    }
}
