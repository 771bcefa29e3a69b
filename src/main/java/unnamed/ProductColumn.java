package unnamed;

import com.alvavia.ac.model.nodes.HardwareItem;
import com.alvavia.lib.tree.Node;

import java.util.Comparator;

/**
 * Table column for HardwareItem.product under the id "product".
 */
public final class ProductColumn extends BaseDescriptor {

    @Override
    public String getId() {
        return "product";
    }

    @Override
    public String getTitle() {
        return "Product";
    }

    @Override
    public Object getValue(Object o) {
        return ((HardwareItem) o).product;
    }

    @Override
    public void setValue(Object o, Object value) {
        ((HardwareItem) o).product = (String) value;
    }

    @Override
    public Comparator createComparator(String header) {
        return (Comparator<HardwareItem>) (o1, o2) -> Node.nullSafeCompareStringsNoCase(o1.product, o2.product);
    }
}
