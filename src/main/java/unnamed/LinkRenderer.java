/*
 * Draws a link from a network node to a device renderer, either as a compact line for ethernet
 * uplinks or as a triangle with its apex at the first endpoint and a base spacing wide. draw first
 * fetches the endpoints, which getEndpoints caches per scene through widget data. It then calls
 * updateFromDevice, which runs at most once per frame count and turns device properties into
 * spacing, the two halo radii and the signalColor and signalColorDim fields. The triangle, label
 * quad and animated halos are drawn from those fields, and update separately draws a three-line
 * statistics label at the link midpoint.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.ui.liveview.ViewInfo;
import com.alvavia.lib.glwidgets.Point;

import java.util.Random;

public class LinkRenderer extends LinkLine {

    /**
     * compact is fixed at construction from the device's uplink flag; both halos share this owner
     * and get a phase from the seeded generator.
     */
    public LinkRenderer(NetNode ne, DeviceRenderer np, ViewInfo viewInfo,
            AbstractServerState viewContext) {
        this.viewContext = viewContext;
        this.viewInfo = viewInfo;
        this.endpointA = ne;
        this.endpointB = np;

        haloA = new Halo(this);
        haloB = new Halo(this);

        haloA.phase = random.nextFloat();
        haloB.phase = random.nextFloat();

        compact = np.getDevice().isEthernetUplink();
    }

    /**
     * A point counts as on the link when it lies within 20 pixels of the segment between the
     * cached endpoints.
     */
    @Override
    public boolean contains(Point point) {
        Point _endpoints[] = getEndpoints(this.host);
        return GeometryUtil.isNearSegment(_endpoints[0], _endpoints[1], point, 20f);
    }

    /**
     * Maps actual linearly from [xmin, xmax] onto [min, max]; null or at most xmin returns min
     * directly, while the other cases go through interpolate. Example: 30,000,000 in [512000,
     * 60000000] onto [7, 200] gives ratio 0.4957, offset 95 and value 102 before interpolate.
     */
    public int scaleValue(Integer actual, int xmin, int xmax, int min, int max) {
        if (actual == null) {
            return min;
        }

        if (actual <= xmin) {
            return min;
        } else if (actual >= xmax)
            return interpolate(max, min);
        else {
            int dx = xmax - xmin;
            int dy = max - min;
            float ratio = (float) (actual - xmin) / (float) dx;
            int interval_y = (int) (dy * ratio);
            return interpolate(min + interval_y, min);
        }
    }

    public static final int sizeBase = 12;

    public static boolean animate = true;

    public static final boolean debugMode = false;

    public static final int maxRange = 16000;

    public static final int minRange = 2000;

    static final GLColor haloColor = new GLColor(1f, 1f, 1f, 0.50f);

    private static final GLColor goodColor = new GLColor(1f, 0.3f, 0.3f);

    private static final GLColor badColor = new GLColor(1, 0.1f, 0.1f);

    protected static final String signalKey = "signal@ath0~current";

    private static final String txRateKey = "txRate@ath0~current";

    private static final String rxRateKey = "rxRate@ath0~current";

    private static final String txThroughputKey = "txTroughput@ath0~current";

    private static final String rxThroughputKey = "rxTroughput@ath0~current";

    /**
     * Builds a four-stop ramp between the configured bar minimum and maximum, clamps outside it,
     * and blends linearly between the two stops around signalStrength. Example: minimum -90 and
     * maximum -50 give _mid 20 and stops at -90, -70, -70, -50; -80 lies between the first two
     * with f = 0.5, and -70 falls to the third interval with f = 0.
     */
    public GLColor signalColor(int signalStrength, AbstractServerState viewContext) {

        int COLOR_RAMP_GOOD = 0xED2C33;
        int COLOR_RAMP_OK = 0xFAF203;
        int COLOR_RAMP_BAD = 0x7CDB79;
        int COLOR_RAMP_ERROR = 0x04A9E3;

        // The low and high names are swapped relative to the settings they read, so _ramp[0] sits
        // at the bar minimum.
        int _low = viewContext.getServerSettings().getSignalStrengthBarMaximum();
        int _high = viewContext.getServerSettings().getSignalStrengthBarMinimum();
        int _mid = (_low - _high) / 2;

        ColorStop[] _ramp = {
                new ColorStop(GLColor.fromRgb(COLOR_RAMP_GOOD), _high),
                new ColorStop(GLColor.fromRgb(COLOR_RAMP_OK), _high + _mid),
                new ColorStop(GLColor.fromRgb(COLOR_RAMP_BAD), _low - _mid),
                new ColorStop(GLColor.fromRgb(COLOR_RAMP_ERROR), _low)
        };

        if (signalStrength <= _ramp[0].position) {
            return _ramp[0].color;
        } else if (signalStrength >= _ramp[(_ramp.length - 1)].position) {
            return _ramp[(_ramp.length - 1)].color;
        } else {
            for (int i = 0; i != _ramp.length - 1; ++i) {
                ColorStop s1 = _ramp[i];
                ColorStop s2 = _ramp[i + 1];
                if (signalStrength >= s1.position && signalStrength < s2.position) {
                    float dx = s2.position - s1.position;
                    float dv = signalStrength - s1.position;
                    float f = dv / dx;
                    return GLColor.lerp(s1.color, s2.color, f);
                }
            }
        }
        return null;
    }

    /**
     * Upper end of the spacing range that updateFromDevice maps the receive rate onto.
     */
    public static int maxRadiusRate = 50;

    /**
     * Sentinel meaning no signal colour has been computed; updateFromDevice restores it when the
     * device is offline or has no signal.
     */
    protected int lastSignal = -11111111;

    private int lastRxRate = -1111111;

    private int lastTxThroughput = -111111;

    private float spacing2;

    private int lastRxThroughput = -111111;

    protected int lastUpdate = -111111;

    private static final float haloThreshold = 0.5f;

    // distance between consecutive halo sprites
    private static final float haloStep = 5.0f;

    /**
     * Halo divides the link length by this to get its cycle, so smaller values slow the trail.
     */
    float haloScale = 0.1f;

    /**
     * Range of halo radii that throughput is mapped onto.
     */
    public static int minHaloSize = 7;

    public static int maxHaloSize = 200;

    /**
     * The fixed seed 123 makes halo phases and randomInRange results repeat in the same sequence
     * on every run.
     */
    private static final Random random = new Random(123);

    /**
     * random int in [min, max)
     */
    public static int randomInRange(int min, int max) {
        // max must exceed min, since max equal to min divides by zero.
        return min + Math.abs(random.nextInt()) % (max - min);
    }

    protected static final GLColor[] colorPalette = {
            new GLColor(0.0F, 0.0F, 0.3F, 0.7F),
            new GLColor(0.0F, 0.0F, 1.0F, 0.7F),
            new GLColor(0.0F, 0.0F, 0.3F, 0.7F),
            new GLColor(0.0F, 0.0F, 1.0F, 0.7F),
            new GLColor(0.0F, 0.0F, 0.3F, 0.7F),
            new GLColor(0.0F, 0.0F, 1.0F, 0.7F),
            new GLColor(0.0F, 0.0F, 0.3F, 0.7F),
            new GLColor(0.0F, 0.0F, 1.0F, 0.7F),
            new GLColor(0.0F, 0.0F, 0.3F, 0.7F),
            new GLColor(0.0F, 0.0F, 1.0F, 0.7F),
            new GLColor(0.0F, 0.0F, 0.3F, 0.7F),
            new GLColor(0.0F, 0.0F, 1.0F, 0.7F),
            new GLColor(0.0F, 0.0F, 0.3F, 0.7F),
            new GLColor(0.0F, 0.0F, 1.0F, 0.7F),
            new GLColor(0.0F, 0.0F, 0.3F, 0.7F),
            new GLColor(0.7F, 0.7F, 1.0F, 0.7F),
            new GLColor(0.0F, 0.0F, 0.3F, 0.7F),
            new GLColor(0.5F, 0.5F, 1.0F, 0.7F),
            new GLColor(0.0F, 0.0F, 0.3F, 0.7F),
            new GLColor(0.3F, 0.3F, 1.0F, 0.7F),
            new GLColor(0.0F, 0.0F, 0.3F, 0.7F),
            new GLColor(0.9F, 0.9F, 0.2F, 0.7F),
            new GLColor(0.0F, 0.0F, 0.3F, 0.7F),
            new GLColor(1.0F, 1.0F, 0.0F, 0.7F),
            new GLColor(0.2F, 0.0F, 0.0F, 0.7F),
            new GLColor(1.0F, 0.3F, 0.3F, 0.7F)
    };

    protected AbstractServerState viewContext;

    protected ViewInfo viewInfo;

    /**
     * Setting lastUpdate to 0 lets the next updateFromDevice run whenever frameCount is at least
     * 1.
     */
    @Override
    public void dispose() {
        lastUpdate = 0;
    }

    /**
     * Returns early when called again within the same frame count, which draw relies on since it
     * calls this on every draw.
     */
    public void updateFromDevice() {
        if (host.frameCount - lastUpdate < 1) {
            return;
        }
        lastUpdate = host.frameCount;

        Device device = ((DeviceRenderer) endpointB).getDevice();

        final boolean online = device.isOnlineOrOfflineState();

        Integer signal = (Integer) device.getProperty(signalKey);
        if (signal != null && online) {
            // The signal color is recomputed only when the value changes. The offline branch below
            // resets lastSignal, so a device that returns with the same signal gets its colors back.
            if (lastSignal != signal) {
                GLColor color = signalColor((signal == null) ? -10 : signal,
                        viewContext);

                // The signalColor field holds the ramp colour scaled by 0.30 and signalColorDim
                // holds the full colour; draw uses signalColorDim for the degraded triangle and
                // for the label quad.
                signalColor = GLColor.scale(color, 0.30f);
                signalColorDim = color;
                lastSignal = signal;
            }
        } else {
            // With the device offline or its signal missing, gray colours are set so the triangle
            // and quad still draw.
            signalColor = GLColor.DARK_GRAY;
            signalColorDim = GLColor.GRAY;
            lastSignal = -11111111;
        }
        if (online) {
            Integer i = (Integer) device.getProperty(rxRateKey);
            if (i == null)
                i = -1;

            // The receive rate sets the triangle's base width. A missing value (-1) falls below
            // xmin and gives DEFAULT_SPACING.
            spacing = scaleValue(i, 1000, 300000000, DEFAULT_SPACING,
                    maxRadiusRate);

            lastRxRate = i;
            i = (Integer) device.getProperty(txThroughputKey);
            if (i == null)
                i = -1;

            // haloB, which runs from the device end, is sized by transmit throughput and haloA by
            // receive throughput; missing values give minHaloSize.
            haloB.radius = scaleValue(i, 512000, 60000000,
                    minHaloSize, maxHaloSize);
            lastTxThroughput = i;

            i = (Integer) device.getProperty(rxThroughputKey);
            if (i == null)
                i = -1;

            haloA.radius = scaleValue(i, 512000, 60000000,
                    minHaloSize, maxHaloSize);
            lastRxThroughput = i;

        } else {
            // Without the online flag the triangle falls back to DEFAULT_SPACING and the halo
            // radii keep their last values.
            spacing = DEFAULT_SPACING;
        }
    }

    @Override
    public void renderWith(GLPainter mmOverlay, MapScene rh) {
    }

    private int labelRefreshTick;

    private String labelSignal;

    private String labelRate;

    private String labelThroughput;

    private Point labelAnchor;

    private Halo haloA;

    Halo haloB;

    /**
     * Draws a framed three-line label at the link midpoint showing signal and noise, data rates,
     * and throughput. Nothing is drawn when link labels are off, when the device is not in an
     * online or offline state, or when it is an ethernet uplink.
     */
    @Override
    public void update(GLPainter mm) {
        Device device = ((DeviceRenderer) endpointB).getDevice();
        if (!viewInfo.labelLinks || !device.isOnlineOrOffline() || device.isEthernetUplink()) {
            return;
        }

        int fontIndex = 2;

        mm.setFontIndex(fontIndex);
        // Texts and sizes are rebuilt when nothing is cached yet or once TimeUtil.currentTimestamp
        // reaches labelRefreshTick. The tick is then set one unit ahead, so refreshes happen at
        // most once per timestamp unit.
        if (labelSignal == null | TimeUtil.currentTimestamp >= labelRefreshTick) {
            String suffx = "@ath0" + "~current";

            labelSignal = "Signal: "
                    + device.getPropertyAsText("signal" + suffx) + " "
                    + "Noise: " + device.getPropertyAsText("noise" + suffx);
            labelRate = "Data Rate: " + "RX "
                    + device.getPropertyAsText("rxRate" + suffx) + " " + "TX "
                    + device.getPropertyAsText("txRate" + suffx);

            labelThroughput = "Throughput: "
                    + "RX "
                    + device.getPropertyAsText("rxTroughput" + suffx)
                    + " "
                    + "TX "
                    + device.getPropertyAsText("txTroughput" + suffx);

            // Stored sizes are halved so they act as half-widths and half-heights when centring
            // around labelAnchor.
            labelSignalSize = mm.measureTextBox(labelSignal);
            labelSignalSize.width = labelSignalSize.width / 2;
            labelSignalSize.height = labelSignalSize.height / 2;

            labelRateSize = mm.measureTextBox(labelRate);
            labelRateSize.width = labelRateSize.width / 2;
            labelRateSize.height = labelRateSize.height / 2;

            labelThroughputSize = mm.measureTextBox(labelThroughput);
            labelThroughputSize.width = labelThroughputSize.width / 2;
            labelThroughputSize.height = labelThroughputSize.height / 2;

            labelRefreshTick = TimeUtil.currentTimestamp + 1;
        }

        Point _endpoints[] = getEndpoints(this.host);
        Point _point1 = _endpoints[0];
        Point _point2 = _endpoints[1];

        // labelLinks is always true here because of the early return, so the anchor is the
        // midpoint of the endpoints.
        if (viewInfo.labelLinks) {
            labelAnchor = new Point(_point1.x + (_point2.x - _point1.x) / 2,
                    _point1.y + (_point2.y - _point1.y) / 2);
        }

        int _letBoxX = Math.min(Math.min(labelAnchor.x - labelSignalSize.width,
                labelAnchor.x - labelRateSize.width),
                labelAnchor.x - labelThroughputSize.width);

        // Lines stack from the anchor: signal starts one full signal height above it, rate at it,
        // and throughput one full rate height below; the box height is the sum of the three full
        // heights.
        int _letBoxY = labelAnchor.y - labelSignalSize.height * 2;

        int _letBoxWidth = Math.max(Math.max(labelSignalSize.width * 2,
                labelRateSize.width * 2), labelThroughputSize.width * 2);

        int _letBoxHeight = (labelSignalSize.height + labelRateSize.height + labelThroughputSize.height) * 2;

        // The nine-patch frame extends 5 pixels beyond the text box on each side.
        final int LABEL_BOX_FRAME_WIDTH = 5;

        mm.setColor(GLColor.WHITE);
        mm.drawNinePatch("artwork/ubntnew_label_outline_9.png",
                new Rect(_letBoxX - LABEL_BOX_FRAME_WIDTH, _letBoxY
                        - LABEL_BOX_FRAME_WIDTH, _letBoxWidth
                        + LABEL_BOX_FRAME_WIDTH * 2, _letBoxHeight
                        + LABEL_BOX_FRAME_WIDTH * 2));

        mm.setColor(DeviceRenderer.labelColor);

        mm.drawText(labelSignal, labelAnchor.x - labelSignalSize.width,
                labelAnchor.y - labelSignalSize.height * 2);
        mm.drawText(labelRate, labelAnchor.x - labelRateSize.width,
                labelAnchor.y);
        mm.drawText(labelThroughput, labelAnchor.x - labelThroughputSize.width,
                labelAnchor.y + labelRateSize.height * 2);
    }

    private Size labelSignalSize;

    private Size labelRateSize;

    private Size labelThroughputSize;

    /**
     * The first call for a scene computes the pair and stores it with setWidgetData; later calls
     * return the stored pair while getWidgetData yields it. Each point moves toward the other by
     * GeometryUtil.scaleVector of the direction with that endpoint's getScale(), and the device
     * end adds half the spacing.
     */
    @Override
    public Point[] getEndpoints(MapScene rh) {

        Point[] _endpoints = (Point[]) rh.getWidgetData(this);
        if (_endpoints == null) {

            Point _point1 = endpointA.getPoint(rh, false);
            Point _point2 = endpointB.getPoint(rh, false);

            Point _res1 = _point2.minus(_point1);
            Point _res2 = _point1.minus(_point2);

            Point _v1 = GeometryUtil.scaleVector(_res1, endpointA.getScale());
            Point _v2 = GeometryUtil.scaleVector(_res2,
                    endpointB.getScale() + spacing / 2);

            _endpoints = new Point[]{_point1.plus(_v1), _point2.plus(_v2)};
            rh.setWidgetData(this, _endpoints);
        }
        return _endpoints;
    }

    private static final int maxRxRate = 300000000;

    private static final int maxTxRate = 1000;

    private static final int maxRxThroughput = 60000000;

    private static final int maxTxThroughput = 512000;

    protected boolean compact;

    /**
     * Shared steps come first: cached endpoints, midpoint anchor, then updateFromDevice, so that
     * spacing and the colour fields are current before either shape is drawn.
     */
    @Override
    public void draw(GLPainter g) {

        Point _endpoints[] = getEndpoints(this.host);
        Point _point1 = _endpoints[0];
        Point _point2 = _endpoints[1];

        if (viewInfo.labelLinks) {
            labelAnchor = new Point(_point1.x + (_point2.x - _point1.x) / 2,
                    _point1.y + (_point2.y - _point1.y) / 2);
        }

        Device device = ((DeviceRenderer) endpointB).getDevice();
        boolean online = device.isOnline();
        // degraded is false only when the device is in the online-or-offline state and isOnline()
        // is false; every other case counts as degraded.
        boolean degraded = !(device.isOnlineOrOfflineState() && !online);

        updateFromDevice();

        // This local colour shadows the field: black when online, otherwise alternating between
        // goodColor and badColor on even and odd timestamps.
        GLColor signalColor = online ? GLColor.BLACK
                : TimeUtil.currentTimestamp % 2 == 0 ? goodColor : badColor;

        // Compact links use status 2 or 3 to pick yellow or red for the second colour, and gray
        // otherwise. The first colour is black for status 2 when degraded, gray for other degraded
        // cases, and the local colour otherwise.
        if (compact) {

            // render compact line
            drawLinkLine(
                    g,
                    degraded ? (device.status == 2 ? GLColor.BLACK
                            : GLColor.GRAY)
                            : signalColor,
                    ((device.status == 2) ? GLColor.YELLOW
                            : device.status == 3 ? GLColor.RED
                            : GLColor.GRAY), _point1, _point2);

        } else {

            // render classic triangle

            float dx = _point2.x - _point1.x;
            float dy = _point2.y - _point1.y;
            // da is the link angle plus a quarter turn. _point22 starts spacing/2 to the right of
            // _point2 and is passed with da to rotatePointAround, and _point3 mirrors _point22
            // through _point2, so the two form the base with the apex at _point1.
            float da = (float) (GeometryUtil.angleOf(dx, dy) + Math.PI / 2);
            Point _point22 = new Point(_point2.x + spacing / 2, _point2.y);
            GeometryUtil.rotatePointAround(_point2, _point22, da);
            Point _point3 = new Point(_point2.x + (_point2.x - _point22.x),
                    _point2.y + (_point2.y - _point22.y));

            // Degraded links use signalColorDim with the last flag true; others use the local
            // black or blinking colour.
            if (this.signalColor != null && this.signalColorDim != null) {
                if (degraded) {
                    g.drawShadedTriangle(_point1.x, _point1.y, _point22.x,
                            _point22.y, _point3.x, _point3.y,
                            this.signalColorDim, this.signalColorDim, true);
                } else {
                    g.drawShadedTriangle(_point1.x, _point1.y, _point22.x,
                            _point22.y, _point3.x, _point3.y, signalColor,
                            signalColor, false);
                }
            }

            String label = "artwork/openning.png";
            Size d = g.measureLabel(label);
            // The quad keeps the image's aspect ratio: a 40 by 20 image and spacing 10 give length
            // 20, split into half offsets of 10 along the unit link direction. If both endpoints
            // coincide, lenAB is 0, 0/0 gives NaN, and the int casts turn it into 0.
            float alpha = (float) d.width / d.height;
            float _len = spacing * alpha;
            float dx2 = _len / 2;
            float lenAB = GeometryUtil.distance(_point1, _point2);
            dx2 = dx / lenAB * dx2;
            float dy2 = _len / 2;
            dy2 = dy / lenAB * dy2;

            int ldx = (int) dx2;
            int ldy = (int) dy2;

            // Halos are drawn only while animating and online, and before the quad so the quad
            // lies over them; both halos must be non-null at this point.
            if (animate && online) {
                haloA.drawWith(g, host);
                haloB.drawWith(g, host);
            }

            // Without a dim colour the quad is skipped; otherwise it is tinted with that colour at
            // full opacity.
            if (this.signalColorDim == null) {
                return;
            }

            GLColor dimColor = new GLColor(this.signalColorDim.red,
                    this.signalColorDim.green, this.signalColorDim.blue, 1.0F);

            g.setColor(dimColor);

            g.drawLabelQuad(label, _point22.x - ldx, _point22.y - ldy,
                    _point3.x - ldx, _point3.y - ldy, _point3.x + ldx,
                    _point3.y + ldy, _point22.x + ldx, _point22.y + ldy);
        }
    }

    /**
     * Number of sprites each halo draws, read when a Halo is constructed.
     */
    public static int haloSteps = 8;

    @Override
    public void drawWith(GLPainter mm, MapScene rh) {
    }

    @Override
    public void attach(MapScene rh) {
    }

    /**
     * draw dereferences both halos when animating and online, so after this call they need
     * setHaloA and setHaloB before that happens.
     */
    public void clearHalos() {
        haloA = haloB = null;
    }

    public int getLinkWidth() {
        return this.spacing;
    }

    public void setLinkWidth(int wide) {
        this.spacing = wide;
    }

    public Halo getHaloA() {
        return haloA;
    }

    public void setHaloA(Halo haloA) {
        this.haloA = haloA;
    }

    public Halo getHaloB() {
        return haloB;
    }

    public void setHaloB(Halo haloB) {
        this.haloB = haloB;
    }

    public DeviceRenderer getDevice() {
        return (DeviceRenderer) this.endpointB;
    }

    public GLColor getSignalColor() {
        return signalColor;
    }

    public void setSignalColor(GLColor signalColor) {
        this.signalColor = signalColor;
    }

    public GLColor getSignalColorDim() {
        return signalColorDim;
    }

    public void setSignalColorDim(GLColor signalColorDim) {
        this.signalColorDim = signalColorDim;
    }

    public static Random getRandom() {
        return random;
    }

    public static GLColor[] getPalette() {
        return colorPalette;
    }

    protected GLColor signalColor;

    protected GLColor signalColorDim;

    public ViewInfo getViewInfo() {
        return viewInfo;
    }

    public void setViewInfo(ViewInfo viewInfo) {
        this.viewInfo = viewInfo;
    }
}
