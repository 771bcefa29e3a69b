/*
 * Label source for map scenes that hands out all map widgets and contains helpers for turning a
 * screen rectangle into an earth-space rectangle by probing its corners.
 */
package unnamed;

import com.alvavia.lib.glwidgets.EarthPoint;
import com.alvavia.lib.glwidgets.Point;

import java.util.ArrayList;
import java.util.List;

public class PointFinder implements LabelSource {

    private static final int MAGIC = -219223423;
    /**
     * Emptied by reset; collect does not consult it.
     */
    IntervalTree<Integer, LinkDecorator> cache = new IntervalTree<>();


    @Override
    public void reset(MapScene mapView) {
        cache.clear();
    }

    @Override
    public List<LinkDecorator> collect(Rect bounds, MapScene mapView, GLPainter mm) {
        List<LinkDecorator> res = new ArrayList<>();
        // Returns a new list holding every widget of the scene, regardless of bounds.
        res.addAll(mapView.getWidgets());
        return res;
    }

    private Rect computeBounds(Rect bounds, MapView mapView) {
        // Each corner is probed downwards to the rectangle's bottom; for the two bottom corners y
        // already equals the limit, so only one probe is made.
        Point _padTl = findPoint(bounds.x, bounds.y, bounds.getBottom(), mapView);
        Point _padTr = findPoint(bounds.getRight(), bounds.y, bounds.getBottom(), mapView);
        Point _padBl = findPoint(bounds.x, bounds.getBottom(), bounds.getBottom(), mapView);
        Point _padBr = findPoint(bounds.getRight(), bounds.getBottom(), bounds.getBottom(), mapView);
        Point[] points = new Point[] {_padTl, _padTr, _padBl, _padBr};
        Rect result = null;
        for (Point pt: points) {
            log("POINT-- " + pt);
            if (pt == null) continue;
            if (result == null) {
                // The first mapped point seeds a 1 by 1 rectangle; later points widen it. Example:
                // seed (10,10), then (4,20) moves x to 4 with width 7 and height 10.
                result = new Rect(pt.x, pt.y, 1 ,1);
            } else {
                if (pt.x < result.x) {
                    result.width = result.getRight() - pt.x;
                    result.x = pt.x;
                }
                if (pt.x > result.getRight()) {
                    result.width = pt.x - result.x;
                }
                if (pt.y < result.y) {
                    result.height = result.getBottom() - pt.y;
                    result.y = pt.y;
                }
                if (pt.y > result.getBottom()) {
                    result.height = pt.y - result.y;
                }
            }
        }
        return result;
    }

    private Point findPoint(int x, int y, int h, MapView mapView) {
        // Example: y = 0, h = 100 gives step 10, probing rows 0, 10, 20 and so on up to 100.
        int delta = (h - y) / 10;
        EarthPoint pt = null;
        int N = 0;
        // step down until the screen point maps onto the earth
        while ((pt = mapView.toEarth(new Point(x, y))) == null && y < h) {
            y += delta;
            N += 1;
        }
        if (N != 0) log("N " + N);
        // Null when no probed row maps onto the earth.
        return pt != null ? pt.toPoint() : null;
    }

    protected static void log(String what) {
        Loggers.LIBRARY_LOG.debug(what);
    }
}
