package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.alvavia.lib.glwidgets.Point;
import org.junit.jupiter.api.Test;

class GeometryTest {

    @Test
    void rectEdgesAreExclusiveAndCombine() {
        Rect r = new Rect(10, 20, 30, 40);
        assertTrue(r.contains(10, 20));
        assertFalse(r.contains(40, 30));
        assertFalse(r.contains(new Point(39, 60)));
        assertEquals(new Rect(20, 30, 20, 30), r.intersection(new Rect(20, 30, 100, 100)));
        assertTrue(r.intersection(new Rect(100, 100, 5, 5)).isEmpty());
        assertEquals(new Rect(0, 0, 40, 60), r.union(new Rect(0, 0, 5, 5)));
        assertEquals(new Rect(12, 21, 24, 36), r.inset(new Margins(1, 2, 3, 4)));
        assertEquals(new Rect(5, 5, 10, 20), new Rect(new Point(15, 25), new Point(5, 5)));
        assertEquals(20, r.getOffsetX(10));
        assertEquals(35, r.getOffsetY(10));
    }

    @Test
    void anglesWrapAndRotate() {
        float quarter = (float) (Math.PI / 2);
        assertEquals(3 * quarter, GeometryUtil.normalizeAngle(-quarter), 1e-5);
        assertEquals(quarter, GeometryUtil.angleBetween(new Point(0, 0), new Point(0, 10)), 1e-5);
        assertEquals(3 * quarter, GeometryUtil.reverseAngle(new Point(0, 0), new Point(0, 10)), 1e-5);
        // the turn from 350 to 10 degrees crosses zero: 20 degrees, halfway at 0
        float a350 = (float) Math.toRadians(350), a10 = (float) Math.toRadians(10);
        assertEquals(Math.toRadians(20), GeometryUtil.angleDifference(a350, a10), 1e-5);
        assertEquals(0, Math.min(GeometryUtil.midAngle(a350, a10), GeometryUtil.TWO_PI - GeometryUtil.midAngle(a350, a10)), 1e-5);

        Point p = new Point(110, 100);
        GeometryUtil.rotatePointAround(new Point(100, 100), p, quarter);
        assertEquals(new Point(100, 110), p);
    }

    @Test
    void distancesToLinesAndSegments() {
        Point a = new Point(0, 0), b = new Point(10, 0);
        assertEquals(5, GeometryUtil.distanceToLine(a, b, new Point(20, 5)), 1e-5);
        assertTrue(GeometryUtil.isNearSegment(a, b, new Point(5, 3), 4));
        // near the line but past the segment's end
        assertFalse(GeometryUtil.isNearSegment(a, b, new Point(20, 1), 4));
        assertEquals(new Point(0, 5), GeometryUtil.scaleVector(new Point(0, 40), 5));
        assertEquals(new Point(0, 0), GeometryUtil.scaleVector(new Point(0, 0), 5));
    }

    @Test
    void pointDistanceOfFarApartPoints() {
        // the squared deltas exceed the int range
        assertEquals(50000, new Point(0, 0).distanceTo(new Point(50000, 0)), 1e-2);
        assertEquals(50000, new Point(30000, 40000).length(), 1e-2);
    }
}
