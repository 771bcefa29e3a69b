/*
 * Response holding one URL entry per device id, where each entry may carry errors collected while
 * producing it.
 */
package com.alvavia.lib.rest.v1.devices.model;

import com.alvavia.lib.rest.DataObject;

import java.util.ArrayList;
import java.util.List;
import com.alvavia.lib.rest.MessageDetails;

public class DeviceUrlsData implements DataObject {

    public int count;
    public List<DeviceUrlsData.DeviceUrl> results = new ArrayList<>();

    public static class DeviceUrl implements DataObject {

        public String deviceId;
        public String url;
        public List<MessageDetails> errors;

        public DeviceUrl(String deviceId) {
            this.deviceId = deviceId;
        }

        public void addError(MessageDetails error) {
            // The list is created on the first error, so an entry without errors keeps errors
            // null.
            if (errors == null) {
                errors = new ArrayList<>();
            }
            errors.add(error);
        }
    }
}
