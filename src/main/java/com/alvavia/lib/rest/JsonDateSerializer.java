package com.alvavia.lib.rest;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Date;

/**
 * Writes dates in UTC as "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", the format JacksonSerializer uses, and
 * reads them back from that text or from milliseconds since the epoch.
 */
public class JsonDateSerializer implements JsonSerializer<Date>, JsonDeserializer<Date> {

    private static final DateTimeFormatter FORMAT =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    @Override
    public JsonElement serialize(Date date, Type type, JsonSerializationContext context) {
        return new JsonPrimitive(FORMAT.format(date.toInstant()));
    }

    @Override
    public Date deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        JsonPrimitive value = json.getAsJsonPrimitive();
        if (value.isNumber()) {
            return new Date(value.getAsLong());
        }
        try {
            return Date.from(Instant.parse(value.getAsString()));
        } catch (DateTimeParseException e) {
            throw new JsonParseException("Invalid date: " + value.getAsString(), e);
        }
    }
}
