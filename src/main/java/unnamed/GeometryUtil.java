package unnamed;

import com.alvavia.lib.glwidgets.EarthPoint;
import com.alvavia.lib.glwidgets.Point;

/**
 * Plane geometry helpers; angles are in radians, measured from the x axis towards y and kept in
 * [0, 2*PI) by normalizeAngle. projectPolar returns its result in rotatedX and rotatedY.
 */
public class GeometryUtil {
    public static final float TWO_PI = (float) (Math.PI * 2);

    public static float rotatedX;
    public static float rotatedY;

    public static float normalizeAngle(float a) {
        a = a % TWO_PI;
        return a < 0 ? a + TWO_PI : a;
    }

    public static float angleOf(float dx, float dy) {
        return normalizeAngle((float) Math.atan2(dy, dx));
    }

    /** Direction from a to b. */
    public static float angleBetween(Point a, Point b) {
        return angleOf(b.x - a.x, b.y - a.y);
    }

    /** Direction from b to a. */
    public static float reverseAngle(Point a, Point b) {
        return angleBetween(b, a);
    }

    /** Direction from a to b with longitude as x and latitude as y. */
    public static float angleBetweenEarth(EarthPoint a, EarthPoint b) {
        return angleOf(b.lon - a.lon, b.lat - a.lat);
    }

    public static float oppositeAngle(float a) {
        return normalizeAngle(a + (float) Math.PI);
    }

    /** The turn from a1 to a2 in the positive direction. */
    public static float angleDifference(float a1, float a2) {
        return normalizeAngle(a2 - a1);
    }

    /** The angle halfway along the positive turn from a1 to a2. */
    public static float midAngle(float a1, float a2) {
        return normalizeAngle(a1 + angleDifference(a1, a2) / 2);
    }

    public static float toDegrees(float a) {
        return (float) Math.toDegrees(a);
    }

    public static float distance(Point a, Point b) {
        float dx = b.x - a.x, dy = b.y - a.y;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /** Rotates p around center by angle, in place. */
    public static void rotatePointAround(Point center, Point p, float angle) {
        projectPolar(p.x - center.x, p.y - center.y, angle);
        p.x = center.x + Math.round(rotatedX);
        p.y = center.y + Math.round(rotatedY);
    }

    /** Rotates the vector (x, y) by angle; the result is left in rotatedX and rotatedY. */
    public static void projectPolar(float x, float y, float angle) {
        double cos = Math.cos(angle), sin = Math.sin(angle);
        rotatedX = (float) (x * cos - y * sin);
        rotatedY = (float) (x * sin + y * cos);
    }

    /** The vector v with its length set to len. */
    public static Point scaleVector(Point v, float len) {
        float l = (float) Math.sqrt((float) v.x * v.x + (float) v.y * v.y);
        if (l == 0) return new Point(0, 0);
        return new Point(Math.round(v.x * len / l), Math.round(v.y * len / l));
    }

    public static Point polarPoint(Point p, float distance, float azimuth) {
        return new Point(p.x + Math.round((float) Math.cos(azimuth) * distance), p.y + Math.round((float) Math.sin(azimuth) * distance));
    }

    public static EarthPoint polarEarthPoint(EarthPoint p, float distance, float azimuth) {
        return new EarthPoint(p.lat + (float) Math.sin(azimuth) * distance, p.lon + (float) Math.cos(azimuth) * distance);
    }

    /** Distance from p to the infinite line through a and b (to a when a equals b). */
    public static float distanceToLine(Point a, Point b, Point p) {
        float dx = b.x - a.x, dy = b.y - a.y;
        float len = (float) Math.sqrt(dx * dx + dy * dy);
        if (len == 0) return distance(a, p);
        return Math.abs(dy * (p.x - a.x) - dx * (p.y - a.y)) / len;
    }

    /** True when p lies within tolerance of the segment from a to b. */
    public static boolean isNearSegment(Point a, Point b, Point p, float tolerance) {
        float dx = b.x - a.x, dy = b.y - a.y;
        float len2 = dx * dx + dy * dy;
        float t = len2 == 0 ? 0 : ((p.x - a.x) * dx + (p.y - a.y) * dy) / len2;
        t = Math.max(0, Math.min(1, t));
        float cx = a.x + t * dx - p.x, cy = a.y + t * dy - p.y;
        return cx * cx + cy * cy <= tolerance * tolerance;
    }
}
