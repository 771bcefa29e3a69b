/*
 * Implements the JSON serializer contract with one Jackson ObjectMapper configured in the
 * constructor. The mapper maps fields directly, omits nulls on output, writes dates in a fixed
 * pattern in GMT and skips unknown input properties. Both methods log a failure and turn it into a
 * WebApplicationException carrying a 500 error response from ErrorHandler, so a JAX-RS resource
 * calling them ends the request with that response.
 */
package com.alvavia.lib.rest.json;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.alvavia.lib.rest.ErrorHandler;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import unnamed.Loggers;

public class JacksonSerializer implements JsonSerializer {

    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    private ObjectMapper jsonSerializer = new ObjectMapper();

    public JacksonSerializer() {
        jsonSerializer.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        jsonSerializer.setDateFormat(new SimpleDateFormat(DATE_FORMAT));
        // The pattern ends in a literal Z, so the zone is pinned to GMT to make that suffix hold.
        jsonSerializer.setTimeZone(TimeZone.getTimeZone("GMT"));
        // Disabling all auto-detection and then allowing fields of any visibility means only
        // fields are mapped, private ones included, and getters or setters are never used.
        jsonSerializer.setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE);
        jsonSerializer.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);
        // Extra properties in incoming JSON are skipped instead of failing the read.
        jsonSerializer.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    /**
     * Serialize any Java value as a String.
     *
     * @throws WebApplicationException when serialization fails
     */
    @Override
    public String toJson(Object object) {
        try {
            return jsonSerializer.writeValueAsString(object);

        } catch (JsonProcessingException e) {
            Loggers.HTTPD_LOG.error("Failed to serialize object.", e);
            // The Jackson message becomes the error text, with key internal_server_error and
            // status 500.
            Response errorResponse = ErrorHandler.createErrorResponse(e.getMessage(), "internal_server_error",
                Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
            throw new WebApplicationException(errorResponse);
        }
    }

    /**
     * Deserialize a JSON string into a Java object.
     *
     * @throws WebApplicationException when deserialization fails
     */
    @Override
    public <T> T fromJson(String json, Class<T> classOfT) {
        try {
            return jsonSerializer.readValue(json, classOfT);

        } catch (IOException e) {
            // Malformed input is reported the same way, as a 500 rather than a client error.
            Loggers.HTTPD_LOG.error("Failed to deserialize object.", e);
            Response errorResponse = ErrorHandler.createErrorResponse(e.getMessage(), "internal_server_error",
                Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
            throw new WebApplicationException(errorResponse);
        }
    }
}
