package unnamed;

import com.alvavia.ac.model.nodes.HardwareItem;
import com.alvavia.lib.tree.Node;

import java.util.Comparator;

/**
 * The device's tag (its custom tag, or the name built from its properties) under the id "deviceTag".
 * Read-only: the tag is set through the custom tag.
 */
public final class DeviceColumn extends BaseDescriptor {

    @Override
    public String getId() {
        return "deviceTag";
    }

    @Override
    public String getTitle() {
        return "Device";
    }

    @Override
    public Object getValue(Object o) {
        return ((HardwareItem) o).getNodeName();
    }

    @Override
    public Comparator createComparator(String header) {
        return (Comparator<HardwareItem>) (o1, o2) -> Node.nullSafeCompareStringsNoCase(o1.getNodeName(), o2.getNodeName());
    }
}
