/*
 * Extends RequestValidator for DeviceConfig, supplying the per-property checks that
 * ConfigurationEndPoint runs on the merged model before validate or build can succeed.
 */
package com.alvavia.lib.rest.v1.configuration;

import com.alvavia.ac.configurator.AgrProperty;
import com.alvavia.ac.configurator.validator.ValidationResult;
import com.alvavia.lib.rest.MessageDetails;
import com.alvavia.lib.rest.RequestValidator;
import com.alvavia.lib.rest.ValidationError;
import com.alvavia.lib.rest.json.JsonSerializer;

import unnamed.AirControlServer;
import unnamed.DeviceConfig;

/**
 * Validator to do additional validations which need specific input data models to work with.
 */
public class ConfigurationModelValidator extends RequestValidator<DeviceConfig> {

    public ConfigurationModelValidator(JsonSerializer jsonSerializer, AirControlServer acServer) {
        super(jsonSerializer, acServer);
    }

    @Override
    protected void validateData(DeviceConfig validationObject, ValidationError validationError) {
        for (AgrProperty property : validationObject.getPropertiesByKey().values()) {
            // A property is checked only when it is available, has a non-null value and
            // hasSameValue is true; every other property is skipped.
            if (!property.isAvailable() || !property.hasSameValue() || property.getValue() == null) {
                continue;
            }
            final ValidationResult validationResult = property.validate();
            // Each failing property adds one detail with the message text, code and property key,
            // and the loop goes on, so all errors are collected in one response.
            if (validationResult.isError()) {
                MessageDetails details = new MessageDetails(
                        validationResult.getText(), validationResult.getMessageCode(), property.getKey());
                validationError.addErrorDetails(details);
            }
        }
    }
}
