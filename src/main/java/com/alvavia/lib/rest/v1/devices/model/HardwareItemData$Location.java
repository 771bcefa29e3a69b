package com.alvavia.lib.rest.v1.devices.model;

import com.alvavia.ac.model.nodes.HardwareItem;
import com.alvavia.lib.rest.DataObject;

/**
 * Only one of the two coordinate sets comes from the item's own position: custom when the user set
 * it, gps when the device reported it. Both stay empty otherwise.
 */
class HardwareItemData$Location<T extends HardwareItem> implements DataObject {

    public Coordinates custom = new Coordinates();
    public Coordinates gps = new Coordinates();

    public HardwareItemData$Location(final T hardwareItem) {
        if (hardwareItem.isGpsUserDefined()) {
            this.custom = new Coordinates(hardwareItem);
            this.gps = getGpsHeartbeatCoordinates(hardwareItem);
        } else if (hardwareItem.isGpsDeviceDefined()) {
            this.gps = new Coordinates(hardwareItem);
        }
    }

    /**
     * The base version has no heartbeat source and always returns empty coordinates;
     * DeviceData$DeviceLocation overrides it.
     */
    protected Coordinates getGpsHeartbeatCoordinates(final T hardwareItem) {
        return new Coordinates();
    }
}
