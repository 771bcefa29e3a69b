/*
 * Holds a latitude/longitude rectangle given by its north-west and south-east corners, and
 * computes width, centre and overlap from those corners.
 */
package unnamed;

import com.alvavia.lib.glwidgets.EarthPoint;

public class EarthArea {
    public EarthPoint northWest;
    public EarthPoint southEast;

    public EarthArea() {
    }

    public EarthArea(EarthPoint northWest, EarthPoint southEast) {
        this.northWest = northWest;
        this.southEast = southEast;
    }

    public float getWidth() {
        // Absolute longitude difference: lon 20 to 30 gives 10.
        return Math.abs(this.southEast.lon - this.northWest.lon);
    }

    public EarthPoint getCenter() {
        // Midpoint on each axis: corners (10, 20) and (0, 30) give (5, 25).
        return new EarthPoint(this.southEast.lat + (this.northWest.lat - this.southEast.lat) / 2.0f, this.northWest.lon + (this.southEast.lon - this.northWest.lon) / 2.0f);
    }

    public EarthPoint getNorthWest() {
        return this.northWest;
    }

    public void setNorthWest(EarthPoint northWest) {
        this.northWest = northWest;
    }

    public EarthPoint getSouthEast() {
        return this.southEast;
    }

    public void setSouthEast(EarthPoint southEast) {
        this.southEast = southEast;
    }

    public boolean intersects(EarthArea area) {
        // Treats each axis as the range from the northWest value to the southEast value; areas
        // that only touch at an edge count as intersecting.
        if (area.southEast.lat < this.northWest.lat || area.northWest.lat > this.southEast.lat) {
            return false;
        }
        if (area.southEast.lon < this.northWest.lon || area.northWest.lon > this.southEast.lon) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "EarthArea [northWest=" + this.northWest + ", southEast=" + this.southEast + "]";
    }
}
