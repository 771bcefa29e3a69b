package com.alvavia.tools.dbgen.model;

/**
 * A node position in the generator's YAML description, or one drawn by a LocationGenerator. An
 * unplaced location carries no coordinates.
 */
public class Location {
    private float lat;
    private float lon;
    private boolean unplaced;
    private boolean custom;
    private boolean gps;

    public Location() {
    }

    public Location(float lat, float lon) {
        this.lat = lat;
        this.lon = lon;
    }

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
