/*
 * Turns one device event into the EventsData shape the REST layer returns: the event's accept
 * calls the matching visit overload, which stores a fresh result with a type label and a parameter
 * map in the single event field. The field holds one result at a time, so callers run accept, then
 * getEvent, then reset before the next event, as EventsListData does. Event kinds with no override
 * here leave the field as it was. The parameter keys set in each visit are the names clients see,
 * so renaming one changes the response.
 */
package com.alvavia.lib.rest.v1.devices.events.model;

import com.alvavia.ac.model.alerts.Alert;
import com.alvavia.ac.model.nodes.HardwareItem;
import com.alvavia.lib.rest.v1.configuration.model.ConfigurationBackupData;

import java.util.HashMap;

import unnamed.ConfigBackupEvent;
import unnamed.DeviceReplacedEvent;
import unnamed.DfsEvent;
import unnamed.FirmwareUpdatedEvent;
import unnamed.IpChangedEvent;
import unnamed.NoOpEventVisitor;
import unnamed.RebootEvent;
import unnamed.StatusChangeEvent;
import unnamed.AlertEvent;

public class EventDataCreator extends NoOpEventVisitor {

    /**
     * Null until a visit runs, and null again after reset; each visit replaces it with a new
     * object rather than adding to the old one.
     */
    private EventsData event;
    
    public EventsData getEvent() {
        return event;
    }

    @Override
    public void visit(RebootEvent e) {
        super.visit(e);
        event = new EventsData(e);
        event.type = "reboot";
        event.parameters = new HashMap<>();
        event.parameters.put("taskId",  e.rebootCount);
    }

    @Override
    public void visit(AlertEvent e) {
        super.visit(e);
        event = new EventsData(e);
        event.type = "alert";
        event.parameters = new HashMap<>();
        event.parameters.put("alertId", e.subtype);
        event.parameters.put("alertName", e.name);
        // The numeric severity becomes text through the alert type formatter, and it is
        // lower-cased before it is stored.
        event.parameters.put("alertType", Alert.getTypeFormatter().formatValue(e.severity).toLowerCase());
    }

    @Override
    public void visit(FirmwareUpdatedEvent e) {
        super.visit(e);
        event = new EventsData(e);
        event.type = "firmware_update";
        event.parameters = new HashMap<>();
        event.parameters.put("previousFirmware", e.oldVersion);
        event.parameters.put("newFirmware", e.newVersion);
        event.parameters.put("taskId", e.status);
    }

    @Override
    public void visit(StatusChangeEvent e) {
        super.visit(e);
        event = new EventsData(e);
        event.type = "status_change";
        event.parameters = new HashMap<>();
        // Both status codes index straight into the name table, so a code outside its bounds
        // throws ArrayIndexOutOfBoundsException before the result is complete.
        event.parameters.put("previousStatus", HardwareItem.STATUS_NAMES[e.fromStatus]);
        event.parameters.put("newStatus", HardwareItem.STATUS_NAMES[e.toStatus]);
    }
    
    @Override
    public void visit(ConfigBackupEvent e) {
        super.visit(e);
        event = new EventsData(e);
        event.type = "configure";
        event.parameters = new HashMap<>();
        event.parameters.put("configBackupId", e.backupId);
        // The CRC goes out through getCRC rather than as the raw field value.
        event.parameters.put("configBackupCrc", ConfigurationBackupData.getCRC(e.backupCrc));
        event.parameters.put("reason", e.kind);
        event.parameters.put("taskId", e.boardCrc);
        event.parameters.put("details", e.details);
    }
    
    @Override
    public void visit(IpChangedEvent e) {
        super.visit(e);
        event = new EventsData(e);
        event.type = "ip_change";
        event.parameters = new HashMap<>();
        event.parameters.put("fromIP", e.previousIp);
        event.parameters.put("toIP", e.newIp);
    }
    
    @Override
    public void visit(DeviceReplacedEvent e) {
        super.visit(e);
        event = new EventsData(e);
        event.type = "device_replaced";
        event.parameters = new HashMap<>();
        event.parameters.put("fromMAC", e.getOldDevice().getMacAddress());
        event.parameters.put("fromPlatform", e.getOldDevice().getPlatform());
        event.parameters.put("toMAC", e.getNewDevice().getMacAddress());
        event.parameters.put("toPlatform", e.getNewDevice().getPlatform());
    }
    
    @Override
    public void visit(DfsEvent e) {
        super.visit(e);
        event = new EventsData(e);
        event.type = "dfs_event";
        event.parameters = new HashMap<>();
        event.parameters.put("fromFreq", e.getFrom());
        event.parameters.put("toFreq", e.getTo());
    }

    /**
     * Once this runs, getEvent returns null until another visit sets a result.
     */
    public void reset() {
        event = null;        
    }
}
