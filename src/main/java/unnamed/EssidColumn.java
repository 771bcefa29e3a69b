package unnamed;

import com.alvavia.ac.model.nodes.HardwareItem;
import com.alvavia.lib.tree.Node;

import java.util.Comparator;

/**
 * Table column for HardwareItem.essid under the id "essid".
 */
public final class EssidColumn extends BaseDescriptor {

    @Override
    public String getId() {
        return "essid";
    }

    @Override
    public String getTitle() {
        return "SSID";
    }

    @Override
    public Object getValue(Object o) {
        return ((HardwareItem) o).essid;
    }

    @Override
    public void setValue(Object o, Object value) {
        ((HardwareItem) o).essid = (String) value;
    }

    @Override
    public Comparator createComparator(String header) {
        return (Comparator<HardwareItem>) (o1, o2) -> Node.nullSafeCompareStringsNoCase(o1.essid, o2.essid);
    }
}
