package unnamed;

import com.alvavia.lib.glwidgets.Point;

/**
 * Mutable integer rectangle: x and y are the top-left corner, right and bottom edges are exclusive.
 */
public class Rect {
    public int x, y, width, height;

    public Rect() {
    }

    public Rect(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public Rect(Rect r) {
        this(r.x, r.y, r.width, r.height);
    }

    /**
     * The smallest rectangle holding both.
     */
    public Rect(Rect a, Rect b) {
        this(a.union(b));
    }

    /**
     * The rectangle spanned by two corner points, in any order.
     */
    public Rect(Point a, Point b) {
        this(Math.min(a.x, b.x), Math.min(a.y, b.y), Math.abs(a.x - b.x), Math.abs(a.y - b.y));
    }

    public boolean contains(int px, int py) {
        return px >= x && py >= y && px < x + width && py < y + height;
    }

    public boolean contains(Point p) {
        return contains(p.x, p.y);
    }

    public boolean isEmpty() {
        return width <= 0 || height <= 0;
    }

    public Rect intersection(Rect r) {
        int left = Math.max(x, r.x), top = Math.max(y, r.y);
        int right = Math.min(getRight(), r.getRight()), bottom = Math.min(getBottom(), r.getBottom());
        return new Rect(left, top, Math.max(0, right - left), Math.max(0, bottom - top));
    }

    public Rect union(Rect r) {
        int left = Math.min(x, r.x), top = Math.min(y, r.y);
        return new Rect(left, top, Math.max(getRight(), r.getRight()) - left, Math.max(getBottom(), r.getBottom()) - top);
    }

    /**
     * The rectangle shrunk by the margins on each side.
     */
    public Rect inset(Margins m) {
        return new Rect(x + m.left, y + m.top, width - m.getHorizontal(), height - m.getVertical());
    }

    /**
     * The x at which something of the given width is centred in this rectangle.
     */
    public int getOffsetX(int w) {
        return x + (width - w) / 2;
    }

    /**
     * The y at which something of the given height is centred in this rectangle.
     */
    public int getOffsetY(int h) {
        return y + (height - h) / 2;
    }

    public int getLeft() { return x; }
    public int getTop() { return y; }
    public int getRight() { return x + width; }
    public int getBottom() { return y + height; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public int getCenterX() { return x + width / 2; }
    public int getCenterY() { return y + height / 2; }

    public Point getCenter() { return new Point(getCenterX(), getCenterY()); }
    public Point getCenterPoint() { return getCenter(); }
    public Point getTopLeft() { return new Point(x, y); }
    public Point getTopRight() { return new Point(getRight(), y); }
    public Point getBottomLeft() { return new Point(x, getBottom()); }
    public Point getBottomRight() { return new Point(getRight(), getBottom()); }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Rect)) return false;
        Rect r = (Rect) o;
        return x == r.x && y == r.y && width == r.width && height == r.height;
    }

    @Override
    public int hashCode() {
        return ((x * 31 + y) * 31 + width) * 31 + height;
    }

    @Override
    public String toString() {
        return "Rect [" + x + ", " + y + ", " + width + "x" + height + "]";
    }
}
