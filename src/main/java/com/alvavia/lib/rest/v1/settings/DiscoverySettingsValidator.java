/*
 * Validates discovery settings by passing each of the four scan fields to checkPositive along with
 * its JSON name. All four checks always run, each reporting into the same errors object.
 */
package com.alvavia.lib.rest.v1.settings;

import com.alvavia.lib.rest.RequestValidator;
import com.alvavia.lib.rest.ValidationError;
import com.alvavia.lib.rest.json.JsonSerializer;
import com.alvavia.lib.rest.v1.settings.model.DiscoverySettingsData;

import unnamed.AirControlServer;

class DiscoverySettingsValidator extends RequestValidator<DiscoverySettingsData> {
    DiscoverySettingsValidator(JsonSerializer serializer, AirControlServer server) {
        super(serializer, server);
    }

    @Override
    protected void validateData(DiscoverySettingsData requestData, ValidationError errors) {
        checkPositive(requestData.scan_duration, "scan_duration", errors);
        checkPositive(requestData.scan_batch_size, "scan_batch_size", errors);
        checkPositive(requestData.scan_batch_time, "scan_batch_time", errors);
        checkPositive(requestData.scan_max_retries, "scan_max_retries", errors);
    }
}
