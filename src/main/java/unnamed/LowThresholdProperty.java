/*
 * Renders an int property with -1 as empty text and any value below 20 as " < 20": 15 shows " <
 * 20", while 35 formats normally.
 */
package unnamed;

public class LowThresholdProperty extends DefaultIntProperty {
    @Override public DeviceProperty copy() {
        return new LowThresholdProperty();
    }

    @Override public String getValueText(Object metric) {
        if (device.status != 2) {
            return null;
        }
        if (this.value == -1) {
            return "";
        }
        if (this.value < 20) {
            return " < 20";
        }
        return super.getValueText(metric);
    }
}
