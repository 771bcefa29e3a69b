package com.alvavia.lib.rest.v1.devices.model;

import com.alvavia.lib.rest.DataObject;

public class NewDeviceData$ServerAddress implements DataObject {

    public String ip;
    public Integer port;
}
