package com.alvavia.lib.rest.v1.devices.model;

import com.alvavia.lib.rest.DataObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The count is set by the caller; it is not kept in step with the size of results.
 */
public class DeviceUrlsData implements DataObject {

    public int count;
    public List<DeviceUrlsData$DeviceUrl> results = new ArrayList<>();
}
