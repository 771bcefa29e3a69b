/*
 * Geographic position as float latitude and longitude with an optional integer elevation. It
 * converts to and from the integer Point grid by scaling latitude by 1,000,000 and longitude by
 * 500,000. Sentinel values mark an undefined position and elevation. The arithmetic helpers return
 * new points without elevation, while reset and clearElevation change this point in place.
 */
package com.alvavia.lib.glwidgets;

import com.google.gson.annotations.Expose;

import unnamed.GeometryUtil;
import unnamed.Vec2;

public class EarthPoint  {

    public static final float MAGN_LAT = 1000000F;
    public static final float MAGN_LON = 500000.0F;
    public static final int   UNDEFINED_ELEVATION = -1000000;
    public static final float POS_UNDEFINED = -8267393.0f;

    @Expose
    public float lat = POS_UNDEFINED;

    @Expose
    public float lon = POS_UNDEFINED;

    @Expose
    public int elevation = UNDEFINED_ELEVATION;

    public EarthPoint(Point p) {
        // An undefined Point leaves the undefined defaults in place. Otherwise x 5000000 and y
        // 3000000 give lon 10 and lat 3.
        if (p.x == Point.POS_UNDEFINED) return;
        this.lon = p.x / MAGN_LON;
        this.lat = p.y / MAGN_LAT;
    }

    /**
     * Only lat is checked; lon is not looked at.
     */
    public boolean isUndefined() {
        return lat == POS_UNDEFINED;
    }

    public boolean isDefined() {
        return lat != POS_UNDEFINED;
    }

    public Point toPoint() {
        if (lat ==POS_UNDEFINED) return new Point(Point.POS_UNDEFINED, Point.POS_UNDEFINED);
        // Truncates toward zero, so lat -0.0000015 gives y -1, not -2.
        return new Point((int)(lon * MAGN_LON), (int) (lat * MAGN_LAT));
    }

    /**
     * Compares floats exactly and ignores elevation.
     */
    public boolean samePosition(EarthPoint p) {
        return this.lat == p.lat && this.lon == p.lon;
    }

    public void reset() {
        lat = POS_UNDEFINED;
        lon = POS_UNDEFINED;
        elevation = UNDEFINED_ELEVATION;
    }

    public EarthPoint clearElevation() {
        elevation = UNDEFINED_ELEVATION;
        return this;
    }

    public float geoDistance(EarthPoint pt) {
        return GeometryUtil.angleBetweenEarth(this, pt);
    }

    /**
     * Planar distance in raw lon and lat units, weighted equally, unlike geoDistance.
     */
    public float distanceTo(EarthPoint pt) {
        float x = pt.lon;
        float x0 = this.lon;

        float y = pt.lat;
        float y0 = this.lat;

        return (float) Math.sqrt((x - x0) * (x - x0) + (y - y0) * (y - y0));
    }

    public EarthPoint atCoords(float x, float y) {
        // Passes y before x to polarEarthPoint.
        return GeometryUtil.polarEarthPoint(this, y, x);
    }


    public EarthPoint(EarthPoint p) {
        this.lat = p.lat;
        this.lon = p.lon;
        this.elevation = p.elevation;
    }

    public EarthPoint(float lat, float lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public EarthPoint(float lat, float lon, float elev) {
        this.lat = lat;
        this.lon = lon;
        // Elevation is truncated toward zero to an int.
        this.elevation = (int) elev;
    }

    public EarthPoint() {
    }

    public boolean hasElevation() {
        return elevation != UNDEFINED_ELEVATION;
    }

    public Vec2 delta(EarthPoint p) {
        return new Vec2(lon - p.lon, lat - p.lat);
    }

    public EarthPoint plus(EarthPoint p) {
        // The sum carries no elevation, and undefined sentinel values are added like any other
        // coordinate.
        return new EarthPoint(lat + p.lat, lon + p.lon);
    }

    public EarthPoint translate(float dy, float dx) {
        return new EarthPoint(lat + dy, lon + dx);
    }

    public EarthPoint minus(EarthPoint p) {
        return new EarthPoint(lat - p.lat, lon - p.lon);
    }

    @Override
    public String toString() {
        return "lat:" + lat + ", lon:" + lon;
    }
}
