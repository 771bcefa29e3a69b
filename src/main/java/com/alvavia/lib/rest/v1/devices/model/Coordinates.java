/*
 * Holds a latitude and longitude in degrees for REST output, either set directly or copied from a
 * hardware item's earth position; both fields stay null when the item has no usable position.
 */
package com.alvavia.lib.rest.v1.devices.model;

import com.alvavia.ac.model.nodes.HardwareItem;
import com.alvavia.lib.glwidgets.EarthPoint;
import com.alvavia.lib.rest.DataObject;

public class Coordinates implements DataObject {

    // degrees
    public Double lat;
    public Double lon;

    /**
     * Latitude limit to avoid mercator distortion and infinite values.
     */
    static final double LATITUDE_LIMIT = Math.atan(Math.sinh(Math.PI)) * 180.0 / Math.PI;

    public Coordinates() {}

    public Coordinates(final double lat, final double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public Coordinates(final HardwareItem hardwareItem) {
        if (hardwareItem.getEarthPos().isDefined()) {
            final EarthPoint earthCoord = hardwareItem.getEarthPos();
            this.lat = (double) earthCoord.lat;
            this.lon = (double) earthCoord.lon;

            // The limit works out to about 85.05 degrees, so a latitude of 86 clears both fields
            // and never leaves half a pair.
            if (Math.abs(this.lat) > LATITUDE_LIMIT) {
                this.lat = null;
                this.lon = null;
            }
        }
    }
}
