/*
 * Flattens one Alert into a read-only data object for the REST layer. The constructor copies the
 * id, device id and cause, converts the raw timestamp to a Date through TimeUtil, and renders the
 * type through Alert's shared type formatter.
 */
package com.alvavia.lib.rest.v1.alerts.model;

import com.alvavia.ac.model.alerts.Alert;
import com.alvavia.lib.rest.DataObject;

import java.util.Date;

import unnamed.TimeUtil;

public class AlertData implements DataObject {

    private int id;
    private int deviceId;
    private Date time;
    private String type;
    private String ruleName;

    public AlertData(Alert a) {
        this.id = a.getId();
        this.deviceId = a.getDevId();
        this.time = TimeUtil.timestampToDate(a.getTime());
        // The formatted type text is lowercased, so clients always get the formatter's wording in
        // lower case.
        this.type = Alert.getTypeFormatter().formatValue(a.getType()).toLowerCase();
        this.ruleName = a.getCause();
    }

    public int getId() {
        return id;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public Date getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public String getRuleName() {
        return ruleName;
    }
}
