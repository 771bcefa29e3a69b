package unnamed;

import com.alvavia.lib.glwidgets.Point;

/**
 * Colored panel around a device list that never reports a widget under the pointer
 * 
 * 
 */
class InertLayoutNode extends ColorPanel {
    final FirmwareUpdateView owner;

    InertLayoutNode(FirmwareUpdateView view, Color2 color) {
        super(color);
        owner = view;
    }

    @Override
    public EffectWidget findWidgetAt(Point point) {
        return null;
    }
}
