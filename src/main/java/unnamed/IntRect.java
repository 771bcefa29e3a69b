/*
 * Stores a rectangle as edge coordinates, with bottom and right computed as y + height and x +
 * width, and tests it against the bounding box of a segment.
 */
package unnamed;

import com.alvavia.lib.glwidgets.Point;

public class IntRect {
    public int top;
    public int left;
    public int bottom;
    public int right;

    public IntRect() {
    }

    public IntRect(Rect bounds) {
        this.top = bounds.y;
        this.bottom = bounds.y + bounds.height;
        this.left = bounds.x;
        this.right = bounds.x + bounds.width;
    }

    public boolean intersects(Point p1, Point p2) {
        // Edges compare inclusively: a rectangle from x 0 to 10 with points at x 12 and 20 fails
        // here, since 12 lies beyond right.
        int min = Math.min(p1.x, p2.x);
        if (this.right < min) {
            return false;
        }
        int max = Math.max(p1.x, p2.x);
        if (this.left > max) {
            return false;
        }
        min = Math.min(p1.y, p2.y);
        if (this.bottom < min) {
            return false;
        }
        max = Math.max(p1.y, p2.y);
        if (this.top > max) {
            return false;
        }
        return true;
    }
}
