/*
 * Integer 2D point that serves as the scaled grid form of EarthPoint, with a sentinel value
 * marking an undefined position. Its arithmetic helpers return new points, and equality and
 * hashing depend on x and y only. Both coordinates are exposed to Gson and written to the binary
 * codec under field ids 1 and 2.
 */
package com.alvavia.lib.glwidgets;

import com.google.gson.annotations.Expose;

import unnamed.BinaryCodec;
import unnamed.BinarySerializable;
import unnamed.GeometryUtil;
import unnamed.Vec2;

@SuppressWarnings("WeakerAccess")
public class Point implements BinarySerializable {

    /**
     * Undefined marker; clear sets both coordinates to it, and isUndefined checks only x.
     */
    public static final int POS_UNDEFINED = 826746393;

    @Expose public int x;
    @Expose public int y;

    public Point(Point point) {
        x = point.x;
        y = point.y;
    }

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public Point(Vec2 position) {
        // Casting truncates toward zero, so 2.9 becomes 2 and -2.9 becomes -2.
        this.x = (int) position.x;
        this.y = (int) position.y;
    }

    public float distanceTo(Point p) {
        double dx = (double) x - p.x;
        double dy = (double) y - p.y;
        // Deltas and squares are computed in double so large coordinates do not overflow.
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    public float geoDistance(Point p) {
        return GeometryUtil.angleBetween(this,  p);
    }

    public float length() {
        // Squares are taken in double to avoid int overflow; magnitude computes the same value.
        return (float) Math.sqrt((double) x * x + (double) y * y);
    }

    public Point() {
    }

    public void clear() {
        this.x = POS_UNDEFINED;
        this.y = POS_UNDEFINED;
    }

    public Point transform(float azimuth, float distance) {
        return GeometryUtil.polarPoint(this, distance, azimuth);
    }

    /**
     * Gives the same result as negated.
     */
    public Point negate() {
        return new Point(-this.x, -this.y);
    }

    public Point minus(Point p) {
        return new Point(x - p.x, y - p.y);
    }

    public Point scale(float scale) {
        // Each scaled coordinate is truncated, so (3, 5) scaled by 0.5 gives (1, 2).
        return new Point((int) (x * scale), (int) (y * scale));
    }

    public Point scaleAround(float scale, int cx, int cy) {
        float x = this.x - cx;
        float y = this.y - cy;
        // The center is subtracted and not added back, so the result stays relative to it: (10,
        // 20) around (4, 6) with scale 2 gives (3, 7).
        return new Point((int) (x / scale), (int) (y / scale));
    }

    public Point scaleAndTranslate(float scale, int dx, int dy) {
        float x = this.x * scale;
        float y = this.y * scale;
        // Scales first and then offsets, so (3, 4) with scale 2 and offset (1, 1) gives (7, 9).
        return new Point((int) (x + dx), (int) (y + dy));
    }

    public float magnitude() {
        return (float) Math.sqrt((double) x * x + (double) y * y);
    }

    public Point negated() {
        return new Point(-x, -y);
    }

    public Point plus(Point p) {
        // Int sums wrap on overflow, and sentinel coordinates are added like any other value.
        return new Point(x + p.x, y + p.y);
    }

    @Override
    public String toString() {
        return "Pt[" + x + ", " + y + "]";
    }

    @Override
    public boolean equals(Object aThat) {
        // Returns false for null or a non-Point argument.
        // hashCode is overridden below to stay consistent with equals.
        if (!(aThat instanceof Point)) return false;
        Point that = (Point) aThat;
        return this.x == that.x &&
                this.y == that.y;
    }

    @Override
    public int hashCode() {
        // For example, (1, 2) hashes to 31 * 1 + 2 = 33; overflow wraps but still gives equal
        // points equal hashes.
        return 31 * x + y;
    }

    public boolean isUndefined() {
        return x== POS_UNDEFINED;
    }

    @Override public void saveAsBinary(BinaryCodec codec) {
        codec.writeIntField(x, 1);
        codec.writeIntField(y, 2);
    }

    @Override public void loadFromBinary(BinaryCodec codec) {
        // The field ids must stay in step with saveAsBinary.
        x = codec.readIntField(1);
        y = codec.readIntField(2);
    }
}
