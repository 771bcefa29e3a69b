/*
 * Draws a plain gray straight link between two network nodes. draw paints an antialiased polyline
 * between the endpoints. drawWith paints through drawLinkLine with gray for both colours and
 * returns early whenever LiveViewPanel.animationEnabled is set.
 */
package unnamed;

import com.alvavia.lib.glwidgets.Point;

public class PlainLink extends LinkLine {

    public PlainLink(NetNode ne, NetNode np) {
        this.endpointA = ne;
        this.endpointB = np;
    }

    @Override
    public void draw(GLPainter m) {
        Point[] _endpoints = getEndpoints(this.host);
        m.setColor(GLColor.GRAY);
        m.drawAntialiasedPolyline(new int[] { _endpoints[0].x, _endpoints[0].y,
                _endpoints[1].x, _endpoints[1].y });
    }

    @Override
    public void drawWith(GLPainter mm, MapScene rh) {
        if (LiveViewPanel.animationEnabled) {
            return;
        }
        Point[] _endpoints = getEndpoints(rh);
        drawLinkLine(mm, GLColor.GRAY, GLColor.GRAY, _endpoints[0], _endpoints[1]);
    }
}
