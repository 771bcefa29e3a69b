/*
 * Adapts device validation for updates. It first rejects a parent that is the device itself or
 * that isAncestorWithId links to the device id, then runs the shared checks. A null uplinkType is
 * accepted instead of being reported.
 */
package com.alvavia.lib.rest.v1.devices;

import com.alvavia.lib.rest.MessageDetails;
import com.alvavia.lib.rest.ValidationError;
import com.alvavia.lib.rest.json.JsonSerializer;
import com.alvavia.lib.rest.v1.devices.model.DeviceUpdateData;
import com.alvavia.lib.tree.Node;

import unnamed.AirControlServer;

public class DeviceUpdateDataValidator extends DeviceDataValidator<DeviceUpdateData> {

    DeviceUpdateDataValidator(JsonSerializer jsonSerializer, AirControlServer ac2Server) {
        super(jsonSerializer, ac2Server);
    }

    @Override
    protected void validateData(DeviceUpdateData data, ValidationError validationErrors) {
        if (data.parentId == data.deviceId || ac2Server.isAncestorWithId(ac2Server.getNodeById(data.parentId), data.deviceId)) {
            validationErrors.addErrorDetails(new MessageDetails(
                    "Device parent can not be itself or it's descendants.", "invalid_parent_error", "parentId"));
        }

        // The shared checks run even after a parent error, so all errors for the request are
        // collected together.
        super.validateData(data, validationErrors);
    }

    @Override
    protected void validateUplinkType(DeviceUpdateData data, ValidationError validationErrors) {
        // Only a supplied uplink type is checked against the allowed list.
        if (data.uplinkType != null) {
            super.validateUplinkType(data, validationErrors);
        }
    }
}
