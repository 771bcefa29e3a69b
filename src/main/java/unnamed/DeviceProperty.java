/*
 * Base for one per-device metric: subclasses decode the value from a ByteStream, may sample it
 * over time and persist it through BinaryCodec, while this class renders and sorts it. bind must
 * attach the field and device before getValue, getValueText or isVisible are used, since those
 * dereference them.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.MonitoredField;

import java.util.Comparator;

public abstract class DeviceProperty extends BaseDescriptor
        implements BinarySerializable {
    public int value;
    public MonitoredField field;
    public Device device;
    String cachedText = "";
    /**
     * Starts at a number different from 0 and -1, so the first getValueText call formats the text.
     */
    int cachedValue = -1111111111;

    public abstract int readValue(ByteStream boson);

    public abstract int readRawValue(ByteStream boson);

    public abstract void writeValue(ByteStream boson);

    public abstract void sample(int epoch2009);

    public abstract DeviceProperty copy();

    public void reset() {
        this.value = 0;
    }

    public int getIntValue() {
        return value;
    }

    public void bind(MonitoredField field, Device parent) {
        this.field = field;
        this.device = parent;
    }

    @Override
    public Object getValue(Object metric) {
        if (device.status != 2) {
            return null;
        }
        return value;
    }

    @Override
    public String getValueText(Object metric) {
        if (device.status != 2) {
            return null;
        }
        // Formats only when value changed since the last call; subclasses share cachedValue and
        // cachedText and fill them their own way.
        if (cachedValue != value) {
            cachedText = field.tagged.units.formatInt(value);
            cachedValue = value;
        }
        return cachedText;
    }

    @Override
    public Comparator createComparator(String metric) {
        return new DevicePropertyComparator(metric);
    }

    @Override
    public boolean isVisible(Object metric) {
        return device.isOnline();
    }

    protected static void logDebug(String message) {
        Loggers.serverLog.debug(message);
    }
}
