/*
 * Treats byte value 255 as unset: such a property is hidden and renders as empty text, while other
 * values format normally.
 */
package unnamed;

public class ByteWithUnsetProperty extends BaseByteProperty {
    @Override public DeviceProperty copy() {
        return new ByteWithUnsetProperty();
    }

    @Override public boolean isVisible(Object metric) {
        return value != 255 && device.isOnline();
    }

    @Override public String getValueText(Object metric) {
        if (value == 255) {
            return "";
        }
        return super.getValueText(metric);
    }
}
