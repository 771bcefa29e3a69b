package unnamed;

import com.alvavia.lib.glwidgets.Point;

public class PlainLink extends LinkBase {

    public PlainLink(NetNode ne, NetNode np) {
        this.endpointA = ne;
        this.endpointB = np;
    }

    @Override
    public void draw(Graphics2 m) {
        Point[] _endpoints = getScreenBounds(this.host);
        m.setColor(Color2.GRAY);
        m.drawAntialiasedPolyline(new int[] { _endpoints[0].x, _endpoints[0].y,
                _endpoints[1].x, _endpoints[1].y });
    }

    @Override
    public void drawWith(Graphics2 mm, RenderState rh) {
        // Draws a static gray line only when animation is off.
        if (Settings.animationEnabled) {
            return;
        }
        Point[] _endpoints = getScreenBounds(rh);
        drawLinkLine(mm, Color2.GRAY, Color2.GRAY, _endpoints[0], _endpoints[1]);
    }
}
