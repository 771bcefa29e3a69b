package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.MonitoredField;

import java.util.Collection;

/**
 * Fans each property value out to every cell bound for the current device.
 */
public class DeviceFieldUpdater extends DeviceUpdaterBase {
    private RangeItemSource provider;
    private Collection<Cell> nodes;

    public DeviceFieldUpdater(AbstractServerState exec, RangeItemSource provider) {
        super(exec);
        this.provider = provider;
    }

    @Override
    public boolean accepts(int devType) {
        // Applies to every device type.
        return true;
    }

    @Override
    public void beginDevice(int devId, Device dev) {
        // Must run before onField, otherwise the cell collection is still null.
        nodes = provider.getRange(devId, dev.getId());
    }

    @Override
    public void onField(ByteStream input, int recordIndex, int pos, DeviceProperty property) {
        MonitoredField field = property.field; // Retrieve the monitored field associated with the property
        int taggedFieldId = property.device.getHeartbeatInterval();
        int tagId = field.tagged.id; // Get the tag ID of the monitored field
        int vl = property.readValue(input); // Read the value of the property from the input stream
        // Arguments are passed in a different order from the onRecord parameter names: the record
        // index goes in the tagId slot and the value read from input goes in the pos slot.
        for (Cell node : nodes) { // Iterate over all nodes in the collection
            ((RecordListener) node.getPage(tagId)).onRecord(input, recordIndex, taggedFieldId, pos, property, vl); // Update each node with the read value
        }
    }
}
