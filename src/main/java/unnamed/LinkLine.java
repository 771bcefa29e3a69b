/*
 * Locates and draws a straight connection between two NetNode endpoints on a MapScene.
 * getEndpoints works out the pair of screen points once and caches it on the canvas, and
 * drawLinkLine paints between given points. As a widget it reports disabled, invisible and not
 * draggable, with no bounds, data or anchor, and its lifecycle hooks do nothing.
 */
package unnamed;

import com.alvavia.lib.glwidgets.EarthPoint;
import com.alvavia.lib.glwidgets.Point;

public class LinkLine extends LinkDecorator
{
    /**
     * Public and non-final; spacing copies it when each instance is created, so changing it
     * affects only later instances.
     */
    public static int DEFAULT_SPACING = 8;

    protected NetNode endpointA;
    protected NetNode endpointB;
    protected int spacing = DEFAULT_SPACING;

    public Point[] getEndpoints(MapScene canvas)
    {
        // A non-null cached pair is returned unchanged, so moved endpoints show up only after the
        // canvas drops this widget's entry.
        Point result[] = (Point[]) canvas.getWidgetData(this);
        if (result == null)
        {
            // With animation on, it uses the centers of the nodes' screen bounds directly, with no
            // scaling or spacing.
            if (LiveViewPanel.animationEnabled)
            {
                result = new Point[]{new Point(this.endpointA.getScreenBounds(canvas).getCenterX(), this.endpointA.getScreenBounds(canvas).getCenterY()),
                        new Point(this.endpointB.getScreenBounds(canvas).getCenterX(), this.endpointB.getScreenBounds(canvas).getCenterY())};
            }
            else
            {
                Point a = endpointA.getPoint(canvas, false);
                Point b = endpointB.getPoint(canvas, false);
                // Each vector points at the other node. A's is scaled by A's scale, and B's by B's
                // scale plus spacing / 2 in integer division, so the default 8 adds 4 and 9 would
                // also add 4. Each end is then offset along the line in the other node's
                // direction.
                Point ab = b.minus(a);
                Point ba = a.minus(b);
                ab = GeometryUtil.scaleVector(ab, endpointA.getScale());
                ba = GeometryUtil.scaleVector(ba, endpointB.getScale() + (spacing / 2));
                a = a.plus(ab);
                b = b.plus(ba);
                result = new Point[]{a, b};
            }
            // Stores the pair so later calls in either mode return it without recomputing.
            canvas.setWidgetData(this, result);
        }
        return result;
    }

    @Override
    public boolean isEnabled()
    {
        return false;
    }

    @Override
    public Rect getBounds(GLPainter g)
    {
        return null;
    }

    @Override
    public boolean isVisibleNow()
    {
        return false;
    }

    @Override
    public Object getData()
    {
        return null;
    }

    @Override
    public boolean contains(Point p)
    {
        return false;
    }

    @Override
    public LinkDecorator getAnchor()
    {
        return null;
    }

    @Override
    public boolean isDraggable()
    {
        return false;
    }

    /**
     * The flag picks the endpoint, true for A and false for B, and is not passed on; each endpoint
     * is always asked with false. The two methods below follow the same rule.
     */
    @Override
    public Point getPoint(MapScene canvas, boolean connectorsHidden)
    {
        if (connectorsHidden)
        {
            return this.endpointA.getPoint(canvas, false);
        }
        else
        {
            return this.endpointB.getPoint(canvas, false);
        }
    }

    @Override
    public Point getAnchorPoint(MapScene canvas, boolean connectorsHidden)
    {
        if (connectorsHidden)
        {
            return this.endpointA.getAnchorPoint(canvas, false);
        }
        else
        {
            return this.endpointB.getAnchorPoint(canvas, false);
        }
    }

    @Override
    public EarthPoint getEarthPoint(MapScene canvas, boolean pointOnly)
    {
        if (pointOnly)
        {
            return this.endpointA.getEarthPoint(canvas, false);
        }
        else
        {
            return this.endpointB.getEarthPoint(canvas, false);
        }
    }

    /**
     * Draws a width-1 line in colorA, then size-2 points in colorB at both ends. It then resets
     * point size and line width to 1 and turns smoothing off, so later drawing with the same
     * painter starts from those settings.
     */
    protected void drawLinkLine(GLPainter g, GLColor colorA, GLColor colorB, Point a, Point b)
    {
        g.enableLineSmoothing();

        g.setColor(colorA);

        g.setPointSize(1);
        g.setLineWidth(1);
        g.drawLine(a, b);
        g.setPointSize(2);
        g.setColor(colorB);
        g.drawPoint(b.x, b.y);
        g.drawPoint(a.x, a.y);
        g.setPointSize(1);
        g.setLineWidth(1);
        g.disableLineSmoothing();
    }

    @Override
    public Rect getScreenBounds(MapScene canvas)
    {
        return null;
    }

    @Override
    public void attach(MapScene canvas)
    {
    }

    @Override
    public void drawWith(GLPainter g, MapScene canvas)
    {
    }

    @Override
    public void renderWith(GLPainter g, MapScene canvas)
    {
    }

    @Override
    public void dispose()
    {
    }
}
