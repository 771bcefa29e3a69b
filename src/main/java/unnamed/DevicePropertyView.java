/*
 * Text widget that shows one device property, looked up by expression on the device each time it
 * is measured or drawn. The display mode selects the painter's font index. Wrapped text is drawn
 * as tag-styled segments, and a positive decimals value sends plain text through the painter's
 * truncateText. With alert-on-change set, text that differs from the last draw makes the
 * grandparent widget redo its layout.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.viewitems.SingleDevPropView;

public class DevicePropertyView extends Widget {

    /**
     * Font index for unwrapped text: 2 by default, 3 for section or bold configurations.
     */
    protected int displayMode = 2;
    protected String lastText = null;
    protected boolean alertOnChange;
    protected String propertyName;
    private Device device;
    protected boolean wrapText;
    protected int decimals;

    public DevicePropertyView() { }

    public DevicePropertyView(String propertyName, Device device, boolean wrapText)
    {
        this.propertyName = propertyName;
        this.device = device;
        this.wrapText = wrapText;
    }

    public DevicePropertyView(String propertyName, Device device)
    {
        this.propertyName = propertyName;
        this.device = device;
    }

    public DevicePropertyView(SingleDevPropView cfg, Device device)
    {
        this.device = device;
        this.propertyName = cfg.getPropExpression();
        if(cfg.isSection()) {
            displayMode = 3;

        } else if(cfg.isBold()) {
            displayMode = 3;

        } else {
            displayMode = 2;
        }

        // Device-tag properties are the ones drawn wrapped with tag styles.
        this.wrapText = cfg.isDeviceTag();
    }

    @Override
    public Size measure(Size proposedSize, GLPainter painter)
    {
        // do NOT add any padding/border here
        painter.setFontIndex(displayMode);
        // Uses the same three cases as draw: wrapped segments, text truncated by decimals, or the
        // plain text box.
        if(wrapText) {
            return painter.measureSegments(device.getPropertyAsText(propertyName), device.getTagStyles());
        }
        if(decimals > 0) {
            return painter.measureTextBox(painter.truncateText(device.getPropertyAsText(propertyName), decimals, null));
        }

        return painter.measureTextBox(device.getPropertyAsText(propertyName));
    }

    @Override
    public void draw(GLPainter painter)
    {
        painter.setColor(GLColor.BLACK);
        String text = device.getPropertyAsText(propertyName);
        if(text == null) {
            // Null is shown and remembered as empty, so a property that stays null does not alert
            // on every draw.
            text = "";
        }
        // On the first draw lastText is null, so with alerts on, the first draw always requests a
        // layout.
        if(alertOnChange == true && !text.equals(this.lastText)) {
            // alert of data change!
            parent.getParent().markNeedsLayout();
        }
        if(wrapText) {
            // Wrapped text always uses font index 2, whatever the display mode.
            painter.setFontIndex(2);
            painter.drawSegments(text, bounds.x, bounds.y, device.getTagStyles());
        } else {
            painter.setFontIndex(displayMode);
            if(decimals > 0) {
                painter.drawText(painter.truncateText(text, decimals, null), bounds.x, bounds.y);
            } else {
                painter.drawText(text, bounds.x, bounds.y);
            }
        }
        // Recorded after drawing, so the next draw compares against what was just shown.
        lastText = text;
    }

    public boolean isAlertOnChange()
    {
        return alertOnChange;
    }

    /**
     * Returns this so the setter can be chained.
     */
    public DevicePropertyView setAlertOnChange(boolean alertOnChange)
    {
        this.alertOnChange = alertOnChange;
        return this;
    }

    public Device getDevice()
    {
        return device;
    }

    public void setDevice(Device dev)
    {
        this.device = dev;
    }

    public void setDecimals(int decimals)
    {
        this.decimals = decimals;
    }
}
