/*
 * Validates speed-test settings before setSpeedTestSettings applies them: parallelConnections is
 * checked against a maximum of 20 and a minimum of 1, and tcpWindowSize must be a number followed
 * by K. Both checks write into the same ValidationError, so one request can get errors for both
 * fields.
 */
package com.alvavia.lib.rest.v1.settings;

import com.alvavia.ac.model.settings.IPerfSettings;
import com.alvavia.lib.rest.MessageDetails;
import com.alvavia.lib.rest.RequestValidator;
import com.alvavia.lib.rest.ValidationError;
import com.alvavia.lib.rest.json.JsonSerializer;

import unnamed.AirControlServer;

public class SpeedTestSettingsValidator extends RequestValidator<IPerfSettings>
{
    /**
     * Code attached to both malformed window-size errors, the missing suffix and the unparseable
     * number.
     */
    private static final String INVALID_FORMAT_ERROR_CODE = "invalid_format_error";

    SpeedTestSettingsValidator(JsonSerializer gson, AirControlServer acServer)
    {
        super(gson, acServer);
    }

    @Override
    protected void validateData(IPerfSettings data, ValidationError validationError)
    {
        validateParallelConnections(data, validationError);
        validateTCPWindowSize(data.getTcpWindowSize(), "tcpWindowSize", validationError);
    }

    private void validateParallelConnections(IPerfSettings data, ValidationError validationData)
    {
        int parallelConnections = data.getParallelConnections();
        String propertyName = "parallelConnections";
        checkMax(parallelConnections, 20, propertyName, validationData);
        checkMin(parallelConnections, 1, propertyName, validationData);
    }

    /**
     * Checks that the window size has the form &lt;number&gt;K with the number
     * between 1 and 1000.
     */
    private void validateTCPWindowSize(String tcpWindowSize, String fieldName,
            ValidationError validationError)
    {
        // Upper-casing first means a lowercase suffix such as "64k" is accepted, and the error
        // text shows the upper-cased value.
        tcpWindowSize = tcpWindowSize.toUpperCase();
        String errorMessage = "Invalid TCP window size format: " + tcpWindowSize
                + ". Expecting <number>K";
        if (!tcpWindowSize.endsWith("K"))
        {
            validationError.addErrorDetails(new MessageDetails(errorMessage,
                    INVALID_FORMAT_ERROR_CODE, fieldName));
            return;
        }

        // Drops the K and parses the rest: "64K" becomes 64 and passes both bounds, while "K"
        // alone leaves an empty string and, like "1.5K", ends in the format error.
        tcpWindowSize = tcpWindowSize.substring(0, tcpWindowSize.length() - 1);
        int value;
        try
        {
            value = Integer.valueOf(tcpWindowSize);
            checkMax(value, 1000, fieldName, validationError);
            checkMin(value, 1, fieldName, validationError);
        }
        catch (NumberFormatException ex)
        {
            validationError.addErrorDetails(new MessageDetails(errorMessage,
                    INVALID_FORMAT_ERROR_CODE, fieldName));
            return;
        }
        // Reached only after a successful parse, since both failure paths return early.
        checkPositive(value, fieldName, validationError);
    }
}
