package unnamed;

import com.alvavia.ac.model.nodes.HardwareItem;

import java.util.Comparator;

/**
 * Orders rows by total memory, smallest first.
 */
class HardwareItemMemoryComparator implements Comparator {
    final TotalMemoryColumn column;

    HardwareItemMemoryComparator(TotalMemoryColumn column) {
        this.column = column;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return Integer.compare(((HardwareItem) o1).totalMemory, ((HardwareItem) o2).totalMemory);
    }
}
