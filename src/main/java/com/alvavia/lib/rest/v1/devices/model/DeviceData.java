/*
 * Builds the REST view of a device by reusing the shared hardware-item fields, then swapping in a
 * location that can also fill GPS coordinates from the device's last heartbeat.
 */
package com.alvavia.lib.rest.v1.devices.model;

import com.alvavia.ac.model.nodes.Device;

public class DeviceData extends HardwareItemData {

    public DeviceData(Device device) {
        super(device);
        // Replaces the base location built by the superclass constructor, because only this
        // location overrides the heartbeat hook.
        location = new DeviceData.DeviceLocation(this, device);
    }

    static class DeviceLocation extends HardwareItemData.Location<Device> {

        final transient DeviceData owner;

        DeviceLocation(DeviceData owner, Device device) {
            super(device);
            this.owner = owner;
        }

        @Override
        protected Coordinates getGpsHeartbeatCoordinates(final Device device) {
            // Starts empty, so null, unparsable or marker values give coordinates with null fields
            // instead of null.
            Coordinates coordinates = new Coordinates();

            if (device.getLastHeartbeatLat() != null && device.getLastHeartbeatLon() != null) {
                try {
                    float lat = Float.valueOf(device.getLastHeartbeatLat());
                    float lon = Float.valueOf(device.getLastHeartbeatLon());

                    // -8267393 marks an unknown position
                    if (lat != -8.267393E06F && lon != -8.267393E06F) {
                        coordinates = new Coordinates(lat, lon);
                    }
                } catch (Exception e) {
                    // unparsable values leave the coordinates empty
                }
            }
            return coordinates;
        }
    }
}
