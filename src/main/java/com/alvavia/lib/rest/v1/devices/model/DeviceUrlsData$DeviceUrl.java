package com.alvavia.lib.rest.v1.devices.model;

import com.alvavia.lib.rest.DataObject;
import com.alvavia.lib.rest.MessageDetails;

import java.util.ArrayList;
import java.util.List;

public class DeviceUrlsData$DeviceUrl implements DataObject {

    final DeviceUrlsData owner;

    public String deviceId;
    public String url;
    public List<MessageDetails> errors;

    public DeviceUrlsData$DeviceUrl(DeviceUrlsData owner, String deviceId) {
        this.owner = owner;
        this.deviceId = deviceId;
    }

    /**
     * The errors list stays null until the first error, so a URL entry with no errors carries no
     * list.
     */
    public void addError(MessageDetails error) {
        if (errors == null) {
            errors = new ArrayList<>();
        }
        errors.add(error);
    }
}
