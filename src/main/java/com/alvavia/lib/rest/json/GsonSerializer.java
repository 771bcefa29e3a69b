/*
 * Implements the JSON serializer contract on one Gson instance built at construction, always with
 * the JsonDateSerializer adapter registered for Date. Every method delegates straight to that
 * instance.
 */
package com.alvavia.lib.rest.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alvavia.lib.rest.JsonDateSerializer;

import java.lang.reflect.Type;
import java.util.Date;

public class GsonSerializer implements JsonSerializer {

    private Gson gson;

    public GsonSerializer() {
        this.gson = new GsonBuilder().
            registerTypeAdapter(Date.class, new JsonDateSerializer()).
            create();
    }

    public GsonSerializer(GsonBuilder gsonBuilder) {
        this.gson = gsonBuilder.registerTypeAdapter(Date.class, new JsonDateSerializer()).create();
    }

    /**
     * Takes a reflective Type, such as a generic list type, which the Class-based interface method
     * cannot express.
     */
    @SuppressWarnings("unchecked")
    public <T> T fromJson(String json, Type classOfT) {
        return gson.fromJson(json, classOfT);
    }

    @Override
    public String toJson(Object o) {
        return gson.toJson(o);
    }

    @Override
    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }
}
