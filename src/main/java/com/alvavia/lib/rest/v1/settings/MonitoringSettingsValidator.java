/*
 * Validates monitoring settings. max_missed_heartbeats is checked with checkNonNegative, while the
 * other required fields use checkPositive.
 */
package com.alvavia.lib.rest.v1.settings;

import com.alvavia.lib.rest.RequestValidator;
import com.alvavia.lib.rest.ValidationError;
import com.alvavia.lib.rest.json.JsonSerializer;
import com.alvavia.lib.rest.v1.settings.model.MonitoringSettingsData;

import unnamed.AirControlServer;

class MonitoringSettingsValidator extends RequestValidator<MonitoringSettingsData>{
    MonitoringSettingsValidator(JsonSerializer serializer, AirControlServer server) {
        super(serializer, server);
    }

    @Override
    protected void validateData(MonitoringSettingsData requestData, ValidationError errors) {
        checkPositive(requestData.global_port, "global_port", errors);
        checkNonNegative(requestData.max_missed_heartbeats, "max_missed_heartbeats", errors);
        checkPositive(requestData.ap_heartbeat_interval, "ap_heartbeat_interval", errors);
        checkPositive(requestData.sta_heartbeat_interval, "sta_heartbeat_interval", errors);
        // ssh_port is optional: a missing value skips the check, and only a supplied value must be
        // positive.
        if (requestData.ssh_port != null) {
            checkPositive(requestData.ssh_port, "ssh_port", errors);
        }
    }
}
