package unnamed;

import com.alvavia.ac.model.nodes.Device;

import java.util.Comparator;

/**
 * Device column "memUsage~period": the share of the device's memory in use, worked out from the
 * free memory for that period (in KB) and the total memory (in bytes).
 */
public class MemoryUsageDescriptor extends BaseDescriptor {
    private final String period;

    public MemoryUsageDescriptor(String period) {
        this.period = period;
    }

    @Override
    public String getId() {
        return "memUsage~" + period;
    }

    @Override
    public String getTitle() {
        return "Memory Usage";
    }

    /**
     * Null while the free memory is not known or the total is 0.
     */
    @Override
    public Object getValue(Object item) {
        Device device = (Device) item;
        Descriptor memFree = device.allProps.get("memFree~" + period);
        if (memFree == null || device.totalMemory == 0 || !memFree.isVisible(device)) {
            return null;
        }
        Object free = memFree.getValue(device);
        if (free == null) {
            return null;
        }
        return (int) (100 - ((Integer) free) * 1024L * 100 / device.totalMemory);
    }

    @Override
    public String getValueText(Object item) {
        Object value = getValue(item);
        return value != null ? UnitFormatter.PERCENT.formatInt((Integer) value) : "";
    }

    @Override
    public boolean isVisible(Object item) {
        return getValue(item) != null;
    }

    /**
     * Devices without a value sort first.
     */
    @Override
    public Comparator createComparator(String id) {
        Comparator<Integer> byUsage = Comparator.nullsFirst(Comparator.naturalOrder());
        return (a, b) -> byUsage.compare((Integer) getValue(a), (Integer) getValue(b));
    }
}
