package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.lib.tree.Node;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Walks one heartbeat record and hands each monitored value to the subclass. The record is laid
 * out as RecordBatch.writeRecord writes it: int time, int uptime, byte flags, byte subscription
 * id, then per field its byte index into the device's monitored values followed by the value.
 */
public abstract class DeviceUpdaterBase {
    protected final AbstractServerState timeline;
    /**
     * Time of each device's previous record.
     */
    private final Map<Integer, Integer> lastTimes = new HashMap<>();

    protected DeviceUpdaterBase(AbstractServerState timeline) {
        this.timeline = timeline;
    }

    public abstract boolean accepts(int devId);

    /**
     * Called once per record, before its fields, with the record time in seconds.
     */
    public abstract void beginDevice(int time, Device device);

    /**
     * Must read exactly one value at the stream's position. delta is the seconds since the
     * device's previous accepted record, 0 for its first.
     */
    public abstract void onField(ByteStream in, int time, int delta, DeviceProperty property);

    /**
     * Records of unknown devices, or of devices without monitored values, are skipped; so are the
     * fields of a record whose index is past the device's current values. Every other record sets
     * the device's last heartbeat time. For accepted devices the fields reported with FLAG_8 (the
     * numeric values kept over time) go to onField; all other fields (names, MACs, modes, and the
     * values of devices not accepted) are only read into the device's value.
     */
    public void process(RepositoryEntry entry) {
        boolean accepted = accepts(entry.deviceId);
        Node node = timeline.getNodeById(entry.deviceId);
        if (!(node instanceof Device) || ((Device) node).monitoredValues == null) {
            return;
        }
        Device device = (Device) node;
        ByteStream in = new ByteStream(entry.data.data, entry.data.position, entry.data.limit - entry.data.position);
        int time = in.readInt();
        device.lastTcpHeartbeatTime = time;
        in.readInt(); // uptime
        in.readUnsignedByte(); // flags
        in.readUnsignedByte(); // subscription id
        Integer last = accepted ? lastTimes.put(device.id, time) : null;
        int delta = last == null ? 0 : time - last;

        if (accepted) {
            beginDevice(time, device);
        }
        List<DeviceProperty> values = device.monitoredValues;
        while (in.hasRemaining()) {
            int index = in.readUnsignedByte();
            if (index >= values.size()) {
                return;
            }
            DeviceProperty value = values.get(index);
            if (accepted && (value.field.reportingFlags & FieldRegistry.FLAG_8) != 0) {
                onField(in, time, delta, value);
            } else {
                value.readValue(in);
            }
        }
    }
}
