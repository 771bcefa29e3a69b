/*
 * A two-dimensional float vector. Every arithmetic method returns a new Vec2 and leaves the
 * receiver unchanged, although x and y are public and can be set directly.
 */
package unnamed;

import com.alvavia.lib.glwidgets.Point;

public class Vec2 {
    public float x;
    public float y;

    public Vec2() {
    }

    public Vec2(float x2, float y2) {
        this.x = x2;
        this.y = y2;
    }

    public Vec2(Point p2) {
        this.x = p2.x;
        this.y = p2.y;
    }

    public float length() {
        return (float) Math.sqrt(x * x + y * y);
    }

    public Vec2 normalize() {
        float norm = (float) Math.sqrt(x * x + y * y);
        // A zero vector normalises to (0, 0) instead of dividing by zero; (3, 4) has length 5 and
        // becomes (0.6, 0.8).
        return norm == 0 ? new Vec2(0, 0) : new Vec2(x / norm, y / norm);
    }

    public Vec2 negate() {
        return new Vec2(-x, -y);
    }

    public Vec2 add(Vec2 vb) {
        return new Vec2(this.x + vb.x, this.y + vb.y);
    }

    public Vec2 subtract(Vec2 vb) {
        return new Vec2(this.x - vb.x, this.y - vb.y);
    }

    public Vec2 scale(float val) {
        return new Vec2(this.x * val, this.y * val);
    }

    public Point toPoint() {
        // The int casts truncate toward zero: (1.9, -1.9) becomes (1, -1).
        return new Point((int) this.x, (int) this.y);
    }

    public float dot(Vec2 b) {
        return x * b.x + y * b.y;
    }

    @Override
    public String toString() {
        return "Vector [x=" + x + ", y=" + y + "]";
    }


    /**
     * Rotate around center 0,0
     */
    public Vec2 rotate(float rangle) {
        // The angle is in radians; (1, 0) rotated by π/2 gives about (0, 1).
        float rx = (float) (this.x * Math.cos(rangle) - this.y * Math.sin(rangle));
        float ry = (float) (this.x * Math.sin(rangle) + this.y * Math.cos(rangle));
        return new Vec2(rx, ry);
    }

    public Vec2 rotateAround(float angleRad, Vec2 origin) {
        // Moves the origin to zero, rotates, then moves it back: (2, 1) around (1, 1) by π/2 gives
        // about (1, 2).
        return subtract(origin).rotate(angleRad).add(origin);
    }

    public Vec2 sum(Vec2 vecB) {
        // Gives the same result as add.
        return new Vec2(x + vecB.x, y + vecB.y);
    }
}
