package unnamed;

import com.alvavia.ac.model.nodes.HardwareItem;
import com.alvavia.lib.tree.Node;

import java.util.Comparator;

/**
 * Table column for the item's free-text description under the id "description".
 */
public final class DescriptionColumn extends BaseDescriptor {

    @Override
    public String getId() {
        return "description";
    }

    @Override
    public String getTitle() {
        return "Description";
    }

    @Override
    public Object getValue(Object o) {
        return ((HardwareItem) o).description;
    }

    @Override
    public void setValue(Object o, Object value) {
        ((HardwareItem) o).description = (String) value;
    }

    @Override
    public Comparator createComparator(String header) {
        return (Comparator<HardwareItem>) (o1, o2) -> Node.nullSafeCompareStringsNoCase(o1.description, o2.description);
    }
}
