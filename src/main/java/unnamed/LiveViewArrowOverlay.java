/*
 * Renders a link between two endpoint widgets, coloring it from the device behind endpoint B.
 * updateFromDevice sets signalColor and signalColorDim from the device's state and, for non-uplink
 * devices, from its signal descriptor. draw refreshes those colors first, then draws a plain line
 * for an Ethernet uplink, or a filled triangle with its apex at endpoint A and its base across
 * endpoint B. drawWith draws a simpler white, dark gray or busy-colored solid or dashed line, and
 * draws nothing while animation is enabled. Both drawing paths take their two screen points from
 * getEndpoints.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.ui.liveview.ViewInfo;
import com.alvavia.lib.glwidgets.Point;
import com.alvavia.lib.tree.Node;

/**
 * Draws a link as an arrow that ends at endpoint B, colored from the device's state and its
 * "signal@ath0~current" value.
 */
public class LiveViewArrowOverlay extends LinkRenderer
{

    private static final boolean enabled = true;

    public LiveViewArrowOverlay(NetNode ui, DeviceRenderer renderer, ViewInfo vi, AbstractServerState ctx)
    {
        super(ui, renderer, vi, ctx);
    }

    @Override
    public Point[] getEndpoints(MapScene rs)
    {
        // Points already stored as this widget's data in the scene win; otherwise the centers of
        // both endpoints' screen bounds are computed and returned without being stored.
        Point[] pnts = (Point[]) rs.getWidgetData(this);

        if (pnts == null)
        {
            pnts = new Point[] {
                new Point(endpointA.getScreenBounds(rs).getCenterX(), endpointA.getScreenBounds(rs).getCenterY()),
                new Point(endpointB.getScreenBounds(rs).getCenterX(), endpointB.getScreenBounds(rs).getCenterY())
            };
        }

        return pnts;
    }

    @Override
    public void draw(GLPainter dc)
    {
        updateFromDevice();
        Point[] bnds = getEndpoints(host);

        Vec2 pnt1 = new Vec2(bnds[0]);
        Vec2 pnt2 = new Vec2(bnds[1]);
        // This value is the half-width of the triangle's base at endpoint B.
        int l = endpointA.interpolate(8, 2);

        // arrowhead side points, perpendicular to the link at its end
        Vec2 la1 = pnt1.subtract(pnt2).normalize().scale(l).rotate((float) (Math.PI * 0.5f)).sum(pnt2);
        // Example: pnt1 (0,0), pnt2 (10,0) and l 8 give a unit direction (-1,0) scaled to (-8,0),
        // turned a quarter each way and shifted to pnt2, so the base corners are (10,8) and
        // (10,-8).
        Vec2 la2 = pnt1.subtract(pnt2).normalize().scale(l).rotate((float) (-Math.PI * 0.5f)).sum(pnt2);
        // Uplinks get only a line in signalColor, which is why updateFromDevice leaves
        // signalColorDim alone for them.
        if (endpointB.getPlaceableNode().isEthernetUplink())
        {
            dc.setColor(signalColor);
            dc.drawAntialiasedPolyline((int) (pnt1.x), (int) (pnt1.y), (int) (pnt2.x), (int) (pnt2.y));
        }
        else
        {
            // All three corners get the same color, so the triangle is filled evenly.
            dc.drawShadedTriangle((int) (pnt1.x), (int) (pnt1.y),
                    (int) (la1.x), (int) (la1.y),
                    (int) (la2.x), (int) (la2.y), signalColor, signalColor, true);

            boolean off = false;
            Node data = (Node) endpointB.getData();
            if (data instanceof Device)
            {
                Device dev = (Device) data;
                // Data that is not a Device leaves off false.
                off = !dev.isOnlineOrOfflineState();
            }

            // The dim outline is drawn only on map views, and only when isOsmMap and off differ:
            // off on a non-OSM map, or not off on an OSM map.
            if (viewInfo.isMap() && ((!viewInfo.isOsmMap() && off) || (viewInfo.isOsmMap() && !off)))
            {
                dc.setColor(signalColorDim);
                dc.drawAntialiasedPolyline((int) (pnt1.x), (int) (pnt1.y), (int) (la1.x), (int) (la1.y),
                        (int) (pnt1.x), (int) (pnt1.y), (int) (la2.x), (int) (la2.y));
            }
        }
    }

