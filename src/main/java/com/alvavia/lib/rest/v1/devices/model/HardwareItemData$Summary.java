package com.alvavia.lib.rest.v1.devices.model;

import com.alvavia.ac.model.nodes.HardwareItem;
import com.alvavia.lib.rest.DataObject;

public class HardwareItemData$Summary implements DataObject {

    final HardwareItemData owner;

    public String deviceNodeName;
    public String subsystemId;
    public String productCategory;

    /**
     * subsystemId stays null when the platform is null; deviceNodeName is never set here.
     */
    HardwareItemData$Summary(HardwareItemData owner, HardwareItem hardwareItem) {
        this.owner = owner;

        String platform = hardwareItem.getPlatform();
        if (platform != null) {
            subsystemId = platform.toLowerCase();
        }

        productCategory = hardwareItem.getProductCategory();
    }
}
