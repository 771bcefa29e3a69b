/*
 * Copies a hardware item's busy, online, reporting and ignored flags into plain booleans for REST
 * output.
 */
package com.alvavia.lib.rest.v1.devices.model;

import com.alvavia.ac.model.nodes.HardwareItem;
import com.alvavia.lib.rest.DataObject;

public class Status implements DataObject {

    public boolean busy;
    public boolean reporting;
    public boolean online;
    public boolean ignored;
    public boolean hasAuthInfo;

    /**
     * Busy means an operation is in progress; reporting is true in either the online or the
     * offline state.
     */
    Status(HardwareItem hardwareItem) {
        this.busy = hardwareItem.hasOperation();
        this.online = hardwareItem.isOnline();
        this.reporting = hardwareItem.isOnlineOrOfflineState();
        // status 4 marks an ignored item
        this.ignored = (hardwareItem.getStatus() == 4);
    }
}
