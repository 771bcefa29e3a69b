/*
 * Produces random Location objects spread evenly over a disc of radius metres around the lat/lon
 * centre, tagged with the custom and gps flags. When the unplaced flag is set, it instead returns
 * an empty Location marked unplaced. Every setting is a plain field read on each call, so a setter
 * takes effect on the next getRandomLocation.
 */
package com.alvavia.tools.dbgen.generator;

import com.alvavia.tools.dbgen.model.Location;

import java.util.Random;

public class LocationGenerator extends ValueGenerator {
    private boolean unplaced = false;
    private float lat = 54.897587f;
    private float lon = 23.913654f;
    private int radius = 15000;
    private boolean custom;
    private boolean gps;

    public float getLat() {
        return lat;
    }

    public void setLat(float lat) {
        this.lat = lat;
    }

    public float getLon() {
        return lon;
    }

    public void setLon(float lon) {
        this.lon = lon;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public Location getRandomLocation() {

        // Unplaced results carry no coordinates and do not copy the custom and gps flags.
        if (unplaced) {
            Location res = new Location();
            res.setUnplaced(true);
            return res;
        }


        Random random = new Random();

        // Convert radius from meters to degrees
        double radiusInDegrees = radius / 111000f;

        // Taking the square root of u spreads points evenly over the disc's area instead of
        // bunching them near the centre. With the default 15000 m, w reaches at most about 0.135
        // degrees.
        double u = random.nextFloat();
        double v = random.nextFloat();
        double w = radiusInDegrees * Math.sqrt(u);
        double t = 2 * Math.PI * v;
        double x = w * Math.cos(t);
        double y = w * Math.sin(t);

        // Adjust the x-coordinate for the shrinking of the east-west distances
        double new_x = x / Math.cos(Math.toRadians(lat));

        double foundLon = new_x + lon;
        double foundLat = y + lat;

        Location res = new Location((float) foundLat, (float) foundLon);
        res.setCustom(custom);
        res.setGps(gps);
        return res;
    }

    public boolean isUnplaced() {
        return unplaced;
    }

    public void setUnplaced(boolean unplaced) {
        this.unplaced = unplaced;
    }

    public boolean isCustom() {
        return custom;
    }

    public void setCustom(boolean custom) {
        this.custom = custom;
    }

    public boolean isGps() {
        return gps;
    }

    public void setGps(boolean gps) {
        this.gps = gps;
    }
}
