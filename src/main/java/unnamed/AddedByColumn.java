package unnamed;

import com.alvavia.ac.model.nodes.HardwareItem;
import com.alvavia.lib.tree.Node;

import java.util.Comparator;

/**
 * Table column for HardwareItem.addedBy, the user who added the item, under the id "addedBy".
 */
public final class AddedByColumn extends BaseDescriptor {

    @Override
    public String getId() {
        return "addedBy";
    }

    @Override
    public String getTitle() {
        return "Added By";
    }

    @Override
    public Object getValue(Object o) {
        return ((HardwareItem) o).addedBy;
    }

    @Override
    public void setValue(Object o, Object value) {
        ((HardwareItem) o).addedBy = (String) value;
    }

    @Override
    public Comparator createComparator(String header) {
        return (Comparator<HardwareItem>) (o1, o2) -> Node.nullSafeCompareStringsNoCase(o1.addedBy, o2.addedBy);
    }
}