    @Override
    public void updateFromDevice()
    {
        // Runs at most once per frame, so repeated draws within one frame reuse the colors already
        // set.
        if (host.frameCount - lastUpdate < 1)
        {
            return;
        }

        lastUpdate = host.frameCount;

        // Requires endpointB to be a DeviceRenderer, or the cast throws ClassCastException.
        Device dev = ((DeviceRenderer) endpointB).getDevice();
        boolean isOff = !dev.isOnlineOrOfflineState();


        if (dev.isEthernetUplink())
        {
            if (isOff)
            {
                // Not in the online-or-offline state means gray; offline means the busy color;
                // otherwise black.
                signalColor = GLColor.GRAY;
            }
            else
            {
                if (dev.isOffline())
                {
                    signalColor = ClientNode.busyColor;
                }
                else
                {
                    signalColor = GLColor.BLACK;

                }
            }
        }
        else
        {
            if (isOff)
            {
                signalColorDim = GLColor.DARK_GRAY;
                signalColor = GLColor.GRAY;

            }
            else
            {
                if (dev.isOffline())
                {
                    signalColor = ClientNode.busyColor;
                    signalColorDim = GLColor.scale(signalColor, 0.7f);
                    // Replacing lastSignal with this marker means the next visible reading is
                    // compared with the marker, not with the last real value, so it is recolored
                    // unless it equals the marker.
                    lastSignal = -11111111;
                }
                else
                {
                    Descriptor signal = dev.getDescriptor("signal@ath0~current");
                    if (signal != null && signal.isVisible(dev))
                    {
                        Integer sig = (Integer) signal.getValue(dev);
                        // The color is recomputed only when the reading changes.
                        if (lastSignal != sig)
                        {
                            // A null reading is colored as -10.
                            int nsig = sig == null ? -10 : sig;

                            GLColor c = signalColor(nsig, viewContext);

                            // The dim color is the same color scaled by 0.7.
                            signalColorDim = GLColor.scale(c, 0.7f);
                            signalColor = c;
                            lastSignal = sig;


                        }
                    }
                    else
                    {
                        // A missing or hidden signal descriptor falls back to the busy color, the
                        // same as an offline device.
                        signalColor = ClientNode.busyColor;
                        signalColorDim = GLColor.scale(signalColor, 0.7f);
                        lastSignal = -11111111;
                    }
                }
            }
        }
    }

    @Override
    public void drawWith(GLPainter dc, MapScene rs)
    {
        // Draws nothing while animation is enabled.
        if (LiveViewPanel.animationEnabled)
        {
            return;
        }

        Point[] pnts = getEndpoints(rs);
        Point pnt1 = pnts[0];
        Point pnt2 = pnts[1];

        dc.setSmoothShading(true);
        dc.setLineWidth(2);
        boolean isOffline = false;
        boolean isOld = false;
        Node data = (Node) endpointB.getData();
        if (data instanceof Device)
        {
            Device dev = (Device) data;
            // isOffline needs the online-or-offline state and isOld needs its absence, so at most
            // one is true. Non-Device data leaves both false, which gives white.
            isOffline = dev.isOnlineOrOfflineState() ? dev.isOffline() : false;
            isOld = !dev.isOnlineOrOfflineState();

        }

        if (isOffline)
        {
            dc.setColor(ClientNode.busyColor);
        }
        else if (isOld)
        {
            dc.setColor(GLColor.DARK_GRAY);
        }
        else
        {
            dc.setColor(GLColor.WHITE);
        }
        // Uplinks get a solid line; other links get a dashed one.
        if (endpointB.getPlaceableNode().isEthernetUplink())
        {
            dc.drawLineInts(pnt1.x, pnt1.y, pnt2.x, pnt2.y);
        }
        else
        {
            dc.drawDashedLine(pnt1.x, pnt1.y, pnt2.x, pnt2.y);
        }
        // Sets the width back to 1 and turns smooth shading off after the line is drawn.
        dc.setLineWidth(1);
        dc.setSmoothShading(false);

    }
}
