/*
 * Rejects general server settings whose ports, evaluation intervals or connection limits are not
 * positive. Every check writes into the same collector with no early exit, so one request can
 * report several bad fields, and ServerSettingsEndPoint turns an invalid result into a 400.
 */
package com.alvavia.lib.rest.v1.settings;

import com.alvavia.lib.rest.RequestValidator;
import com.alvavia.lib.rest.ValidationError;
import com.alvavia.lib.rest.json.JsonSerializer;
import com.alvavia.lib.rest.v1.settings.model.ServerSettingsData;

import unnamed.AirControlServer;

class ServerSettingsValidator extends RequestValidator<ServerSettingsData>
{
    ServerSettingsValidator(JsonSerializer gson, AirControlServer acServer)
    {
        super(gson, acServer);
    }

    @Override
    protected void validateData(ServerSettingsData data, ValidationError validationError)
    {
        // Each name passed is the JSON field name, so errors point the client at the request field
        // that failed.
        checkPositive(data.reporting_port, "reporting_port", validationError);
        checkPositive(data.management_port, "management_port",
                validationError);
        checkPositive(data.group_evaluation_interval,
                "group_evaluation_interval", validationError);
        checkPositive(data.rule_evaluation_interval,
                "rule_evaluation_interval", validationError);
        checkPositive(data.device_status_evaluation_interval,
                "device_status_evaluation_interval", validationError);
        checkPositive(data.device_statistics_redistribution_interval,
                "device_statistics_redistribution_interval", validationError);
        checkPositive(data.max_nat_tunnels_per_gateway,
                "max_nat_tunnels_per_gateway", validationError);
        checkPositive(data.max_ssh_connections, "max_ssh_connections",
                validationError);
    }
}
