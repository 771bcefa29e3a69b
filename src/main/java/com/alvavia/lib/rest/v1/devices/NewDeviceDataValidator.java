/*
 * Tightens device validation for creation. After the shared parent, ip and uplink checks, it
 * checks the SSH user name and password with both the required and empty helpers. It checks the
 * SSH and HTTP ports with the positive helper, and it makes ip mandatory.
 */
package com.alvavia.lib.rest.v1.devices;

import com.alvavia.lib.rest.MessageDetails;
import com.alvavia.lib.rest.ValidationError;
import com.alvavia.lib.rest.json.JsonSerializer;
import com.alvavia.lib.rest.v1.devices.model.NewDeviceData;

import unnamed.AirControlServer;

public class NewDeviceDataValidator extends DeviceDataValidator<NewDeviceData> {

    public NewDeviceDataValidator(JsonSerializer jsonSerializer, AirControlServer ac2Server) {
        super(jsonSerializer, ac2Server);
    }

    @Override
    protected void validateData(NewDeviceData data, ValidationError validationErrors) {
        super.validateData(data, validationErrors);

        // Both helpers run on each credential, so one field may collect more than one error.
        checkRequired(data.sshUserName, "sshUserName", validationErrors);
        checkEmpty(data.sshUserName, "sshUserName", validationErrors);

        checkRequired(data.sshPassword, "sshPassword", validationErrors);
        checkEmpty(data.sshPassword, "sshPassword", validationErrors);

        checkPositive(data.sshPort, "sshPort", validationErrors);

        checkPositive(data.httpPort, "httpPort", validationErrors);
    }

    @Override
    protected void validateIpAddress(NewDeviceData data, ValidationError validationErrors) {

        // super.validateData dispatches to this override, so here an absent or empty ip yields a
        // required error on ip instead of passing.
        if (data.ip != null && !data.ip.isEmpty()) {
            doValidateIpAddress(data, validationErrors);
        } else {
            validationErrors.addErrorDetails(new MessageDetails(
                            "This field is required.", "required_error",
                            "ip"));
        }
    }
}
