package com.alvavia.lib.rest.v1.devices.model;

import com.alvavia.ac.model.nodes.Device;

public class DeviceData extends HardwareItemData {

    /**
     * The constructor of the superclass builds a plain location; it is replaced here so that
     * heartbeat GPS coordinates can be filled in.
     */
    public DeviceData(Device device) {
        super(device);
        location = new DeviceData$DeviceLocation(this, device);
    }
}
