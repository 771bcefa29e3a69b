package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.PlaceableNode;
import com.alvavia.lib.glwidgets.EarthPoint;

/**
 * Live-view node of a device: its model's artwork, its name with tag styles, an alert badge while
 * it has alerts, and with GPS flags on, its earth coordinates.
 */
public class DeviceRenderer extends AbstractNodeRenderer {

    /** Text colour of the labels drawn over the live view. */
    public static final GLColor labelColor = GLColor.fromRgb(0x333333);

    protected final Device device;
    protected final AbstractServerState viewContext;
    /** Blinking highlight; drawn while it is active. */
    protected final Pulse pulse = new Pulse();

    public DeviceRenderer(Device device, AbstractServerState viewContext) {
        this.device = device;
        this.viewContext = viewContext;
    }

    public Device getDevice() {
        return device;
    }

    private ModelArtwork artwork() {
        return DeviceArtwork.findArtwork(device.platform);
    }

    @Override
    public PlaceableNode getPlaceableNode() {
        return device;
    }

    @Override
    public String getDisplayName() {
        return device.getNodeName();
    }

    @Override
    public int[] getLabelColor() {
        return device.getTagStyles();
    }

    @Override
    public String getLabelText() {
        return artwork().mediumPath;
    }

    @Override
    public int getLabelHeight() {
        return artwork().size.height;
    }

    @Override
    protected Size getLabelSize() {
        return artwork().size;
    }

    @Override
    public boolean isLabelVisible() {
        return super.isLabelVisible() && (viewInfo == null || viewInfo.labelDevices);
    }

    @Override
    public void drawWith(GLPainter g, MapScene rs) {
        super.drawWith(g, rs);
        if (LiveViewPanel.gpsFlagsShown) {
            drawGpsTag(g, rs);
        }
    }

    @Override
    public void update(GLPainter g) {
        if (device.getAlertsCount() != 0) {
            DeviceIconRenderer.paintAlertBadge(g, bounds.getRight() - bounds.width / 4, bounds.y, device);
        }
        super.update(g);
    }

    /** Draws the device's earth coordinates beside its icon. */
    protected void drawGpsTag(GLPainter g, MapScene rs) {
        EarthPoint pos = device.getEarthPos();
        if (pos == null) {
            return;
        }
        Rect r = getScreenBounds(rs);
        g.setFontIndex(0);
        g.setColor(labelColor);
        g.drawText(pos.lat + ", " + pos.lon, r.getRight() + LABEL_MARGIN, r.y);
    }

    /** A highlight that flashes while it has flashes left, one flag per drawn frame. */
    protected static class Pulse {
        private int flashes;

        public boolean isActive() {
            return flashes > 0;
        }

        public boolean nextFlag() {
            return flashes-- % 2 == 0;
        }
    }
}
