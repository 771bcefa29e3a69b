/*
 * Draws one summary value computed across several devices for a property view. For '[Device
 * Count]' it shows the number of devices. For non-numeric units it shows the first device's text.
 * Otherwise it adds up the values of the devices whose descriptor is visible, and averages them
 * when averageMode is 0. The text is recomputed only after the cache time passes, and measure and
 * draw both use it, with alignment as the font index.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.viewitems.MultiDevSummPropView;
import com.alvavia.ac.statstracker.MetaField;

import java.util.List;

public class MultiDevSummaryValue extends DevicePropertyView {
    private List<Device> devices;
    private String cachedValue;
    private int cacheCounter;
    private MetaField metaField;
    private int averageMode;
    private int alignment;

    public MultiDevSummaryValue(MultiDevSummPropView view, List<Device> devices) {
        this.devices = devices;
        this.propertyName = view.getPropExpression();
        // alignment is passed as the font index: 5 for a section, 3 for bold, 2 otherwise.
        if (view.isSection()) {
            alignment = 5;
        } else {
            alignment = view.isBold() ? 3 : 2;
        }
        this.wrapText = view.isDeviceTag();
        metaField = FieldLookup.getMetaByName(view.getPropName());
        averageMode = view.getOperation();
    }

    private String getValueText() {
        if (cachedValue == null || cacheCounter <= TimeUtil.currentTimestamp) {
            if (propertyName.equals("[Device Count]")) {
                cachedValue = "" + devices.size();
            } else if (!metaField.units.isNumeric()) {
                cachedValue = devices.get(0).getPropertyAsText(propertyName);
            } else {
                long total = 0;
                long deviceCount = 0;
                for (Device device : devices) {
                    Descriptor descriptor = device.getDescriptor(propertyName);
                    if (descriptor == null || !descriptor.isVisible(device)) {
                        continue;
                    }
                    Object value = descriptor.getValue(device);
                    if (value != null) {
                        deviceCount++;
                        if (value instanceof Double) {
                            // Compound assignment casts the sum back to long, so the fraction is
                            // dropped at each step; two values of 1.6 give 2, not 3.
                            total += (Double) value;
                        } else if (value instanceof Long) {
                            total += (Long) value;
                        } else {
                            total += (Integer) value;
                        }
                    }
                }
                // The average divides by the number of devices that had a value, not by all
                // devices: 10 and 20 plus a third device reporting null give 15.
                if (averageMode == 0 && deviceCount != 0) {
                    total /= deviceCount;
                }
                cachedValue = metaField.units.formatLong(total);
            }
            // keep the value cached for 3 seconds
            cacheCounter = TimeUtil.currentTimestamp + 3;
        }
        return cachedValue;
    }

    @Override
    public Size measure(Size size, GLPainter painter) {
        painter.setFontIndex(alignment);
        return painter.measureTextBox(getValueText());
    }

    @Override
    public void draw(GLPainter painter) {
        painter.setFontIndex(alignment);
        painter.setColor(GLColor.BLACK);
        painter.drawText(getValueText(), bounds.x, bounds.y);
    }
}
