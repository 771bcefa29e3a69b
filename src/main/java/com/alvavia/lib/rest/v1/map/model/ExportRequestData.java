/*
 * JSON body for KML export; device_ids stays empty if the JSON omits it.
 */
package com.alvavia.lib.rest.v1.map.model;

import java.util.ArrayList;
import java.util.List;

public class ExportRequestData {
    public List<Integer> device_ids = new ArrayList<>();
    public List<Integer> getDeviceIds() {
        return device_ids;
    }
}
