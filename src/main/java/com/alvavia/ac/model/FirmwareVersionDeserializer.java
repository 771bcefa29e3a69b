package com.alvavia.ac.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
 * Reads a FirmwareVersion from its version text, given either as a plain JSON string or as the
 * named member of a JSON object (the form older stored data has).
 */
public class FirmwareVersionDeserializer implements JsonDeserializer<FirmwareVersion> {

    private final String versionField;

    public FirmwareVersionDeserializer(String versionField) {
        this.versionField = versionField;
    }

    @Override
    public FirmwareVersion deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        if (json.isJsonObject()) {
            json = json.getAsJsonObject().get(versionField);
        }
        if (json == null || json.isJsonNull()) {
            return null;
        }
        return FirmwareVersion.parse2(json.getAsString());
    }
}
