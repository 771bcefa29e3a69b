package unnamed;

import com.alvavia.ac.model.nodes.HardwareItem;

import java.util.Comparator;

/**
 * MAC address column, sorted by MacColumnComparator.
 */
public final class MacColumn extends BaseDescriptor {

    @Override
    public String getId() {
        return "mac";
    }

    @Override
    public String getTitle() {
        return "MAC";
    }

    @Override
    public Object getValue(Object o) {
        return ((HardwareItem) o).mac;
    }

    @Override
    public void setValue(Object o, Object value) {
        ((HardwareItem) o).mac = (String) value;
    }

    @Override
    public Comparator createComparator(String header) {
        return new MacColumnComparator(this);
    }
}
