/*
 * One event as sent to clients. The constructor fills in the device id and time, and type and
 * parameters stay null until EventDataCreator sets them.
 */
package com.alvavia.lib.rest.v1.devices.events.model;

import com.alvavia.lib.rest.DataObject;

import java.util.Date;
import java.util.Map;

import unnamed.DeviceEvent;
import unnamed.TimeUtil;

class EventsData implements DataObject {
    public String type;
    public int deviceId;
    public Date time;
    public Map<String, Object> parameters;
    
    EventsData(DeviceEvent event) {
        deviceId = event.devId;
        time = TimeUtil.timestampToDate(event.time);
    }
}
