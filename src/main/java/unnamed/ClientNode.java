/*
 * Draws one device as a round map marker, built from an outer disk coloured by state, receive and
 * transmit arcs sized from throughput, an inner disk showing selection, and a client count for
 * access points. drawWith sets bounds first and then draws the selection backdrop and the node.
 * update later adds the alert badge, the operation spinner and the label on top. drawNode and
 * update read sizeFactor, which computeScreenRect sets from the scene zoom. Throughput fills are
 * cached in fields and are recomputed only when a device property changes.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.lib.glwidgets.Point;

public class ClientNode extends DeviceRenderer {

    /**
     * Arc colours for the receive and transmit rings that drawNode shows around online nodes.
     */
    private static final GLColor rxRingColor = GLColor.fromRgb(0x05ADEE);

    private static final GLColor txRingColor = GLColor.fromRgb(0xF01A26);

    /**
     * Used for the outer and inner disks when the device is in the online-or-offline state but
     * device.isOnline() is false.
     */
    protected static final GLColor busyColor = GLColor.fromRgb(0x990000);

    /**
     * Property keys follow name@interface~current; the client count reads the default wireless
     * interface, while the throughput keys below name ath0 directly.
     */
    private static final String clientCountKey = "numClients" + "@"
            + AppConstants.DEFAULT_WIRELESS_INTERFACE + "~" + "current";

    private static final String txThroughputKey = "txTroughput" + "@" + "ath0"
            + "~" + "current";

    private static final String rxThroughputKey = "rxTroughput" + "@" + "ath0"
            + "~" + "current";

    /**
     * Throughput that fills a ring completely; updateThroughputFills divides by it, so 30,000,000
     * gives a half ring.
     */
    private static final float maxThroughput = 60000000;

    private float randomRxFraction = (float) (Math.random() * 6E07 / 6E07);

    private float randomTxFraction = (float) (Math.random() * 6E07 / 6E07);

    private int randomOffset = (int) (30.0 * Math.random());

    public ClientNode(Device device, AbstractServerState viewContext) {
        super(device, viewContext);
    }

    @Override
    public String getLabelText() {
        return null;
    }

    public boolean isSelected() {
        return SelectionState.isSelected(device);
    }

    /**
     * Compares by identity, so only the widget the host holds as activeWidget is the head node,
     * and that node is drawn selectedGrow pixels larger.
     */
    private boolean isHeadNode() {
        return this.host.activeWidget == this;
    }

    private boolean isOnline() {
        return device.isOnlineOrOfflineState();
    }

    /**
     * Square size before zoom: 54 by 54 for the head node and 50 by 50 otherwise.
     */
    @Override
    protected Size getLabelSize() {
        if (isHeadNode()) {
            return new Size(baseSize + selectedGrow, baseSize + selectedGrow);
        } else {
            return new Size(baseSize, baseSize);
        }
    }

    /**
     * Paints from back to front: optional pulse ring, outer disk, receive and transmit arcs, inner
     * border disk, inner fill disk, then the client count, all centred on the middle of bounds.
     * Sizes are rounded up to even numbers so that centre minus half size places each circle
     * symmetrically.
     */
    private void drawNode(GLPainter mm) {

        // isDown takes device.isOnline() and offline takes its negation, but only when isOnline()
        // is true; otherwise both stay false, which hides the arcs and count and picks gray below.
        boolean isDown = false;

        boolean offline = false;

        final boolean isAP = device.isAccessPoint();

        if (isOnline()) {
            isDown = device.isOnline();
            offline = !isDown;
            // Refreshing the fills here keeps the arcs current only while the device is in the
            // online-or-offline state.
            updateThroughputFills();
        }

        final int _centerx = bounds.x + bounds.width / 2;
        final int _centery = bounds.y + bounds.width / 2;
        // Example: label height 50 and sizeFactor 0.99 give 49, which is rounded up to 50.
        int _sizex = (int) (getLabelSize().height * sizeFactor);
        int _xx = (_sizex % 2 == 0) ? _sizex : _sizex + 1;

        // The pulse ring is 2 pixels wider than the outer disk and is drawn first, so only a thin
        // rim shows around the disk.
        if (pulse.isActive()) {
            int _sx = _xx + 2;
            int _x0 = _centerx - _sx / 2;
            int _y0 = _centery - _sx / 2;
            if (pulse.nextFlag()) {
                mm.setColor(GLColor.DARK_GRAY);
            } else {
                mm.setColor(GLColor.WHITE);
            }
            mm.drawCircle(_x0, _y0, _sx);
        }

        int _x0 = _centerx - _xx / 2;
        int _y0 = _centery - _xx / 2;

        if (isOnline()) {
            if (isDown) {
                mm.setColor(GLColor.WHITE);
            } else {
                mm.setColor(busyColor);
            }
        } else {
            mm.setColor(GLColor.GRAY);
        }
        mm.drawCircle(_x0, _y0, _xx);

        // The arcs use a diameter 2 pixels smaller than the outer disk so they sit inside its
        // edge; receive goes through drawArcMirrored and transmit through drawArc, each with its
        // own fill fraction.
        if (isDown) { // state marked with arc
            _sizex = _xx - 2;
            _x0 = _centerx - _sizex / 2;
            _y0 = _centery - _sizex / 2;
            mm.setColor(rxRingColor);
            mm.drawArcMirrored(_x0, _y0, _sizex, rxRingFill);
            mm.setColor(txRingColor);
            mm.drawArc(_x0, _y0, _sizex, txRingFill);
        }

        // Inner border disk of 24, or 28 for the head node, scaled by zoom; at sizeFactor 1 the
        // next disk of 20 or 24 leaves a 2 pixel border on each side.
        _sizex = 24 + ((isHeadNode()) ? selectedGrow : 0);
        _sizex = (int) (_sizex * sizeFactor);
        _xx = (_sizex % 2 == 0) ? _sizex : _sizex + 1;

        _x0 = _centerx - _xx / 2;
        _y0 = _centery - _xx / 2;

        // Same three-way colour choice as the outer disk, expressed through the offline flag.
        if (offline && isOnline()) {
            mm.setColor(busyColor);
        } else if (!isOnline()) {
            mm.setColor(GLColor.GRAY);
        } else {
            mm.setColor(GLColor.WHITE);
        }
        mm.drawCircle(_x0, _y0, _xx);

        _sizex = (int) ((24 - 4 + ((isHeadNode()) ? selectedGrow : 0)) * sizeFactor);
        _xx = (_sizex % 2 == 0) ? _sizex : _sizex + 1;

        _x0 = _centerx - _xx / 2;
        _y0 = _centery - _xx / 2;

        if (isSelected()) {
            mm.setColor(GLColor.fromRgb(0x66cc));
        } else {
            mm.setColor(GLColor.fromRgb(0x333333));
        }

        mm.drawCircle(_x0, _y0, _xx);
        float p;

        if (isDown) {

            _x0 = _centerx;
            _y0 = _centery;

            // The count is drawn only for online access points whose property is present; a null
            // property skips it.
            Integer clientCount = (Integer) device.getProperty(clientCountKey);
            if (isAP && clientCount != null) {
                String num = String.valueOf(clientCount);
                mm.setFontIndex(7);
                Size measure = mm.measureTextBox(num);
                // Text scale follows zoom with a base 0.22 larger for the head node, so zoom 1
                // gives 1.21 against 0.99.
                if (isHeadNode()) {
                    p = 0.55f + 0.66f * host.zoomFactor;
                } else {
                    p = 0.33f + 0.66f * host.zoomFactor;
                }

                int _tw2 = (int) (measure.width * p);
                int _th2 = (int) (measure.height * p);

                // Centres the scaled text box on the node, then lifts it by 4 scaled pixels.
                int _tx = _x0 - _tw2 / 2;
                int _ty = _y0 - _th2 / 2 - (int) (4 * p);

                mm.setColor(GLColor.WHITE);
                mm.drawTextScaled(num, _tx, _ty, p);
            }
        }
    }

    private final int baseSize = 50;

    /**
     * Extra pixels added for the head node to the label, inner disks, spinner and selection
     * backdrop.
     */
    private int selectedGrow = 4;

    /**
     * Fractions of maxThroughput, kept in [0.05, 1], that the receive and transmit arcs cover.
     */
    private float rxRingFill;

    private float txRingFill;

    /**
     * Last seen property values; -1000 differs from the -1 used for missing values, so the first
     * update computes the fills unless a property is exactly -1000.
     */
    private int lastRxKey = -1000;

    private int lastTxKey = -1000;

    private static final boolean debugMode = false;

    /**
     * Sets sizeFactor, which drawNode and update also use; zoom 0.5 gives 0.66, so a 50 pixel
     * label becomes a 33 by 33 rectangle centred on the node's point.
     */
    @Override
    protected Rect computeScreenRect(MapScene rh) {
        sizeFactor = 0.33f + 0.66f * rh.zoomFactor;
        Size labelSize = getLabelSize();
        Rect r = new Rect();
        r.width = (int) (labelSize.width * sizeFactor);
        r.height = (int) (labelSize.height * sizeFactor);

        Point point = getPoint(rh, false);
        r.x = point.x - r.width / 2;
        r.y = point.y - r.height / 2;
        return r;
    }

    /**
     * Reads both throughput properties, treating null as -1, and recomputes a fill only when its
     * value differs from the last one seen.
     */
    private void updateThroughputFills() {

        Integer v = (Integer) device.getProperty(txThroughputKey);
        if (v == null) {
            v = -1;
        }

        Integer rxv = (Integer) device.getProperty(rxThroughputKey);
        if (rxv == null) {
            rxv = -1;
        }

        // Values are unboxed for the comparison. The fill is clamped to [0.05, 1], so -1 or 0
        // still gives a 0.05 sliver and anything at or above 60,000,000 gives a full ring.
        if (rxv != lastRxKey) {
            lastRxKey = rxv;
            rxRingFill = ((float) rxv.intValue() / maxThroughput);
            if (rxRingFill > 1) {
                rxRingFill = 1;
            } else if (rxRingFill < 0.05f) {
                rxRingFill = 0.05f;
            }
        }
        if (v != lastTxKey) {
            lastTxKey = v;
            txRingFill = ((float) v.intValue() / maxThroughput);
            if (txRingFill > 1) {
                txRingFill = 1;
            } else if (txRingFill < 0.05f) {
                txRingFill = 0.05f;
            }
        }
    }

    /**
     * Draws the backdrop image only when the node is selected. Its side is the larger bounds
     * dimension, plus selectedGrow for the head node, plus interpolate(26, 8), centred on the
     * node's point.
     */
    @Override
    public void drawSelection(GLPainter mm) {
        if (isSelected()) {
            mm.setColor(selectionTint);
            int _outer = 0;
            if (isHeadNode()) {
                _outer = selectedGrow;
            }
            int len = Math.max(bounds.width, bounds.height) + _outer;

            Point p = this.getPoint(this.host, false);
            int wh = len + interpolate(32 - 6, 32 - 24);
            mm.drawLabelInRect(
                    "artwork/ubntnew_selected_bg.png",
                    new Rect(p.x - wh / 2, p.y - wh / 2, wh, wh));
        }
    }

    /**
     * bounds must be set first because drawSelection and drawNode read it; the backdrop is drawn
     * before the node so it lies underneath, and the GPS tag goes on top when the panel flag is
     * set.
     */
    @Override
    public void drawWith(GLPainter mm, MapScene rh) {
        this.bounds = getScreenBounds(rh);
        drawSelection(mm);

        this.drawNode(mm);

        if (LiveViewPanel.gpsFlagsShown) {
            this.drawGpsTag(mm, rh);
        }
    }

    /**
     * Overlays drawn after the node: an alert badge a quarter width right of and below the centre
     * when alerts exist, a spinner sprite while an operation runs, and the label when visible.
     */
    @Override
    public void update(GLPainter mm) {
        if (device.getAlertsCount() != 0) {
            Rect _r = bounds;
            DeviceIconRenderer.paintAlertBadge(mm, _r.getCenterX() + _r.width / 4,
                    _r.getCenterY() + _r.width / 4, device);
        }
        if (device.hasOperation()) {
            Rect _r = bounds;
            mm.setColor(GLColor.WHITE);

            // Spinner side is 26, or 30 for the head node, times sizeFactor, rounded up to even so
            // it centres exactly.
            int _s = (int) ((26 + ((isHeadNode()) ? selectedGrow : 0)) * sizeFactor);
            _s = (_s % 2 == 0) ? _s : _s + 1;
            mm.drawLabelBox("artwork/spinnerblue_12-18-18_sprite.png",
                    _r.getCenterX() - _s / 2, _r.getCenterY() - _s / 2, _s, _s);
        }

        if (isLabelVisible()) {
            drawLabelWithBackground(mm);
        }
    }
}
