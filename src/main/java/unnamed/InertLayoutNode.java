package unnamed;

import com.alvavia.lib.glwidgets.Point;

/**
 * Colored panel around a device list that never reports a widget under the pointer
 * 
 * 
 */
class InertLayoutNode extends ColorPanel {
    final FirmwareUpdateView owner;

    InertLayoutNode(FirmwareUpdateView view, GLColor color) {
        super(color);
        owner = view;
    }

    @Override
    public Widget findWidgetAt(Point point) {
        return null;
    }
}
