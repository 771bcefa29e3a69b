/*
 * Validates SMTP settings. host and from_email are always required and non-empty, and port is
 * checked as non-negative. username and password are checked only when the auth type parses to tls
 * or ssl.
 */
package com.alvavia.lib.rest.v1.settings;

import com.alvavia.lib.rest.MessageDetails;
import com.alvavia.lib.rest.RequestValidator;
import com.alvavia.lib.rest.ValidationError;
import com.alvavia.lib.rest.json.JsonSerializer;
import com.alvavia.lib.rest.v1.settings.model.SmtpData;
import com.alvavia.lib.rest.v1.settings.model.SmtpData.AuthType;

import java.text.MessageFormat;

import unnamed.AirControlServer;

class ServerSMTPValidator extends RequestValidator<SmtpData> {
    private static final String AUTH_TYPE_NOT_SUPPORTED_ERROR_MESSAGE = "Authentication type {0} not supported.";

    ServerSMTPValidator(JsonSerializer serializer, AirControlServer server) {
        super(serializer, server);
    }

    @Override
    protected void validateData(SmtpData requestData, ValidationError errors) {
        checkRequired(requestData.host,"host", errors);
        checkEmpty(requestData.host, "host", errors);

        checkNonNegative(requestData.port, "port", errors);
        AuthType authType = checkAuthType(requestData.auth_type, errors);
        // A null from checkAuthType fails both equals tests, so an unknown auth type skips the
        // credential checks.
        if (AuthType.tls.equals(authType) || AuthType.ssl.equals(authType)) {
            checkRequired(requestData.username, "username", errors);
            checkEmpty(requestData.username, "username", errors);

            checkRequired(requestData.password, "password", errors);
            checkEmpty(requestData.password, "password", errors);
        }

        checkRequired(requestData.from_email, "from_email", errors);
        checkEmpty(requestData.from_email, "from_email", errors);
    }

    /**
     * Enum valueOf needs an exact, case-sensitive constant name and throws on null or unknown
     * input. The catch turns either case into an "invalid_authentication_type" error on auth_type,
     * for example "Authentication type xyz not supported." for "xyz", and then returns null.
     */
    private AuthType checkAuthType(String authType, ValidationError errors) {
        try {
            return AuthType.valueOf(authType);
        } catch (Exception e) {
            String errorMessage = MessageFormat.format(AUTH_TYPE_NOT_SUPPORTED_ERROR_MESSAGE, authType);
            errors.addErrorDetails(new MessageDetails(errorMessage, "invalid_authentication_type", "auth_type"));
        }
        return null;
    }
}
