/*
 * Pins each child of a MapView by its bottom-center to the screen point of the EarthPoint in its
 * layout data. Converted points are cached in a map; the container must be a MapView.
 */
package unnamed;

import com.alvavia.lib.glwidgets.EarthPoint;
import com.alvavia.lib.glwidgets.Point;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PointLayout extends Layout {

    /**
     * Cached points are reused until clearCache or dispose runs, so any change in how the view
     * maps earth points to the screen must be followed by clearCache.
     */
    Map<EarthPoint, Point> pointCache = new HashMap<EarthPoint, Point>();

    @Override
    public void dispose() {
        pointCache.clear();
    }

    public void clearCache() {
        pointCache.clear();
    }

    @Override
    public void layoutChildren(GLPainter mm, List<Widget> children) {
        MapView view = (MapView) container;
        for (Widget ne : children) {
            EarthPoint location = (EarthPoint) ne.getLayoutData();
            Point point = pointCache.get(location);
            if (point == null) {
                point = view.toPoint(location);
                pointCache.put(location, point);
            }

            Size nb = ne.measure(null, mm);
            // Example: point (100, 200) with size 40x30 gives bounds (80, 170, 40, 30).
            ne.setBounds(new Rect(point.x - nb.width / 2, point.y - nb.height, nb.width, nb.height));
            ne.layout(mm);
        }
    }

    @Override
    public Size measure(Size hint, GLPainter mm) {
        return null;
    }

}
